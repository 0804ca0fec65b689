/*
 * Fills five dependency members of an existing SettingsActivity. The constructor or create records
 * the providers. injectMembers calls get() on each in turn and hands the value to a static method
 * that assigns one field. All five types are also injected into PreferenceFragment. Whether the
 * activity and fragment share instances depends on the scope of each binding, which this class
 * does not control.
 */
package com.quatefen.tv.ui.settings;

import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * One provider is held per dependency, and get() is only called inside injectMembers, so nothing
   * is resolved when the injector is built.
   */
  private final Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  private final Provider<DreiTracker> trackerProvider;

  private final Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider;

  private final Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider;

  public SettingsActivity_MembersInjector(
      Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
    this.trackerProvider = trackerProvider;
    this.userStreamingQualityManagerProvider = userStreamingQualityManagerProvider;
    this.backgroundPlaybackSettingsManagerProvider = backgroundPlaybackSettingsManagerProvider;
  }

  /**
   * Takes the same five providers, in the same order, as the constructor; parameters of different
   * types guard against most mix-ups.
   */
  public static MembersInjector<SettingsActivity> create(
      Provider<SaferSharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider) {
    return new SettingsActivity_MembersInjector(sharedPreferencesManagerProvider, cabShowDialogServiceProvider, trackerProvider, userStreamingQualityManagerProvider, backgroundPlaybackSettingsManagerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The order here, preferences first and quality and playback managers last, is the order in
    // which the fields become non-default; a failing provider stops the sequence at that point.
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectUserStreamingQualityManager(instance, userStreamingQualityManagerProvider.get());
    injectBackgroundPlaybackSettingsManager(instance, backgroundPlaybackSettingsManagerProvider.get());
  }

  /**
   * A static entry point that assigns only this field, for setting one dependency on an activity
   * without the other four providers.
   */
  public static void injectSharedPreferencesManager(SettingsActivity instance,
      SaferSharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectCabShowDialogService(SettingsActivity instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }

  /**
   * The DreiTracker value lands in the field named tracker.
   */
  public static void injectTracker(SettingsActivity instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectUserStreamingQualityManager(SettingsActivity instance,
      UserStreamingQualityManager userStreamingQualityManager) {
    instance.userStreamingQualityManager = userStreamingQualityManager;
  }

  /**
   * This is the last assignment performed by injectMembers.
   */
  public static void injectBackgroundPlaybackSettingsManager(SettingsActivity instance,
      BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager) {
    instance.backgroundPlaybackSettingsManager = backgroundPlaybackSettingsManager;
  }
}
