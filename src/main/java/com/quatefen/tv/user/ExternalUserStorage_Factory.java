/*
 * Builds ExternalUserStorage objects whose single constructor argument is a
 * SaferSharedPreferencesManager. get and provideInstance pull the manager from the provider on
 * each call and construct a fresh storage. newExternalUserStorage takes a manager the caller has
 * already resolved and skips the provider.
 */
package com.quatefen.tv.user;

import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalUserStorage_Factory implements Factory<ExternalUserStorage> {
  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public ExternalUserStorage_Factory(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  @Override
  public ExternalUserStorage get() {
    return provideInstance(saferSharedPreferencesManagerProvider);
  }

  public static ExternalUserStorage_Factory create(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new ExternalUserStorage_Factory(saferSharedPreferencesManagerProvider);
  }

  // Nothing is cached here: two calls yield two distinct ExternalUserStorage objects, and whether
  // they share one manager depends on what the provider returns.
  public static ExternalUserStorage provideInstance(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new ExternalUserStorage(saferSharedPreferencesManagerProvider.get());
  }

  public static ExternalUserStorage newExternalUserStorage(
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    return new ExternalUserStorage(saferSharedPreferencesManager);
  }
}
