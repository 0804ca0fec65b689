/*
 * Fills in the dependencies of an existing CatchupActivity instance. The injector keeps fifteen
 * Providers, one per dependency, set once through create or the constructor. injectMembers then
 * asks each provider for a value and hands it to a static inject helper. Fourteen helpers write
 * straight into a field of the activity, and the cast context goes through a setter method on the
 * activity. The helpers are public and static, so other code can set a single dependency on an
 * activity without building an injector.
 */
package com.quatefen.tv;

import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.cabdialog.dialog.CabShowDialogService;
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.broadpeakclient.BroadpeakClient;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.epgdetailloader.EpgDetailLoader;
import com.quatefen.tv.player.drm.DrmTodayEnvironment;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager;
import com.quatefen.tv.video.PlayerManager;
import com.google.android.gms.cast.framework.CastContext;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implementing dagger's MembersInjector means dependencies are supplied through injectMembers on
 * an activity that already exists, rather than by constructing the activity.
 */
public final class CatchupActivity_MembersInjector implements MembersInjector<CatchupActivity> {
  /**
   * Each field holds a Provider, not the dependency itself, so no dependency is obtained until
   * injectMembers runs. Whether get() then returns a fresh or a shared instance depends on how the
   * binding is set up outside this class.
   */
  private final Provider<EpgDetailLoader> epgDetailLoaderProvider;

  private final Provider<BroadpeakClient> broadpeakClientProvider;

  private final Provider<StreamingUrlLoader> streamingUrlLoaderProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider;

  private final Provider<DreiTvWebSocketManager> webSocketManagerProvider;

  private final Provider<CabUserAgent> userAgentProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<CabShowDialogService> cabShowDialogServiceProvider;

  private final Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider;

  private final Provider<CabDialogFactory> cabDialogFactoryProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<CastContext> castContextProvider;

  /**
   * The providers are stored in parameter order with no null checks. A null provider therefore
   * fails only later, with a NullPointerException when injectMembers calls get() on it.
   */
  public CatchupActivity_MembersInjector(Provider<EpgDetailLoader> epgDetailLoaderProvider,
      Provider<BroadpeakClient> broadpeakClientProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<DreiTvWebSocketManager> webSocketManagerProvider,
      Provider<CabUserAgent> userAgentProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<DeviceId> deviceIdProvider, Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<CastContext> castContextProvider) {
    this.epgDetailLoaderProvider = epgDetailLoaderProvider;
    this.broadpeakClientProvider = broadpeakClientProvider;
    this.streamingUrlLoaderProvider = streamingUrlLoaderProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.backgroundPlaybackSettingsManagerProvider = backgroundPlaybackSettingsManagerProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.userAgentProvider = userAgentProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.cabShowDialogServiceProvider = cabShowDialogServiceProvider;
    this.userStreamingQualityManagerProvider = userStreamingQualityManagerProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.drmTodayEnvironmentProvider = drmTodayEnvironmentProvider;
    this.cabDialogFactoryProvider = cabDialogFactoryProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.castContextProvider = castContextProvider;
  }

  /**
   * This static factory passes all fifteen providers to the constructor in the same order. Every
   * parameter has a distinct Provider type, so a reordered argument list fails to compile instead
   * of wiring the wrong dependency.
   */
  public static MembersInjector<CatchupActivity> create(
      Provider<EpgDetailLoader> epgDetailLoaderProvider,
      Provider<BroadpeakClient> broadpeakClientProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider,
      Provider<DreiTvWebSocketManager> webSocketManagerProvider,
      Provider<CabUserAgent> userAgentProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<CabShowDialogService> cabShowDialogServiceProvider,
      Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider,
      Provider<DeviceId> deviceIdProvider, Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<CastContext> castContextProvider) {
    return new CatchupActivity_MembersInjector(epgDetailLoaderProvider, broadpeakClientProvider, streamingUrlLoaderProvider, playerManagerProvider, backgroundPlaybackSettingsManagerProvider, webSocketManagerProvider, userAgentProvider, dreiTvUserStatusManagerProvider, cabShowDialogServiceProvider, userStreamingQualityManagerProvider, deviceIdProvider, drmTodayEnvironmentProvider, cabDialogFactoryProvider, timeFormatterProvider, castContextProvider);
  }

  /**
   * Each field-based helper assigns its argument to the same-named field of the activity without
   * checks, so a null argument leaves that field null. Writing the field from this class requires
   * it to be non-private, and renaming the field on the activity breaks the helper.
   */
  public static void injectBackgroundPlaybackSettingsManager(CatchupActivity instance,
      BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager) {
    instance.backgroundPlaybackSettingsManager = backgroundPlaybackSettingsManager;
  }

  public static void injectBroadpeakClient(CatchupActivity instance,
      BroadpeakClient broadpeakClient) {
    instance.broadpeakClient = broadpeakClient;
  }

  public static void injectCabDialogFactory(CatchupActivity instance,
      CabDialogFactory cabDialogFactory) {
    instance.cabDialogFactory = cabDialogFactory;
  }

  public static void injectCabShowDialogService(CatchupActivity instance,
      CabShowDialogService cabShowDialogService) {
    instance.cabShowDialogService = cabShowDialogService;
  }

  public static void injectDeviceId(CatchupActivity instance, DeviceId deviceId) {
    instance.deviceId = deviceId;
  }

  public static void injectDreiTvUserStatusManager(CatchupActivity instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectDrmTodayEnvironment(CatchupActivity instance,
      DrmTodayEnvironment drmTodayEnvironment) {
    instance.drmTodayEnvironment = drmTodayEnvironment;
  }

  public static void injectEpgDetailLoader(CatchupActivity instance,
      EpgDetailLoader epgDetailLoader) {
    instance.epgDetailLoader = epgDetailLoader;
  }

  public static void injectPlayerManager(CatchupActivity instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  /**
   * Unlike the other helpers, this one calls a method on the activity instead of assigning a
   * field. Any logic in that method therefore runs at injection time.
   */
  public static void injectSetCastContext$dreitv_prodAndroidRelease(CatchupActivity instance,
      CastContext context) {
    instance.setCastContext$dreitv_prodAndroidRelease(context);
  }

  public static void injectStreamingUrlLoader(CatchupActivity instance,
      StreamingUrlLoader streamingUrlLoader) {
    instance.streamingUrlLoader = streamingUrlLoader;
  }

  public static void injectTimeFormatter(CatchupActivity instance, TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectUserAgent(CatchupActivity instance, CabUserAgent userAgent) {
    instance.userAgent = userAgent;
  }

  public static void injectUserStreamingQualityManager(CatchupActivity instance,
      UserStreamingQualityManager userStreamingQualityManager) {
    instance.userStreamingQualityManager = userStreamingQualityManager;
  }

  public static void injectWebSocketManager(CatchupActivity instance,
      DreiTvWebSocketManager webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }

  /**
   * Pulls one value from every provider and passes it on in a fixed sequence, with the cast
   * context set last. Calling this twice on the same activity repeats every get() and overwrites
   * the earlier values.
   */
  @Override
  public void injectMembers(CatchupActivity instance) {
    // If a provider's get() throws, injection stops at that line. The fields after it stay
    // unassigned, while those before it keep their new values.
    injectEpgDetailLoader(instance, epgDetailLoaderProvider.get());
    injectBroadpeakClient(instance, broadpeakClientProvider.get());
    injectStreamingUrlLoader(instance, streamingUrlLoaderProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectBackgroundPlaybackSettingsManager(instance, backgroundPlaybackSettingsManagerProvider.get());
    injectWebSocketManager(instance, webSocketManagerProvider.get());
    injectUserAgent(instance, userAgentProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectCabShowDialogService(instance, cabShowDialogServiceProvider.get());
    injectUserStreamingQualityManager(instance, userStreamingQualityManagerProvider.get());
    injectDeviceId(instance, deviceIdProvider.get());
    injectDrmTodayEnvironment(instance, drmTodayEnvironmentProvider.get());
    injectCabDialogFactory(instance, cabDialogFactoryProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    // This runs last, so if the setter reads any of the fields filled above, they are already
    // assigned when it is called.
    injectSetCastContext$dreitv_prodAndroidRelease(instance, castContextProvider.get());
  }
}
