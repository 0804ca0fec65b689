/*
 * Fills eight dependency fields of a DreiTvSplashScreenActivity from eight javax.inject providers
 * held by this Dagger MembersInjector. The constructor or the static create factory stores the
 * providers once. Each later call to injectMembers asks every provider for a value and passes it
 * to the matching static inject method, which writes it straight into the activity's field. The
 * static setters can also be called on their own with a ready value, skipping the providers.
 * Nothing is cached here, so each pass gets whatever each provider returns at that moment, shared
 * or new depending on how the provider is bound.
 */
package com.quatefen.tv.ui.splashscreen;

import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.cabpushregistration.PushRegistrationManager;
import com.quatefen.cabstartup.CabStartupService;
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.welcome.WelcomeStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DreiTvSplashScreenActivity_MembersInjector implements MembersInjector<DreiTvSplashScreenActivity> {
  /**
   * Each provider field is final and set only in the constructor. Its get() is deferred until
   * injectMembers runs, so building this injector does not yet obtain any of the eight services.
   */
  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  private final Provider<WelcomeStateManager> welcomeStateManagerProvider;

  private final Provider<CabStartupService> cabStartupServiceProvider;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  /**
   * Arguments are stored as given, without null checks. A null provider only shows up as a
   * NullPointerException inside injectMembers, when its get() is reached.
   */
  public DreiTvSplashScreenActivity_MembersInjector(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<CabStartupService> cabStartupServiceProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<OewaTracker> oewaTrackerProvider) {
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.welcomeStateManagerProvider = welcomeStateManagerProvider;
    this.cabStartupServiceProvider = cabStartupServiceProvider;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the MembersInjector
   * interface, so callers need not name this class.
   */
  public static MembersInjector<DreiTvSplashScreenActivity> create(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<CabStartupService> cabStartupServiceProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider,
      Provider<OewaTracker> oewaTrackerProvider) {
    return new DreiTvSplashScreenActivity_MembersInjector(myChannelInfoManagerProvider, welcomeStateManagerProvider, cabStartupServiceProvider, saferSharedPreferencesManagerProvider, cabShowDialogServiceProvider, deepLinkManagerProvider, pushRegistrationManagerProvider, oewaTrackerProvider);
  }

  /**
   * Each static setter assigns the field directly, so the activity's field must be reachable from
   * this package and cannot be private. The value is stored as is, null included, and replaces any
   * earlier value.
   */
  public static void injectCabShowDialogService(DreiTvSplashScreenActivity instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }

  public static void injectCabStartupService(DreiTvSplashScreenActivity instance,
      CabStartupService cabStartupService) {
    instance.cabStartupService = cabStartupService;
  }

  public static void injectDeepLinkManager(DreiTvSplashScreenActivity instance,
      DeepLinkManager deepLinkManager) {
    instance.deepLinkManager = deepLinkManager;
  }

  public static void injectMyChannelInfoManager(DreiTvSplashScreenActivity instance,
      MyChannelInfoManager myChannelInfoManager) {
    instance.myChannelInfoManager = myChannelInfoManager;
  }

  public static void injectOewaTracker(DreiTvSplashScreenActivity instance,
      OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  public static void injectPushRegistrationManager(DreiTvSplashScreenActivity instance,
      PushRegistrationManager pushRegistrationManager) {
    instance.pushRegistrationManager = pushRegistrationManager;
  }

  public static void injectSaferSharedPreferencesManager(DreiTvSplashScreenActivity instance,
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    instance.saferSharedPreferencesManager = saferSharedPreferencesManager;
  }

  public static void injectWelcomeStateManager(DreiTvSplashScreenActivity instance,
      WelcomeStateManager welcomeStateManager) {
    instance.welcomeStateManager = welcomeStateManager;
  }

  /**
   * Sets the fields in a fixed order, from MyChannelInfoManager to OewaTracker, and each get()
   * runs just before its own assignment. If a provider throws, the fields before it stay set and
   * the rest keep their previous values. A null instance fails with a NullPointerException at the
   * first assignment, after the first provider has already been called.
   */
  @Override
  public void injectMembers(DreiTvSplashScreenActivity instance) {
    injectMyChannelInfoManager(instance, myChannelInfoManagerProvider.get());
    injectWelcomeStateManager(instance, welcomeStateManagerProvider.get());
    injectCabStartupService(instance, cabStartupServiceProvider.get());
    injectSaferSharedPreferencesManager(instance, saferSharedPreferencesManagerProvider.get());
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
    injectDeepLinkManager(instance, deepLinkManagerProvider.get());
    injectPushRegistrationManager(instance, pushRegistrationManagerProvider.get());
    // OewaTracker is fetched and set last, so a failure in any earlier provider leaves it unset.
    injectOewaTracker(instance, oewaTrackerProvider.get());
  }
}
