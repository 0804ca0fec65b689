/*
 * Builds a PlayerFragmentViewModel from eleven dependencies. The providers are fixed by the
 * constructor or by create. Each get() passes them to provideInstance, which pulls one value from
 * each provider and constructs a new view model. newPlayerFragmentViewModel takes the values
 * directly, and no state beyond the provider references is held.
 */
package com.quatefen.tv.ui.main.player;

import android.content.Context;

import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.broadpeakclient.BroadpeakClient;
import com.quatefen.tv.cabdialogfactory.CabDialogFactory;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.rxtime.Clock;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.video.PlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFragmentViewModel_Factory implements Factory<PlayerFragmentViewModel> {
  /**
   * Each of the eleven provider fields is set once and read only by provideInstance.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StreamingUrlLoader> streamingUrlLoaderProvider;

  private final Provider<EpgCache> epgCacheProvider;

  /**
   * The channel-info manager, player manager, socket manager and time formatter types are also
   * injected into PlayerFragment by its own injector. The two share an instance only if their
   * providers return the same object.
   */
  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  private final Provider<BroadpeakClient> broadpeakClientProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<DreiTvWebSocketManager> socketManagerProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<CabDialogFactory> cabDialogFactoryProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  /**
   * Stores the providers without calling any, so a null provider causes a NullPointerException
   * only at the first get().
   */
  public PlayerFragmentViewModel_Factory(Provider<Context> contextProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<BroadpeakClient> broadpeakClientProvider, Provider<Clock> clockProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<DreiTvWebSocketManager> socketManagerProvider, Provider<DeviceId> deviceIdProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    this.contextProvider = contextProvider;
    this.streamingUrlLoaderProvider = streamingUrlLoaderProvider;
    this.epgCacheProvider = epgCacheProvider;
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.broadpeakClientProvider = broadpeakClientProvider;
    this.clockProvider = clockProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.cabDialogFactoryProvider = cabDialogFactoryProvider;
    this.timeFormatterProvider = timeFormatterProvider;
  }

  /**
   * Nothing is cached, so two calls yield two separate view models, each holding whatever the
   * providers return at that moment.
   */
  @Override
  public PlayerFragmentViewModel get() {
    return provideInstance(contextProvider, streamingUrlLoaderProvider, epgCacheProvider, myChannelInfoManagerProvider, broadpeakClientProvider, clockProvider, playerManagerProvider, socketManagerProvider, deviceIdProvider, cabDialogFactoryProvider, timeFormatterProvider);
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static PlayerFragmentViewModel_Factory create(Provider<Context> contextProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<BroadpeakClient> broadpeakClientProvider, Provider<Clock> clockProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<DreiTvWebSocketManager> socketManagerProvider, Provider<DeviceId> deviceIdProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    return new PlayerFragmentViewModel_Factory(contextProvider, streamingUrlLoaderProvider, epgCacheProvider, myChannelInfoManagerProvider, broadpeakClientProvider, clockProvider, playerManagerProvider, socketManagerProvider, deviceIdProvider, cabDialogFactoryProvider, timeFormatterProvider);
  }

  /**
   * Static, so a caller holding providers but no factory object can build a view model; each
   * provider's get() runs exactly once per view model.
   */
  public static PlayerFragmentViewModel provideInstance(Provider<Context> contextProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<EpgCache> epgCacheProvider,
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<BroadpeakClient> broadpeakClientProvider, Provider<Clock> clockProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<DreiTvWebSocketManager> socketManagerProvider, Provider<DeviceId> deviceIdProvider,
      Provider<CabDialogFactory> cabDialogFactoryProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    // Java evaluates arguments left to right, so the Context provider is asked first and the time
    // formatter last. If one get() throws, the later ones are never called and no view model is
    // built. All eleven types differ, so arguments in the wrong order would fail to compile.
    return new PlayerFragmentViewModel(contextProvider.get(), streamingUrlLoaderProvider.get(), epgCacheProvider.get(), myChannelInfoManagerProvider.get(), broadpeakClientProvider.get(), clockProvider.get(), playerManagerProvider.get(), socketManagerProvider.get(), deviceIdProvider.get(), cabDialogFactoryProvider.get(), timeFormatterProvider.get());
  }

  /**
   * Takes the dependencies as plain values and calls no provider, so the caller decides exactly
   * which instances the view model receives.
   */
  public static PlayerFragmentViewModel newPlayerFragmentViewModel(Context context,
      StreamingUrlLoader streamingUrlLoader, EpgCache epgCache,
      MyChannelInfoManager myChannelInfoManager, BroadpeakClient broadpeakClient, Clock clock,
      PlayerManager playerManager, DreiTvWebSocketManager socketManager, DeviceId deviceId,
      CabDialogFactory cabDialogFactory, TimeFormatter timeFormatter) {
    return new PlayerFragmentViewModel(context, streamingUrlLoader, epgCache, myChannelInfoManager, broadpeakClient, clock, playerManager, socketManager, deviceId, cabDialogFactory, timeFormatter);
  }
}
