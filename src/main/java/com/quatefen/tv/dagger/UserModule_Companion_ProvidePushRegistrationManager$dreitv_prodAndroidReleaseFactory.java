/*
 * Builds a PushRegistrationManager on demand by resolving three dependencies and passing them to
 * the Companion's providePushRegistrationManager$dreitv_prodAndroidRelease method. get() hands the
 * stored providers to the static provideInstance, which calls get() on each provider and forwards
 * the values to the proxy method. The proxy method invokes the module and rejects a null result.
 * The static create and proxy methods let callers build the factory or the value without an
 * existing factory. The factory keeps no result, so each get() call repeats the whole chain.
 */
package com.quatefen.tv.dagger;

import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage;
import com.quatefen.cabpushregistration.PushRegistrationManager;
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider;
import com.quatefen.pushserviceclient.PushServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory
    implements Factory<PushRegistrationManager> {
  /**
   * Companion instance that receives the provider-method call; it is required because that method
   * is called on an instance, not statically.
   */
  private final UserModule.Companion module;

  private final Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider;

  private final Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider;

  private final Provider<PushServiceClient> pushServiceClientProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public UserModule_Companion_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory(
      UserModule.Companion module,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider,
      Provider<PushServiceClient> pushServiceClientProvider) {
    this.module = module;
    this.firebasePushTokenLocalStorageProvider = firebasePushTokenLocalStorageProvider;
    this.pushRegistrationStatusProvider = pushRegistrationStatusProvider;
    this.pushServiceClientProvider = pushServiceClientProvider;
  }

  @Override
  public PushRegistrationManager get() {
    return provideInstance(module, firebasePushTokenLocalStorageProvider, pushRegistrationStatusProvider, pushServiceClientProvider);
  }

  public static UserModule_Companion_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory create(
      UserModule.Companion module,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider,
      Provider<PushServiceClient> pushServiceClientProvider) {
    return new UserModule_Companion_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory(module, firebasePushTokenLocalStorageProvider, pushRegistrationStatusProvider, pushServiceClientProvider);
  }

  public static PushRegistrationManager provideInstance(UserModule.Companion module,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider,
      Provider<PushServiceClient> pushServiceClientProvider) {
    // Arguments are evaluated left to right, so the token storage is resolved first, then the
    // status provider, then the push service client; if one provider throws, the later ones are
    // never asked.
    return proxyProvidePushRegistrationManager$dreitv_prodAndroidRelease(module, firebasePushTokenLocalStorageProvider.get(), pushRegistrationStatusProvider.get(), pushServiceClientProvider.get());
  }

  public static PushRegistrationManager proxyProvidePushRegistrationManager$dreitv_prodAndroidRelease(
      UserModule.Companion instance, FirebasePushTokenLocalStorage firebasePushTokenLocalStorage,
      PushRegistrationStatusProvider pushRegistrationStatusProvider2,
      PushServiceClient pushServiceClient) {
    PushRegistrationManager manager = instance.providePushRegistrationManager$dreitv_prodAndroidRelease(firebasePushTokenLocalStorage, pushRegistrationStatusProvider2, pushServiceClient);
    // Throws a NullPointerException with this message if the module returned null, so consumers
    // always receive a non-null manager.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
