/*
 * Supplies BackgroundPlaybackSettingsManager instances built from an application Context and a
 * SaferSharedPreferencesManager. create stores the two providers, and get forwards them to
 * provideInstance, which resolves both and calls the constructor.
 * newBackgroundPlaybackSettingsManager does the same with values the caller already holds.
 */
package com.quatefen.tv.video;

import android.content.Context;

import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BackgroundPlaybackSettingsManager_Factory implements Factory<BackgroundPlaybackSettingsManager> {
  // Resolved on every get, before the preferences provider, matching the constructor's argument
  // order.
  private final Provider<Context> applicationContextProvider;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public BackgroundPlaybackSettingsManager_Factory(Provider<Context> applicationContextProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  @Override
  public BackgroundPlaybackSettingsManager get() {
    return provideInstance(applicationContextProvider, saferSharedPreferencesManagerProvider);
  }

  public static BackgroundPlaybackSettingsManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new BackgroundPlaybackSettingsManager_Factory(applicationContextProvider, saferSharedPreferencesManagerProvider);
  }

  // Returns a new manager on each call. Values go to the constructor unchecked, so a null from
  // either provider reaches it as is, and an exception from a provider propagates out of get.
  public static BackgroundPlaybackSettingsManager provideInstance(
      Provider<Context> applicationContextProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new BackgroundPlaybackSettingsManager(applicationContextProvider.get(), saferSharedPreferencesManagerProvider.get());
  }

  // Bypasses the providers entirely, so the caller decides which context and preferences manager
  // the new object gets.
  public static BackgroundPlaybackSettingsManager newBackgroundPlaybackSettingsManager(
      Context applicationContext, SaferSharedPreferencesManager saferSharedPreferencesManager) {
    return new BackgroundPlaybackSettingsManager(applicationContext, saferSharedPreferencesManager);
  }
}
