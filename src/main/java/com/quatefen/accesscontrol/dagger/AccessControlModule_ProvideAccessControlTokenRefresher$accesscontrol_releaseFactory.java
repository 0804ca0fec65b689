/*
 * Supplies AccessControlTokenRefresher instances for Dagger from an AccessControlManager and a
 * SaferSharedPreferencesManager. get resolves the manager provider, then the preferences provider,
 * and passes both through the proxy method to AccessControlModule, whose result is null-checked
 * before it is returned. The refresher built here is the dependency that the authenticator and
 * interceptor factories in this package take alongside the manager.
 */
package com.quatefen.accesscontrol.dagger;

import com.quatefen.accesscontrol.AccessControlManager;
import com.quatefen.accesscontrol.AccessControlTokenRefresher;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessControlModule_ProvideAccessControlTokenRefresher$accesscontrol_releaseFactory implements Factory<AccessControlTokenRefresher> {
  private final Provider<AccessControlManager> accessControlManagerProvider;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public AccessControlModule_ProvideAccessControlTokenRefresher$accesscontrol_releaseFactory(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.accessControlManagerProvider = accessControlManagerProvider;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  @Override
  public AccessControlTokenRefresher get() {
    // No cached refresher is reused; every call reaches the module again.
    return provideInstance(accessControlManagerProvider, saferSharedPreferencesManagerProvider);
  }

  public static AccessControlTokenRefresher provideInstance(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    // Resolution order is manager first, then preferences; an exception from the manager provider
    // skips the second.
    return proxyProvideAccessControlTokenRefresher$accesscontrol_release(accessControlManagerProvider.get(), saferSharedPreferencesManagerProvider.get());
  }

  public static AccessControlModule_ProvideAccessControlTokenRefresher$accesscontrol_releaseFactory create(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    // The providers are only stored here, so construction has no side effects on them.
    return new AccessControlModule_ProvideAccessControlTokenRefresher$accesscontrol_releaseFactory(accessControlManagerProvider, saferSharedPreferencesManagerProvider);
  }

  public static AccessControlTokenRefresher proxyProvideAccessControlTokenRefresher$accesscontrol_release(
      AccessControlManager accessControlManager,
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    AccessControlTokenRefresher accessControlTokenRefresher = AccessControlModule.provideAccessControlTokenRefresher$accesscontrol_release(accessControlManager, saferSharedPreferencesManager);
    // Fails with NullPointerException and this message when the module returns null.
    Preconditions.checkNotNull(accessControlTokenRefresher, "Cannot return null from a non-@Nullable @Provides method");
    return accessControlTokenRefresher;
  }
}
