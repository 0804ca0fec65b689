/*
 * Sets the saferSharedPreferencesManager field of a WhatsNewActivity from a held provider. The
 * activity is created elsewhere, so injectMembers must run on an existing instance before that
 * field is read. The static injector lets a caller assign a manager it already holds, without a
 * provider.
 */
package com.quatefen.tv.ui.whatsnew;

import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhatsNewActivity_MembersInjector implements MembersInjector<WhatsNewActivity> {
  // Queried once per injectMembers call, so each injection receives whatever the provider returns
  // at that moment.
  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public WhatsNewActivity_MembersInjector(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  public static MembersInjector<WhatsNewActivity> create(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new WhatsNewActivity_MembersInjector(saferSharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(WhatsNewActivity instance) {
    injectSaferSharedPreferencesManager(instance, saferSharedPreferencesManagerProvider.get());
  }

  public static void injectSaferSharedPreferencesManager(WhatsNewActivity instance,
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    instance.saferSharedPreferencesManager = saferSharedPreferencesManager;
  }
}
