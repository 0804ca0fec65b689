/*
 * Supplies a PushRegistrationStatusProvider by resolving the Google Play services availability
 * check and the Firebase push token storage, then handing both to the Companion's
 * providePushRegistrationStatusProvider method. The path runs get(), then provideInstance, then
 * proxyProvidePushRegistrationStatusProvider, with the null check at the end. The
 * FirebasePushTokenLocalStorage type resolved here is also an input to the push registration
 * manager factory.
 */
package com.quatefen.tv.dagger;

import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage;
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider;
import com.quatefen.tv.google.GooglePlayServiceAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_ProvidePushRegistrationStatusProviderFactory implements Factory<PushRegistrationStatusProvider> {
  /**
   * Receiver for the module call; the constructor and create take it as a parameter rather than
   * looking it up.
   */
  private final UserModule.Companion module;

  private final Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider;

  private final Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider;

  /**
   * Keeps both providers unresolved; nothing is built until get() is called.
   */
  public UserModule_Companion_ProvidePushRegistrationStatusProviderFactory(
      UserModule.Companion module,
      Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider) {
    this.module = module;
    this.googlePlayServicesAvailabilityProvider = googlePlayServicesAvailabilityProvider;
    this.firebasePushTokenLocalStorageProvider = firebasePushTokenLocalStorageProvider;
  }

  @Override
  public PushRegistrationStatusProvider get() {
    return provideInstance(module, googlePlayServicesAvailabilityProvider, firebasePushTokenLocalStorageProvider);
  }

  public static UserModule_Companion_ProvidePushRegistrationStatusProviderFactory create(
      UserModule.Companion module,
      Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider) {
    return new UserModule_Companion_ProvidePushRegistrationStatusProviderFactory(module, googlePlayServicesAvailabilityProvider, firebasePushTokenLocalStorageProvider);
  }

  public static PushRegistrationStatusProvider provideInstance(UserModule.Companion module,
      Provider<GooglePlayServiceAvailability> googlePlayServicesAvailabilityProvider,
      Provider<FirebasePushTokenLocalStorage> firebasePushTokenLocalStorageProvider) {
    // Availability is resolved before the token storage because arguments are evaluated left to
    // right.
    return proxyProvidePushRegistrationStatusProvider(module, googlePlayServicesAvailabilityProvider.get(), firebasePushTokenLocalStorageProvider.get());
  }

  public static PushRegistrationStatusProvider proxyProvidePushRegistrationStatusProvider(
      UserModule.Companion instance,
      GooglePlayServiceAvailability googlePlayServicesAvailability,
      FirebasePushTokenLocalStorage firebasePushTokenLocalStorage) {
    PushRegistrationStatusProvider provider = instance.providePushRegistrationStatusProvider(googlePlayServicesAvailability, firebasePushTokenLocalStorage);
    // A null from the module becomes a NullPointerException here instead of reaching injection
    // sites.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
