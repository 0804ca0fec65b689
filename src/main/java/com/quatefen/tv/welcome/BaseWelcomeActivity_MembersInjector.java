/*
 * Fills the six dependency fields of a BaseWelcomeActivity from Dagger providers. A component
 * builds one injector through create, holding one Provider per field, and calls injectMembers on
 * each activity instance. The static inject methods instead set a single field from a value the
 * caller already has. The assignments write the activity's fields directly, so those fields must
 * stay non-private and visible from this package.
 */
package com.quatefen.tv.welcome;

import com.quatefen.tv.amazon.AmazonManager;
import com.quatefen.tv.google.GoogleManager;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.user.DreiTvUserStatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWelcomeActivity_MembersInjector implements MembersInjector<BaseWelcomeActivity> {
  /**
   * The injector keeps the provider, not a value, and queries it once per injectMembers call, so
   * each injected activity gets whatever get() returns at that moment.
   */
  private final Provider<WelcomeStateManager> welcomeStateManagerProvider;

  private final Provider<AmazonManager> amazonManagerProvider;

  private final Provider<GoogleManager> googleManagerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  /**
   * Stores the providers without calling them or checking for null. A null provider only fails,
   * with a NullPointerException, when injectMembers reaches it.
   */
  public BaseWelcomeActivity_MembersInjector(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.welcomeStateManagerProvider = welcomeStateManagerProvider;
    this.amazonManagerProvider = amazonManagerProvider;
    this.googleManagerProvider = googleManagerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  /**
   * Static entry point that takes the providers in the same order as the constructor and adds
   * nothing beyond the constructor call.
   */
  public static MembersInjector<BaseWelcomeActivity> create(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new BaseWelcomeActivity_MembersInjector(
        welcomeStateManagerProvider,
        amazonManagerProvider,
        googleManagerProvider,
        dreiTvUserStatusManagerProvider,
        myChannelInfoManagerProvider,
        saferSharedPreferencesManagerProvider);
  }

  /**
   * Sets one field from a ready value and calls no provider. The other five fields are left as
   * they are, so a caller using these methods must set each field it needs.
   */
  public static void injectWelcomeStateManager(
      BaseWelcomeActivity instance, WelcomeStateManager welcomeStateManager) {
    instance.welcomeStateManager = welcomeStateManager;
  }

  public static void injectAmazonManager(
      BaseWelcomeActivity instance, AmazonManager amazonManager) {
    instance.amazonManager = amazonManager;
  }

  public static void injectGoogleManager(
      BaseWelcomeActivity instance, GoogleManager googleManager) {
    instance.googleManager = googleManager;
  }

  public static void injectDreiTvUserStatusManager(
      BaseWelcomeActivity instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectMyChannelInfoManager(
      BaseWelcomeActivity instance,
      MyChannelInfoManager myChannelInfoManager) {
    instance.myChannelInfoManager = myChannelInfoManager;
  }

  public static void injectSaferSharedPreferencesManager(
      BaseWelcomeActivity instance,
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    instance.saferSharedPreferencesManager = saferSharedPreferencesManager;
  }

  @Override
  public void injectMembers(BaseWelcomeActivity instance) {
    // Fields are assigned in declaration order, with one get() call each. If a provider throws,
    // the fields before it are already set and the rest keep their previous values, which leaves
    // the activity partly injected.
    instance.welcomeStateManager = welcomeStateManagerProvider.get();
    instance.amazonManager = amazonManagerProvider.get();
    instance.googleManager = googleManagerProvider.get();
    instance.dreiTvUserStatusManager = dreiTvUserStatusManagerProvider.get();
    instance.myChannelInfoManager = myChannelInfoManagerProvider.get();
    instance.saferSharedPreferencesManager = saferSharedPreferencesManagerProvider.get();
  }
}
