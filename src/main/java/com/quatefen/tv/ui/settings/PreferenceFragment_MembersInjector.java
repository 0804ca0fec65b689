/*
 * Fills eight dependency members of an existing PreferenceFragment from Dagger providers. The
 * constructor or create stores one provider per dependency. injectMembers calls get() on each and
 * passes the value to a static method that assigns one field. No step reads another's result, so
 * the order only matters when a provider fails part way. The same dependency types also appear in
 * the SettingsActivity injector; whether both receive the same objects is decided by each
 * binding's scope, not here.
 */
package com.quatefen.tv.ui.settings;

import androidx.lifecycle.ViewModelProvider;

import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceFragment_MembersInjector implements MembersInjector<PreferenceFragment> {
  /**
   * The provider is named sharedPreferencesManagerProvider, but it supplies the
   * SaferSharedPreferencesManager type and feeds the fragment field sharedPreferencesManager.
   */
  private final Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  private final Provider<DreiTracker> trackerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider;

  private final Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider;

  /**
   * Holds a provider of a ViewModelProvider.Factory rather than of view models, so creating the
   * view models is left to whoever later uses the factory with a ViewModelProvider.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  public PreferenceFragment_MembersInjector(
      Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
    this.trackerProvider = trackerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.userStreamingQualityManagerProvider = userStreamingQualityManagerProvider;
    this.backgroundPlaybackSettingsManagerProvider = backgroundPlaybackSettingsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
  }

  /**
   * Builds the injector from the same eight providers in the same parameter order as the
   * constructor; swapping two of the same type would not be caught by the compiler.
   */
  public static MembersInjector<PreferenceFragment> create(
      Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider) {
    return new PreferenceFragment_MembersInjector(sharedPreferencesManagerProvider, notReallyNavigatorProvider, trackerProvider, dreiTvUserStatusManagerProvider, userStreamingQualityManagerProvider, backgroundPlaybackSettingsManagerProvider, viewModelFactoryProvider, cabShowDialogServiceProvider);
  }

  @Override
  public void injectMembers(PreferenceFragment instance) {
    // If any get() below throws, the fields assigned before it keep their values and the rest stay
    // unassigned, leaving the fragment partly injected.
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectNotReallyNavigator(instance, notReallyNavigatorProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectUserStreamingQualityManager(instance, userStreamingQualityManagerProvider.get());
    injectBackgroundPlaybackSettingsManager(instance, backgroundPlaybackSettingsManagerProvider.get());
    // The factory is assigned like every other member; it is not used here to build any view
    // model.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
  }

  /**
   * Each static method writes one field and does nothing else, so a single dependency can be
   * swapped on a fragment without running the other providers.
   */
  public static void injectSharedPreferencesManager(PreferenceFragment instance,
      SaferSharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectNotReallyNavigator(PreferenceFragment instance,
      NotReallyNavigator notReallyNavigator) {
    instance.notReallyNavigator = notReallyNavigator;
  }

  /**
   * The field is named tracker even though its type is DreiTracker, matching the provider name
   * trackerProvider.
   */
  public static void injectTracker(PreferenceFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectDreiTvUserStatusManager(PreferenceFragment instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectUserStreamingQualityManager(PreferenceFragment instance,
      UserStreamingQualityManager userStreamingQualityManager) {
    instance.userStreamingQualityManager = userStreamingQualityManager;
  }

  public static void injectBackgroundPlaybackSettingsManager(PreferenceFragment instance,
      BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager) {
    instance.backgroundPlaybackSettingsManager = backgroundPlaybackSettingsManager;
  }

  public static void injectViewModelFactory(PreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This is the last member set by injectMembers; once it returns, all eight fields hold whatever
   * their providers returned, including null if a provider yields it.
   */
  public static void injectCabShowDialogService(PreferenceFragment instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }
}
