/*
 * Supplies a SQliteEpgOfflineStorage by passing an Android Context from its provider to
 * MobileTvApiModule.provideSQliteEpgOfflineStorage$tvapi_release. It fails with a
 * NullPointerException carrying the @Provides message if the module yields null.
 */
package com.quatefen.mobiletvapi.dagger;

import android.content.Context;

import com.quatefen.tv.persistence.sqlite.SQliteEpgOfflineStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideSQliteEpgOfflineStorage$tvapi_releaseFactory implements Factory<SQliteEpgOfflineStorage> {
  /**
   * The only dependency. It is resolved anew on each get(), so every call produces whatever the
   * module builds for that Context.
   */
  private final Provider<Context> contextProvider;

  public MobileTvApiModule_ProvideSQliteEpgOfflineStorage$tvapi_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SQliteEpgOfflineStorage get() {
    return provideInstance(contextProvider);
  }

  public static MobileTvApiModule_ProvideSQliteEpgOfflineStorage$tvapi_releaseFactory create(
      Provider<Context> contextProvider) {
    return new MobileTvApiModule_ProvideSQliteEpgOfflineStorage$tvapi_releaseFactory(contextProvider);
  }

  public static SQliteEpgOfflineStorage provideInstance(Provider<Context> contextProvider) {
    return proxyProvideSQliteEpgOfflineStorage$tvapi_release(contextProvider.get());
  }

  public static SQliteEpgOfflineStorage proxyProvideSQliteEpgOfflineStorage$tvapi_release(
      Context context) {
    // The Context itself is not checked; only the storage returned by the module is null-checked.
    return Preconditions.checkNotNull(MobileTvApiModule.provideSQliteEpgOfflineStorage$tvapi_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
