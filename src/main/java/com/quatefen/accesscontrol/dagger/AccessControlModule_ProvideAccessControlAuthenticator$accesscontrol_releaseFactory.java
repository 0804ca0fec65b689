/*
 * Supplies AccessControlAuthenticator instances for Dagger by delegating to AccessControlModule.
 * get hands the two stored providers to provideInstance, which resolves the manager and then the
 * token refresher and passes both to the proxy method; that method calls the module and rejects a
 * null result. Each get repeats the whole chain, so sharing of instances depends only on the
 * module and the providers.
 */
package com.quatefen.accesscontrol.dagger;

import com.quatefen.accesscontrol.AccessControlAuthenticator;
import com.quatefen.accesscontrol.AccessControlManager;
import com.quatefen.accesscontrol.AccessControlTokenRefresher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessControlModule_ProvideAccessControlAuthenticator$accesscontrol_releaseFactory implements Factory<AccessControlAuthenticator> {
  private final Provider<AccessControlManager> accessControlManagerProvider;

  private final Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider;

  public AccessControlModule_ProvideAccessControlAuthenticator$accesscontrol_releaseFactory(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider) {
    this.accessControlManagerProvider = accessControlManagerProvider;
    this.accessControlTokenRefresherProvider = accessControlTokenRefresherProvider;
  }

  @Override
  public AccessControlAuthenticator get() {
    // Reads the providers afresh on every call instead of holding earlier results.
    return provideInstance(accessControlManagerProvider, accessControlTokenRefresherProvider);
  }

  public static AccessControlAuthenticator provideInstance(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider) {
    // Both dependencies are resolved before the module runs, manager first, so a failing provider
    // prevents the module call.
    return proxyProvideAccessControlAuthenticator$accesscontrol_release(accessControlManagerProvider.get(), accessControlTokenRefresherProvider.get());
  }

  public static AccessControlModule_ProvideAccessControlAuthenticator$accesscontrol_releaseFactory create(
      Provider<AccessControlManager> accessControlManagerProvider,
      Provider<AccessControlTokenRefresher> accessControlTokenRefresherProvider) {
    // Stores the providers without resolving them; nothing is built until get runs.
    return new AccessControlModule_ProvideAccessControlAuthenticator$accesscontrol_releaseFactory(accessControlManagerProvider, accessControlTokenRefresherProvider);
  }

  /**
   * Callers with concrete dependencies can use this path. The module's result goes through
   * Preconditions.checkNotNull before being returned, so keep that call if this method changes.
   */
  public static AccessControlAuthenticator proxyProvideAccessControlAuthenticator$accesscontrol_release(
      AccessControlManager accessControlManager,
      AccessControlTokenRefresher accessControlTokenRefresher) {
    AccessControlAuthenticator accessControlAuthenticator = AccessControlModule.provideAccessControlAuthenticator$accesscontrol_release(accessControlManager, accessControlTokenRefresher);
    // On a null result this throws NullPointerException with the given message, so get never
    // returns null.
    Preconditions.checkNotNull(accessControlAuthenticator, "Cannot return null from a non-@Nullable @Provides method");
    return accessControlAuthenticator;
  }
}
