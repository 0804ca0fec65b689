/*
 * Supplies the FirebasePushTokenLocalStorage type that both push-related Companion factories
 * consume, building it with the static UserModule.provideFirebasePushTokenLocalStorage from a
 * SaferSharedPreferencesManager. get() resolves the preferences manager through provideInstance
 * and passes it to the proxy method, which rejects a null result.
 */
package com.quatefen.tv.dagger;

import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideFirebasePushTokenLocalStorageFactory implements Factory<FirebasePushTokenLocalStorage> {
  /**
   * Called on each get(); the factory does not hold the preferences manager itself.
   */
  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public UserModule_ProvideFirebasePushTokenLocalStorageFactory(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  @Override
  public FirebasePushTokenLocalStorage get() {
    return provideInstance(saferSharedPreferencesManagerProvider);
  }

  public static UserModule_ProvideFirebasePushTokenLocalStorageFactory create(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new UserModule_ProvideFirebasePushTokenLocalStorageFactory(saferSharedPreferencesManagerProvider);
  }

  public static FirebasePushTokenLocalStorage provideInstance(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    // The preferences manager is fetched only here, not when the factory is constructed.
    return proxyProvideFirebasePushTokenLocalStorage(saferSharedPreferencesManagerProvider.get());
  }

  public static FirebasePushTokenLocalStorage proxyProvideFirebasePushTokenLocalStorage(
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    FirebasePushTokenLocalStorage storage = UserModule.provideFirebasePushTokenLocalStorage(saferSharedPreferencesManager);
    // A null from the module throws a NullPointerException with this message.
    Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }
}
