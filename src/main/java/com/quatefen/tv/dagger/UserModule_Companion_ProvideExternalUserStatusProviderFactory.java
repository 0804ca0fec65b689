/*
 * Supplies an ExternalUserStatusProvider that UserModule.Companion builds from an
 * ExternalUserStorage. The storage provider is kept from construction and queried inside
 * provideInstance, so each get() fetches the storage and then calls the module, whose result must
 * be non-null.
 */
package com.quatefen.tv.dagger;

import com.quatefen.tv.user.ExternalUserStatusProvider;
import com.quatefen.tv.user.ExternalUserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_ProvideExternalUserStatusProviderFactory implements Factory<ExternalUserStatusProvider> {
  private final UserModule.Companion module;

  /**
   * The same ExternalUserStorage type also feeds the DreiTvUserStatusManager factory; whether both
   * receive one shared instance depends on the provider passed in, not on this class.
   */
  private final Provider<ExternalUserStorage> externalUserStorageProvider;

  public UserModule_Companion_ProvideExternalUserStatusProviderFactory(UserModule.Companion module,
      Provider<ExternalUserStorage> externalUserStorageProvider) {
    this.module = module;
    this.externalUserStorageProvider = externalUserStorageProvider;
  }

  @Override
  public ExternalUserStatusProvider get() {
    return provideInstance(module, externalUserStorageProvider);
  }

  public static UserModule_Companion_ProvideExternalUserStatusProviderFactory create(
      UserModule.Companion module,
      Provider<ExternalUserStorage> externalUserStorageProvider) {
    return new UserModule_Companion_ProvideExternalUserStatusProviderFactory(module, externalUserStorageProvider);
  }

  public static ExternalUserStatusProvider provideInstance(UserModule.Companion module,
      Provider<ExternalUserStorage> externalUserStorageProvider) {
    return proxyProvideExternalUserStatusProvider(module, externalUserStorageProvider.get());
  }

  public static ExternalUserStatusProvider proxyProvideExternalUserStatusProvider(
      UserModule.Companion instance, ExternalUserStorage externalUserStorage) {
    // A null result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideExternalUserStatusProvider(externalUserStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
