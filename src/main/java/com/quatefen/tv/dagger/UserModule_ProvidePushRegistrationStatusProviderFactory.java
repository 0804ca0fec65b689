/*
 * Creates a PushRegistrationStatusProvider for dependency injection from a
 * GooglePlayServiceAvailability and a FirebasePushTokenLocalStorage. Each get() resolves both
 * providers afresh through provideInstance and passes the results to UserModule via the proxy
 * method. The proxy turns a null return into a NullPointerException with a fixed message. The
 * object it yields has the same type that the PushRegistrationManager factory takes as one of its
 * inputs.
 */
package com.quatefen.tv.dagger;

import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage;
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider;
import com.quatefen.tv.google.GooglePlayServiceAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePushRegistrationStatusProviderFactory implements Factory<PushRegistrationStatusProvider> {
  private final Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider;

  private final Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider;

  public UserModule_ProvidePushRegistrationStatusProviderFactory(
      Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider) {
    this.googlePlayServicesAvailabilityProvider = googlePlayServicesAvailabilityProvider;
    this.firebasePushTokenLocalStorageProvider = firebasePushTokenLocalStorageProvider;
  }

  @Override
  public PushRegistrationStatusProvider get() {
    return provideInstance(googlePlayServicesAvailabilityProvider, firebasePushTokenLocalStorageProvider);
  }

  public static PushRegistrationStatusProvider provideInstance(
      Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider) {
    // Play Services availability is resolved before token storage, in the parameter order
    // UserModule expects.
    return proxyProvidePushRegistrationStatusProvider(googlePlayServicesAvailabilityProvider.get(), firebasePushTokenLocalStorageProvider.get());
  }

  public static UserModule_ProvidePushRegistrationStatusProviderFactory create(
      Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider) {
    return new UserModule_ProvidePushRegistrationStatusProviderFactory(googlePlayServicesAvailabilityProvider, firebasePushTokenLocalStorageProvider);
  }

  public static PushRegistrationStatusProvider proxyProvidePushRegistrationStatusProvider(
      GooglePlayServiceAvailability googlePlayServiceAvailability,
      FirebasePushTokenLocalStorage firebasePushTokenLocalStorage) {
    // A null from UserModule is never passed on; checkNotNull throws instead.
    return Preconditions.checkNotNull(UserModule.providePushRegistrationStatusProvider(googlePlayServiceAvailability, firebasePushTokenLocalStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
