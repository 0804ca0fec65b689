/*
 * Fills a PlayerFragment's injectable members in a fixed sequence. injectMembers first passes the
 * view model and leak watcher to the base-fragment injector. It then writes the fragment's own
 * fields through the static inject methods and ends by handing the cast context to a setter. Every
 * provider is queried once per call, so injecting the same fragment again replaces all fifteen
 * values. Each static method can also be called alone to set a single member.
 */
package com.quatefen.tv.ui.main.player;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager;
import com.quatefen.tv.ui.base.BaseFragment_MembersInjector;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager;
import com.quatefen.tv.video.PlayerManager;
import com.google.android.gms.cast.framework.CastContext;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  /**
   * Feeds the view model to the base-fragment injector, since that member is declared in the base
   * fragment.
   */
  private final Provider<PlayerFragmentViewModel> viewModelProvider;

  /**
   * Leak watcher, likewise stored through the base-fragment injector.
   */
  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<CabUserAgent> userAgentProvider;

  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  /**
   * The Activity and FragmentManager come from providers, so the fragment holds the values bound
   * at injection time.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<FragmentManager> supportFragmentManagerProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider;

  private final Provider<DreiTvWebSocketManager> webSocketManagerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  private final Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  /**
   * The only dependency delivered through a method call instead of a field write.
   */
  private final Provider<CastContext> castContextProvider;

  /**
   * Stores all fifteen providers without calling any; a failing provider fails only inside
   * injectMembers.
   */
  public PlayerFragment_MembersInjector(Provider<PlayerFragmentViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider, Provider<CabUserAgent> userAgentProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<Activity> activityProvider,
      Provider<FragmentManager> supportFragmentManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<DreiTvWebSocketManager> webSocketManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<OewaTracker> oewaTrackerProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<CastContext> castContextProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
    this.userAgentProvider = userAgentProvider;
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.activityProvider = activityProvider;
    this.supportFragmentManagerProvider = supportFragmentManagerProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.backgroundPlaybackSettingsManagerProvider = backgroundPlaybackSettingsManagerProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
    this.userStreamingQualityManagerProvider = userStreamingQualityManagerProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.castContextProvider = castContextProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<PlayerFragment>.
   */
  public static MembersInjector<PlayerFragment> create(
      Provider<PlayerFragmentViewModel> viewModelProvider, Provider<RefWatcher> refWatcherProvider,
      Provider<CabUserAgent> userAgentProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<Activity> activityProvider,
      Provider<FragmentManager> supportFragmentManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<DreiTvWebSocketManager> webSocketManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<OewaTracker> oewaTrackerProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<CastContext> castContextProvider) {
    return new PlayerFragment_MembersInjector(viewModelProvider, refWatcherProvider, userAgentProvider, myChannelInfoManagerProvider, activityProvider, supportFragmentManagerProvider, cabShowDialogServiceProvider, playerManagerProvider, backgroundPlaybackSettingsManagerProvider, webSocketManagerProvider, dreiTvUserStatusManagerProvider, oewaTrackerProvider, userStreamingQualityManagerProvider, timeFormatterProvider, castContextProvider);
  }

  /**
   * Each value is fetched and written before the next provider is asked. If a get() throws, the
   * members above it are already set and those below keep their previous values.
   */
  @Override
  public void injectMembers(PlayerFragment instance) {
    // Base-fragment members go first, so the view model and leak watcher are in place before any
    // PlayerFragment field is written.
    BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, refWatcherProvider.get());
    // From here the helpers below assign PlayerFragment's fields from outside the class, so those
    // fields must stay visible to this package.
    injectUserAgent(instance, userAgentProvider.get());
    injectMyChannelInfoManager(instance, myChannelInfoManagerProvider.get());
    injectActivity(instance, activityProvider.get());
    injectSupportFragmentManager(instance, supportFragmentManagerProvider.get());
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectBackgroundPlaybackSettingsManager(instance, backgroundPlaybackSettingsManagerProvider.get());
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectOewaTracker(instance, oewaTrackerProvider.get());
    injectUserStreamingQualityManager(instance, userStreamingQualityManagerProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    // Set last and through the fragment's setter, whose name includes the suffix shown, so that
    // method must keep this exact name.
    injectSetCastContext$dreitv_prodAndroidRelease(instance, castContextProvider.get());
  }

  /**
   * Plain field write with no checks; a null value is stored as null.
   */
  public static void injectUserAgent(PlayerFragment instance, CabUserAgent userAgent) {
    instance.userAgent = userAgent;
  }

  /**
   * Replaces just this member when called on its own.
   */
  public static void injectMyChannelInfoManager(PlayerFragment instance,
      MyChannelInfoManager myChannelInfoManager) {
    instance.myChannelInfoManager = myChannelInfoManager;
  }

  /**
   * The Activity reference is kept until the fragment is injected again or the field is
   * reassigned.
   */
  public static void injectActivity(PlayerFragment instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * Stores the FragmentManager the binding supplies, which need not be the one the fragment's own
   * host would return.
   */
  public static void injectSupportFragmentManager(PlayerFragment instance,
      FragmentManager supportFragmentManager) {
    instance.supportFragmentManager = supportFragmentManager;
  }

  /**
   * Overwrites any earlier dialog service.
   */
  public static void injectCabShowDialogService(PlayerFragment instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }

  /**
   * The view model factory takes the same type from its own provider.
   */
  public static void injectPlayerManager(PlayerFragment instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectBackgroundPlaybackSettingsManager(PlayerFragment instance,
      BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager) {
    instance.backgroundPlaybackSettingsManager = backgroundPlaybackSettingsManager;
  }

  /**
   * Same socket manager type the view model receives.
   */
  public static void injectWebSocketManager(PlayerFragment instance,
      DreiTvWebSocketManager webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }

  public static void injectDreiTvUserStatusManager(PlayerFragment instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectOewaTracker(PlayerFragment instance, OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  public static void injectUserStreamingQualityManager(PlayerFragment instance,
      UserStreamingQualityManager userStreamingQualityManager) {
    instance.userStreamingQualityManager = userStreamingQualityManager;
  }

  /**
   * The view model also receives a time formatter from its factory.
   */
  public static void injectTimeFormatter(PlayerFragment instance, TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  /**
   * Unlike the other helpers, this one calls a method on the fragment, so any work inside that
   * setter runs during injection.
   */
  public static void injectSetCastContext$dreitv_prodAndroidRelease(PlayerFragment instance,
      CastContext castContext) {
    instance.setCastContext$dreitv_prodAndroidRelease(castContext);
  }
}
