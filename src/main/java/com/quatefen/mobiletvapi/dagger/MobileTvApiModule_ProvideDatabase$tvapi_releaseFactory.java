/*
 * Produces the Database binding. get() resolves a Context from the provider and hands it to
 * MobileTvApiModule, which builds the result. The factory stores nothing between calls.
 */
package com.quatefen.mobiletvapi.dagger;

import android.content.Context;

import com.quatefen.tv.persistence.room.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideDatabase$tvapi_releaseFactory
    implements Factory<Database> {
  private final Provider<Context> contextProvider;

  public MobileTvApiModule_ProvideDatabase$tvapi_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MobileTvApiModule_ProvideDatabase$tvapi_releaseFactory create(
      Provider<Context> contextProvider) {
    return new MobileTvApiModule_ProvideDatabase$tvapi_releaseFactory(contextProvider);
  }

  public static Database provideInstance(Provider<Context> contextProvider) {
    // The Context is fetched again on each call, because this factory holds only the provider.
    return proxyProvideDatabase$tvapi_release(contextProvider.get());
  }

  public static Database proxyProvideDatabase$tvapi_release(Context context) { 
    // A null result is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(MobileTvApiModule.provideDatabase$tvapi_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Database get() {
    return provideInstance(contextProvider);
  }
}
