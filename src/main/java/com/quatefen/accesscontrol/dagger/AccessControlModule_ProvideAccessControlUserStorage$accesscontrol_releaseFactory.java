/*
 * Supplies AccessControlUserStorage instances for Dagger from an Android Context and a Moshi
 * instance. get resolves the context and then Moshi through the stored providers and passes them
 * via the proxy method to AccessControlModule, which builds the storage. Every get call repeats
 * this chain.
 */
package com.quatefen.accesscontrol.dagger;

import android.content.Context;

import com.quatefen.accesscontrol.AccessControlUserStorage;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessControlModule_ProvideAccessControlUserStorage$accesscontrol_releaseFactory implements Factory<AccessControlUserStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public AccessControlModule_ProvideAccessControlUserStorage$accesscontrol_releaseFactory(
      Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccessControlUserStorage get() {
    // Calls the providers again on every invocation instead of reusing a previous storage.
    return provideInstance(contextProvider, moshiProvider);
  }

  public static AccessControlUserStorage provideInstance(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    // Context is resolved before Moshi; a failure in the context provider leaves the Moshi
    // provider untouched.
    return proxyProvideAccessControlUserStorage$accesscontrol_release(contextProvider.get(), moshiProvider.get());
  }

  public static AccessControlModule_ProvideAccessControlUserStorage$accesscontrol_releaseFactory create(
      Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
    return new AccessControlModule_ProvideAccessControlUserStorage$accesscontrol_releaseFactory(contextProvider, moshiProvider);
  }

  /**
   * Returns the module's result after the Preconditions.checkNotNull call; no copy or wrapping happens.
   */
  public static AccessControlUserStorage proxyProvideAccessControlUserStorage$accesscontrol_release(
      Context context, Moshi moshi) {
    AccessControlUserStorage accessControlUserStorage = AccessControlModule.provideAccessControlUserStorage$accesscontrol_release(context, moshi);
    // A null storage from the module becomes a NullPointerException carrying this message.
    Preconditions.checkNotNull(accessControlUserStorage, "Cannot return null from a non-@Nullable @Provides method");
    return accessControlUserStorage;
  }
}
