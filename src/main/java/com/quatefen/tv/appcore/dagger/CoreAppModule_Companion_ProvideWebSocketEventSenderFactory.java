/*
 * Supplies a WebSocketEventSender by passing a DreiTvWebSocketManager to the module's
 * provideWebSocketEventSender method. get() forwards to provideInstance, which resolves the
 * manager from its provider at call time. The manager then goes through
 * proxyProvideWebSocketEventSender, where the module result is null-checked. Nothing is cached, so
 * each get() reaches the module method again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.player.socket.WebSocketEventSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideWebSocketEventSenderFactory implements Factory<WebSocketEventSender> {
  private final CoreAppModule.Companion module;

  /**
   * Queried per get() call, not during construction, so the manager is obtained only when a sender
   * is requested.
   */
  private final Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider;

  public CoreAppModule_Companion_ProvideWebSocketEventSenderFactory(CoreAppModule.Companion module,
      Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider) {
    this.module = module;
    this.dreiTvWebSocketManagerProvider = dreiTvWebSocketManagerProvider;
  }

  @Override
  public WebSocketEventSender get() {
    return provideInstance(module, dreiTvWebSocketManagerProvider);
  }

  public static CoreAppModule_Companion_ProvideWebSocketEventSenderFactory create(
      CoreAppModule.Companion module,
      Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider) {
    return new CoreAppModule_Companion_ProvideWebSocketEventSenderFactory(module, dreiTvWebSocketManagerProvider);
  }

  /**
   * Static so a caller with a module and a provider can obtain the sender without a factory
   * instance.
   */
  public static WebSocketEventSender provideInstance(CoreAppModule.Companion module,
      Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider) {
    return proxyProvideWebSocketEventSender(module, dreiTvWebSocketManagerProvider.get());
  }

  public static WebSocketEventSender proxyProvideWebSocketEventSender(CoreAppModule.Companion instance,
      DreiTvWebSocketManager dreiTvWebSocketManager) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of returning null.
    return Preconditions.checkNotNull(instance.provideWebSocketEventSender(dreiTvWebSocketManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
