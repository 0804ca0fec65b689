/*
 * Produces an AccessControlUserStatusProvider by handing an AccessControlUserStorage to
 * UserModule.Companion. The storage comes from a provider stored at construction and is fetched
 * only when get() runs, so the storage is resolved again on each request. A null result from the
 * module is turned into an exception rather than passed on.
 */
package com.quatefen.tv.dagger;

import com.quatefen.accesscontrol.AccessControlUserStatusProvider;
import com.quatefen.accesscontrol.AccessControlUserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_ProvideAccessControlUserStatusProviderFactory implements Factory<AccessControlUserStatusProvider> {
  private final UserModule.Companion module;

  /**
   * Held as a Provider rather than as a resolved storage, so the dependency is obtained at each
   * get() call and not when this factory is created.
   */
  private final Provider<AccessControlUserStorage> accessControlUserStorageProvider;

  public UserModule_Companion_ProvideAccessControlUserStatusProviderFactory(
      UserModule.Companion module,
      Provider<AccessControlUserStorage> accessControlUserStorageProvider) {
    this.module = module;
    this.accessControlUserStorageProvider = accessControlUserStorageProvider;
  }

  @Override
  public AccessControlUserStatusProvider get() {
    return provideInstance(module, accessControlUserStorageProvider);
  }

  public static UserModule_Companion_ProvideAccessControlUserStatusProviderFactory create(
      UserModule.Companion module,
      Provider<AccessControlUserStorage> accessControlUserStorageProvider) {
    return new UserModule_Companion_ProvideAccessControlUserStatusProviderFactory(module, accessControlUserStorageProvider);
  }

  public static AccessControlUserStatusProvider provideInstance(UserModule.Companion module,
      Provider<AccessControlUserStorage> accessControlUserStorageProvider) {
    return proxyProvideAccessControlUserStatusProvider(module, accessControlUserStorageProvider.get());
  }

  public static AccessControlUserStatusProvider proxyProvideAccessControlUserStatusProvider(
      UserModule.Companion instance, AccessControlUserStorage accessControlUserStorage) {
    // A null from the module method raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideAccessControlUserStatusProvider(accessControlUserStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
