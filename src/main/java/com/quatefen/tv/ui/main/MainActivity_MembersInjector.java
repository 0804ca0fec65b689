/*
 * Fills a MainActivity's injected dependencies from twelve Provider instances held since
 * construction. injectMembers takes one value from each provider per call. It first hands the view
 * model and ref watcher to BaseActivity_MembersInjector for the base-class members, then stores
 * the rest through the static inject methods. Those static methods assign the activity's fields
 * directly, except the cast context, which goes through a setter on the activity. They can also be
 * called one at a time.
 */
package com.quatefen.tv.ui.main;

import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager;
import com.quatefen.tv.google.GooglePlayServiceAvailability;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.ui.base.BaseActivity_MembersInjector;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager;
import com.quatefen.tv.video.PlayerManager;
import com.google.android.gms.cast.framework.CastContext;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each field holds a Provider rather than a value, so nothing is resolved until injectMembers
   * runs. Whether repeated get calls return the same object depends on how each provider is bound.
   */
  private final Provider<MainViewModel> viewModelProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  private final Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<DreiTracker> trackerProvider;

  private final Provider<CabShowDialogService> showDialogServiceProvider;

  private final Provider<GooglePlayServiceAvailability> googlePlayServiceAvailabilityProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider;

  private final Provider<CastContext> castContextProvider;

  /**
   * Only stores the providers without calling them, so building the injector cannot fail because
   * of a dependency.
   */
  public MainActivity_MembersInjector(
      Provider<MainViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<CabShowDialogService> showDialogServiceProvider,
      Provider<GooglePlayServiceAvailability> googlePlayServiceAvailabilityProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<CastContext> castContextProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.trackerProvider = trackerProvider;
    this.showDialogServiceProvider = showDialogServiceProvider;
    this.googlePlayServiceAvailabilityProvider = googlePlayServiceAvailabilityProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.backgroundPlaybackSettingsManagerProvider = backgroundPlaybackSettingsManagerProvider;
    this.castContextProvider = castContextProvider;
  }

  /**
   * Static entry point that forwards its twelve providers unchanged to the constructor, typed as
   * the MembersInjector interface.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<CabShowDialogService> showDialogServiceProvider,
      Provider<GooglePlayServiceAvailability> googlePlayServiceAvailabilityProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<CastContext> castContextProvider) {
    return new MainActivity_MembersInjector(
        viewModelProvider,
        refWatcherProvider,
        mobileTvApiServiceProvider,
        sharedPreferencesManagerProvider,
        trackerProvider,
        showDialogServiceProvider,
        googlePlayServiceAvailabilityProvider,
        dreiTvUserStatusManagerProvider,
        deepLinkManagerProvider,
        playerManagerProvider,
        backgroundPlaybackSettingsManagerProvider,
        castContextProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base-class members are set first, so the view model and ref watcher are already in place
    // when the activity's own fields are assigned below.
    BaseActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivity_MembersInjector.injectRefWatcher(instance, refWatcherProvider.get());
    // Each get call here may create or look up a dependency. An exception from any provider stops
    // injection partway and leaves the later fields unset.
    injectMobileTvApiService(instance, mobileTvApiServiceProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectShowDialogService(instance, showDialogServiceProvider.get());
    injectGooglePlayServiceAvailability(instance, googlePlayServiceAvailabilityProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectDeepLinkManager(instance, deepLinkManagerProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectBackgroundPlaybackSettingsManager(instance, backgroundPlaybackSettingsManagerProvider.get());
    // The cast context is applied last and through the activity's setter rather than a field
    // write, so whatever that setter does runs during injection.
    injectSetCastContext$dreitv_prodAndroidRelease(instance, castContextProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null from the provider is stored as is.
   * This direct access requires the field to be visible from this package.
   */
  public static void injectMobileTvApiService(MainActivity mainActivity,
      MobileTvApiService mobileTvApiService) {
    mainActivity.mobileTvApiService = mobileTvApiService;
  }

  public static void injectSharedPreferencesManager(MainActivity mainActivity,
      SaferSharedPreferencesManager sharedPreferencesManager) {
    mainActivity.sharedPreferencesManager = sharedPreferencesManager;
  }

  /**
   * Same direct field write as the others, and calling it again replaces the tracker the activity
   * holds.
   */
  public static void injectTracker(MainActivity mainActivity, DreiTracker tracker) {
    mainActivity.tracker = tracker;
  }

  public static void injectShowDialogService(MainActivity mainActivity,
      CabShowDialogService showDialogService) {
    mainActivity.showDialogService = showDialogService;
  }

  public static void injectGooglePlayServiceAvailability(MainActivity mainActivity,
      GooglePlayServiceAvailability googlePlayServiceAvailability) {
    mainActivity.googlePlayServiceAvailability = googlePlayServiceAvailability;
  }

  public static void injectDreiTvUserStatusManager(MainActivity mainActivity,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    mainActivity.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectDeepLinkManager(MainActivity mainActivity,
      DeepLinkManager deepLinkManager) {
    mainActivity.deepLinkManager = deepLinkManager;
  }

  public static void injectPlayerManager(MainActivity mainActivity, PlayerManager playerManager) {
    mainActivity.playerManager = playerManager;
  }

  public static void injectBackgroundPlaybackSettingsManager(MainActivity mainActivity,
      BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager) {
    mainActivity.backgroundPlaybackSettingsManager = backgroundPlaybackSettingsManager;
  }

  /**
   * Delegates to the activity's setter under the name as it stands. injectMembers uses it for the
   * cast context, and it can also be called alone to replace that value.
   */
  public static void injectSetCastContext$dreitv_prodAndroidRelease(MainActivity mainActivity,
      CastContext castContext) {
    mainActivity.setCastContext$dreitv_prodAndroidRelease(castContext);
  }
}
