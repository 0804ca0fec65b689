/*
 * Builds the FirebasePushTokenLocalStorage by giving a SaferSharedPreferencesManager to
 * UserModule.Companion. Control runs from get() to provideInstance, which resolves the preferences
 * manager from its provider. It then passes to the proxy method, which invokes the module and
 * requires a non-null result. The static create(), provideInstance and proxy methods let callers
 * enter at any of these stages.
 */
package com.quatefen.tv.dagger;

import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_ProvideFirebasePushTokenLocalStorageFactory implements Factory<FirebasePushTokenLocalStorage> {
  private final UserModule.Companion module;

  /**
   * Resolved on every get() rather than captured once, so the scoping of the supplied provider
   * decides whether storages share one preferences manager.
   */
  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public UserModule_Companion_ProvideFirebasePushTokenLocalStorageFactory(
      UserModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.module = module;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  @Override
  public FirebasePushTokenLocalStorage get() {
    return provideInstance(module, saferSharedPreferencesManagerProvider);
  }

  public static UserModule_Companion_ProvideFirebasePushTokenLocalStorageFactory create(
      UserModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new UserModule_Companion_ProvideFirebasePushTokenLocalStorageFactory(module, saferSharedPreferencesManagerProvider);
  }

  public static FirebasePushTokenLocalStorage provideInstance(UserModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return proxyProvideFirebasePushTokenLocalStorage(module, saferSharedPreferencesManagerProvider.get());
  }

  public static FirebasePushTokenLocalStorage proxyProvideFirebasePushTokenLocalStorage(
      UserModule.Companion instance, SaferSharedPreferencesManager saferSharedPreferencesManager) {
    // A null from the module ends in a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideFirebasePushTokenLocalStorage(saferSharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
