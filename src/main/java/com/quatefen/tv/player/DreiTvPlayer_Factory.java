/*
 * Supplies DreiTvPlayer instances for Dagger from three providers: Context, WebSocketEventSender
 * and DrmTodayEnvironment. get() delegates to provideInstance, which pulls one value from each
 * provider and calls the constructor, so each get() returns a new player. create() builds the
 * factory from the providers, while newDreiTvPlayer() skips the providers for callers that already
 * hold the three values.
 */
package com.quatefen.tv.player;

import android.content.Context;

import com.quatefen.tv.player.drm.DrmTodayEnvironment;
import com.quatefen.tv.player.socket.WebSocketEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DreiTvPlayer_Factory implements Factory<DreiTvPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<WebSocketEventSender> webSocketEventSenderProvider;

  private final Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider;

  /**
   * Keeps the providers unresolved, so no dependency is fetched until get() runs.
   */
  public DreiTvPlayer_Factory(Provider<Context> contextProvider,
      Provider<WebSocketEventSender> webSocketEventSenderProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider) {
    this.contextProvider = contextProvider;
    this.webSocketEventSenderProvider = webSocketEventSenderProvider;
    this.drmTodayEnvironmentProvider = drmTodayEnvironmentProvider;
  }

  @Override
  public DreiTvPlayer get() {
    return provideInstance(contextProvider, webSocketEventSenderProvider, drmTodayEnvironmentProvider);
  }

  public static DreiTvPlayer_Factory create(Provider<Context> contextProvider,
      Provider<WebSocketEventSender> webSocketEventSenderProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider) {
    return new DreiTvPlayer_Factory(contextProvider, webSocketEventSenderProvider, drmTodayEnvironmentProvider);
  }

  public static DreiTvPlayer newDreiTvPlayer(Context context,
      WebSocketEventSender webSocketEventSender, DrmTodayEnvironment drmTodayEnvironment) {
    return new DreiTvPlayer(context, webSocketEventSender, drmTodayEnvironment);
  }

  public static DreiTvPlayer provideInstance(Provider<Context> contextProvider,
      Provider<WebSocketEventSender> webSocketEventSenderProvider,
      Provider<DrmTodayEnvironment> drmTodayEnvironmentProvider) {
    // Java evaluates arguments left to right, so the providers are read in order: context, then
    // socket sender, then DRM environment; any side effects of the providers happen in that order.
    return new DreiTvPlayer(contextProvider.get(), webSocketEventSenderProvider.get(), drmTodayEnvironmentProvider.get());
  }
}
