/*
 * Produces PlayerManager objects from seven dependencies: an application Context, a DreiTvPlayer,
 * a BackgroundPlaybackSettingsManager, a TimeFormatter, an AudioFocusManager, a
 * CurrentNetworkTypeManager and a StreamingReportManager. The constructor and create receive one
 * provider for each and keep them in fields. get hands all seven to provideInstance, which
 * resolves each provider and passes the results by position into the PlayerManager constructor.
 * newPlayerManager takes values the caller has already resolved instead. Every path constructs a
 * new PlayerManager, and this factory keeps no instance of its own.
 */
package com.quatefen.tv.video;

import android.content.Context;

import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager;
import com.quatefen.tv.player.AudioFocusManager;
import com.quatefen.tv.player.DreiTvPlayer;
import com.quatefen.tv.report.StreamingReportManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerManager_Factory implements Factory<PlayerManager> {
  // The seven provider fields are final and set once in the constructor. None is resolved until
  // get or provideInstance runs, so building the factory does not build any dependency.
  private final Provider<Context> applicationContextProvider;

  private final Provider<DreiTvPlayer> dreiTvPlayerProvider;

  private final Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<AudioFocusManager> audioFocusManagerProvider;

  private final Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider;

  private final Provider<StreamingReportManager> streamingReportManagerProvider;

  // The same seven-argument order runs through this constructor, create, provideInstance and
  // newPlayerManager, so adding or removing a PlayerManager dependency means changing all four
  // together.
  public PlayerManager_Factory(Provider<Context> applicationContextProvider,
      Provider<DreiTvPlayer> dreiTvPlayerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider,
      Provider<StreamingReportManager> streamingReportManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dreiTvPlayerProvider = dreiTvPlayerProvider;
    this.backgroundPlaybackSettingsManagerProvider = backgroundPlaybackSettingsManagerProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.audioFocusManagerProvider = audioFocusManagerProvider;
    this.currentNetworkTypeManagerProvider = currentNetworkTypeManagerProvider;
    this.streamingReportManagerProvider = streamingReportManagerProvider;
  }

  @Override
  public PlayerManager get() {
    return provideInstance(applicationContextProvider, dreiTvPlayerProvider, backgroundPlaybackSettingsManagerProvider, timeFormatterProvider, audioFocusManagerProvider, currentNetworkTypeManagerProvider, streamingReportManagerProvider);
  }

  public static PlayerManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<DreiTvPlayer> dreiTvPlayerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider,
      Provider<StreamingReportManager> streamingReportManagerProvider) {
    return new PlayerManager_Factory(applicationContextProvider, dreiTvPlayerProvider, backgroundPlaybackSettingsManagerProvider, timeFormatterProvider, audioFocusManagerProvider, currentNetworkTypeManagerProvider, streamingReportManagerProvider);
  }

  public static PlayerManager provideInstance(Provider<Context> applicationContextProvider,
      Provider<DreiTvPlayer> dreiTvPlayerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider,
      Provider<StreamingReportManager> streamingReportManagerProvider) {
    // Providers are queried left to right, Context first and StreamingReportManager last. If one
    // throws, the ones after it are not called and no PlayerManager is built.
    return new PlayerManager(applicationContextProvider.get(), dreiTvPlayerProvider.get(), backgroundPlaybackSettingsManagerProvider.get(), timeFormatterProvider.get(), audioFocusManagerProvider.get(), currentNetworkTypeManagerProvider.get(), streamingReportManagerProvider.get());
  }

  // Skips the providers: the caller supplies each dependency directly, and the values go unchecked
  // into the constructor.
  public static PlayerManager newPlayerManager(Context applicationContext,
      DreiTvPlayer dreiTvPlayer,
      BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager,
      TimeFormatter timeFormatter, AudioFocusManager audioFocusManager,
      CurrentNetworkTypeManager currentNetworkTypeManager,
      StreamingReportManager streamingReportManager) {
    return new PlayerManager(applicationContext, dreiTvPlayer, backgroundPlaybackSettingsManager, timeFormatter, audioFocusManager, currentNetworkTypeManager, streamingReportManager);
  }
}
