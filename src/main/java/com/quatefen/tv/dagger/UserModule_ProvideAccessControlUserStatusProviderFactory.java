/*
 * Produces an AccessControlUserStatusProvider from an AccessControlUserStorage by calling the
 * static UserModule.provideAccessControlUserStatusProvider. get() delegates to provideInstance,
 * which resolves the storage and passes it to the proxy method, where a null result is rejected.
 * No module instance is stored because the module method is static.
 */
package com.quatefen.tv.dagger;

import com.quatefen.accesscontrol.AccessControlUserStatusProvider;
import com.quatefen.accesscontrol.AccessControlUserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideAccessControlUserStatusProviderFactory implements Factory<AccessControlUserStatusProvider> {
  /**
   * Called again on every get(); this factory caches neither the storage nor the result.
   */
  private final Provider<AccessControlUserStorage> accessControlUserStorageProvider;

  public UserModule_ProvideAccessControlUserStatusProviderFactory(
      Provider<AccessControlUserStorage> accessControlUserStorageProvider) {
    this.accessControlUserStorageProvider = accessControlUserStorageProvider;
  }

  @Override
  public AccessControlUserStatusProvider get() {
    return provideInstance(accessControlUserStorageProvider);
  }

  public static UserModule_ProvideAccessControlUserStatusProviderFactory create(
      Provider<AccessControlUserStorage> accessControlUserStorageProvider) {
    return new UserModule_ProvideAccessControlUserStatusProviderFactory(accessControlUserStorageProvider);
  }

  public static AccessControlUserStatusProvider provideInstance(
      Provider<AccessControlUserStorage> accessControlUserStorageProvider) {
    // The storage is requested only at this point, so constructing the factory does not create
    // storage.
    return proxyProvideAccessControlUserStatusProvider(accessControlUserStorageProvider.get());
  }

  public static AccessControlUserStatusProvider proxyProvideAccessControlUserStatusProvider(
      AccessControlUserStorage accessControlUserStorage) {
    AccessControlUserStatusProvider provider = UserModule.provideAccessControlUserStatusProvider(accessControlUserStorage);
    // A null return triggers a NullPointerException with the message below.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
