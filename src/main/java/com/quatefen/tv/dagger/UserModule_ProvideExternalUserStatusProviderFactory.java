/*
 * Supplies an ExternalUserStatusProvider built by the static
 * UserModule.provideExternalUserStatusProvider from an ExternalUserStorage. The call chain is
 * get(), then provideInstance, then proxyProvideExternalUserStatusProvider, which resolves the
 * storage, invokes the module and throws on a null result.
 */
package com.quatefen.tv.dagger;

import com.quatefen.tv.user.ExternalUserStatusProvider;
import com.quatefen.tv.user.ExternalUserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideExternalUserStatusProviderFactory implements Factory<ExternalUserStatusProvider> {
  /**
   * This is the same storage type the DreiTvUserStatusManager factory consumes; the two share one
   * object only if the same provider is injected into both.
   */
  private final Provider<ExternalUserStorage> externalUserStorageProvider;

  public UserModule_ProvideExternalUserStatusProviderFactory(
      Provider<ExternalUserStorage> externalUserStorageProvider) {
    this.externalUserStorageProvider = externalUserStorageProvider;
  }

  @Override
  public ExternalUserStatusProvider get() {
    return provideInstance(externalUserStorageProvider);
  }

  public static UserModule_ProvideExternalUserStatusProviderFactory create(
      Provider<ExternalUserStorage> externalUserStorageProvider) {
    return new UserModule_ProvideExternalUserStatusProviderFactory(externalUserStorageProvider);
  }

  public static ExternalUserStatusProvider provideInstance(
      Provider<ExternalUserStorage> externalUserStorageProvider) {
    return proxyProvideExternalUserStatusProvider(externalUserStorageProvider.get());
  }

  public static ExternalUserStatusProvider proxyProvideExternalUserStatusProvider(
      ExternalUserStorage externalUserStorage) {
    ExternalUserStatusProvider provider = UserModule.provideExternalUserStatusProvider(externalUserStorage);
    // A null provider fails fast here with a NullPointerException.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
