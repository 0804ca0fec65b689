/*
 * Creates AccessControlManager objects on demand for Dagger from four stored providers. get
 * forwards the providers to provideInstance, which asks each one for a value and passes the four
 * results, in the same order, to the manager's constructor. Nothing is cached here, so every get
 * call constructs a new manager and calls get once on every provider.
 */
package com.quatefen.accesscontrol;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessControlManager_Factory implements Factory<AccessControlManager> {
  /**
   * Providers are fixed at construction and read only when a manager is built, so replacing one
   * requires a new factory.
   */
  private final Provider<AccessControlServiceClient> accessControlServiceClientProvider;

  private final Provider<LoginErrorMessageProvider> loginErrorMessageProvider;

  private final Provider<AccessControlUserStorage> accessControlUserStorageProvider;

  private final Provider<RefreshTokenFailedAction> refreshTokenFailedActionProvider;

  public AccessControlManager_Factory(
      Provider<AccessControlServiceClient> accessControlServiceClientProvider,
      Provider<LoginErrorMessageProvider> loginErrorMessageProvider,
      Provider<AccessControlUserStorage> accessControlUserStorageProvider,
      Provider<RefreshTokenFailedAction> refreshTokenFailedActionProvider) {
    this.accessControlServiceClientProvider = accessControlServiceClientProvider;
    this.loginErrorMessageProvider = loginErrorMessageProvider;
    this.accessControlUserStorageProvider = accessControlUserStorageProvider;
    this.refreshTokenFailedActionProvider = refreshTokenFailedActionProvider;
  }

  @Override
  public AccessControlManager get() {
    // All provider-based creation goes through provideInstance, so a change to assembly made there
    // also applies here.
    return provideInstance(
        accessControlServiceClientProvider,
        loginErrorMessageProvider,
        accessControlUserStorageProvider,
        refreshTokenFailedActionProvider);
  }

  public static AccessControlManager provideInstance(
      Provider<AccessControlServiceClient> accessControlServiceClientProvider,
      Provider<LoginErrorMessageProvider> loginErrorMessageProvider,
      Provider<AccessControlUserStorage> accessControlUserStorageProvider,
      Provider<RefreshTokenFailedAction> refreshTokenFailedActionProvider) {
    // Java evaluates these calls left to right, so the service client is resolved first and the
    // refresh-token action last; an exception from any provider stops construction before the
    // manager exists.
    return new AccessControlManager(
        accessControlServiceClientProvider.get(),
        loginErrorMessageProvider.get(),
        accessControlUserStorageProvider.get(),
        refreshTokenFailedActionProvider.get());
  }

  /**
   * Equivalent to the constructor; providers are stored unchecked, so a null provider only fails
   * when get is later called.
   */
  public static AccessControlManager_Factory create(
      Provider<AccessControlServiceClient> accessControlServiceClientProvider,
      Provider<LoginErrorMessageProvider> loginErrorMessageProvider,
      Provider<AccessControlUserStorage> accessControlUserStorageProvider,
      Provider<RefreshTokenFailedAction> refreshTokenFailedActionProvider) {
    return new AccessControlManager_Factory(
        accessControlServiceClientProvider,
        loginErrorMessageProvider,
        accessControlUserStorageProvider,
        refreshTokenFailedActionProvider);
  }

  /**
   * Skips providers entirely and passes already-built dependencies straight to the constructor.
   */
  public static AccessControlManager newAccessControlManager(
      AccessControlServiceClient accessControlServiceClient,
      LoginErrorMessageProvider loginErrorMessageProvider,
      AccessControlUserStorage accessControlUserStorage,
      RefreshTokenFailedAction refreshTokenFailedAction) {
    return new AccessControlManager(
        accessControlServiceClient,
        loginErrorMessageProvider,
        accessControlUserStorage,
        refreshTokenFailedAction);
  }
}
