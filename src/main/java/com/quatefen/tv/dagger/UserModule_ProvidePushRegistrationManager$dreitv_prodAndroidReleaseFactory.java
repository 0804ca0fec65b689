/*
 * Builds a PushRegistrationManager for dependency injection from three collaborators, each held as
 * a provider: a FirebasePushTokenLocalStorage, a PushRegistrationStatusProvider and a
 * PushServiceClient. get() forwards the three providers to provideInstance, which resolves them
 * and hands the results to the proxy method. The proxy calls UserModule and turns a null result
 * into a NullPointerException, so a non-null manager is the only successful outcome. create()
 * builds the factory from the same three providers.
 */
package com.quatefen.tv.dagger;

import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage;
import com.quatefen.cabpushregistration.PushRegistrationManager;
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider;
import com.quatefen.pushserviceclient.PushServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory implements Factory<PushRegistrationManager> {
  private final Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider;

  private final Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider;

  private final Provider<PushServiceClient> pushServiceClientProvider;

  public UserModule_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory(
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider,
      Provider<PushServiceClient> pushServiceClientProvider) {
    this.firebasePushTokenLocalStorageProvider = firebasePushTokenLocalStorageProvider;
    this.pushRegistrationStatusProvider = pushRegistrationStatusProvider;
    this.pushServiceClientProvider = pushServiceClientProvider;
  }

  @Override
  public PushRegistrationManager get() {
    return provideInstance(firebasePushTokenLocalStorageProvider, pushRegistrationStatusProvider, pushServiceClientProvider);
  }

  public static PushRegistrationManager provideInstance(
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider,
      Provider<PushServiceClient> pushServiceClientProvider) {
    // The three get() calls run left to right: token storage is resolved first, then the status
    // provider, then the push client. If any of them throws, construction stops before UserModule
    // is reached.
    return proxyProvidePushRegistrationManager$dreitv_prodAndroidRelease(firebasePushTokenLocalStorageProvider.get(), pushRegistrationStatusProvider.get(), pushServiceClientProvider.get());
  }

  public static UserModule_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory create(
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider,
      Provider<PushRegistrationStatusProvider> pushRegistrationStatusProvider,
      Provider<PushServiceClient> pushServiceClientProvider) {
    return new UserModule_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory(firebasePushTokenLocalStorageProvider, pushRegistrationStatusProvider, pushServiceClientProvider);
  }

  public static PushRegistrationManager proxyProvidePushRegistrationManager$dreitv_prodAndroidRelease(
      FirebasePushTokenLocalStorage firebasePushTokenLocalStorage,
      PushRegistrationStatusProvider pushRegistrationStatusProvider,
      PushServiceClient pushServiceClient) {
    // The argument order must match UserModule's method: storage, then status provider, then
    // client.
    return Preconditions.checkNotNull(UserModule.providePushRegistrationManager$dreitv_prodAndroidRelease(firebasePushTokenLocalStorage, pushRegistrationStatusProvider, pushServiceClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
