/*
 * Supplies AccessControlInterceptor instances for Dagger through AccessControlModule's provider
 * method. A get call passes the stored manager and token-refresher providers to provideInstance,
 * which resolves both in that order and calls the proxy method; the proxy invokes the module and
 * checks the result for null before returning it. No result is kept between calls.
 */
package com.quatefen.accesscontrol.dagger;

import com.quatefen.accesscontrol.AccessControlInterceptor;
import com.quatefen.accesscontrol.AccessControlManager;
import com.quatefen.accesscontrol.AccessControlTokenRefresher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessControlModule_ProvideAccessControlInterceptor$accesscontrol_releaseFactory implements Factory<AccessControlInterceptor> {
  private final Provider<AccessControlManager> accessControlManagerProvider;

  private final Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider;

  public AccessControlModule_ProvideAccessControlInterceptor$accesscontrol_releaseFactory(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider) {
    this.accessControlManagerProvider = accessControlManagerProvider;
    this.accessControlTokenRefresherProvider = accessControlTokenRefresherProvider;
  }

  @Override
  public AccessControlInterceptor get() {
    // Uses the same providers for every call, so repeated calls ask them again each time.
    return provideInstance(accessControlManagerProvider, accessControlTokenRefresherProvider);
  }

  public static AccessControlInterceptor provideInstance(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider) {
    // Resolving happens here, not in create, which keeps factory construction free of dependency
    // work.
    return proxyProvideAccessControlInterceptor$accesscontrol_release(accessControlManagerProvider.get(), accessControlTokenRefresherProvider.get());
  }

  public static AccessControlModule_ProvideAccessControlInterceptor$accesscontrol_releaseFactory create(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider) {
    return new AccessControlModule_ProvideAccessControlInterceptor$accesscontrol_releaseFactory(accessControlManagerProvider, accessControlTokenRefresherProvider);
  }

  /**
   * Direct path for callers that already hold a manager and refresher; no provider is involved.
   */
  public static AccessControlInterceptor proxyProvideAccessControlInterceptor$accesscontrol_release(
      AccessControlManager accessControlManager,
      AccessControlTokenRefresher accessControlTokenRefresher) {
    AccessControlInterceptor accessControlInterceptor = AccessControlModule.provideAccessControlInterceptor$accesscontrol_release(accessControlManager, accessControlTokenRefresher);
    // A null from the module ends in NullPointerException here rather than reaching the injection
    // site.
    Preconditions.checkNotNull(accessControlInterceptor, "Cannot return null from a non-@Nullable @Provides method");
    return accessControlInterceptor;
  }
}
