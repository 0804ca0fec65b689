/*
 * Builds SocketLifecycleListener objects for Dagger, each wrapping the DreiTvWebSocketManager
 * taken from the stored provider at the moment get is called.
 */
package com.quatefen.tv.appcore.socket;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketLifecycleListener_Factory implements Factory<SocketLifecycleListener> {
  private final Provider<DreiTvWebSocketManager> webSocketManagerProvider;

  public SocketLifecycleListener_Factory(Provider<DreiTvWebSocketManager> webSocketManagerProvider) {
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public SocketLifecycleListener get() {
    return provideInstance(webSocketManagerProvider);
  }

  public static SocketLifecycleListener_Factory create(
      Provider<DreiTvWebSocketManager> webSocketManagerProvider) {
    return new SocketLifecycleListener_Factory(webSocketManagerProvider);
  }

  public static SocketLifecycleListener newSocketLifecycleListener(
      DreiTvWebSocketManager webSocketManager) {
    return new SocketLifecycleListener(webSocketManager);
  }

  public static SocketLifecycleListener provideInstance(
      Provider<DreiTvWebSocketManager> webSocketManagerProvider) {
    // The manager provider is queried on every call, so whether listeners share one manager
    // depends on how that binding is scoped, not on this factory.
    return new SocketLifecycleListener(webSocketManagerProvider.get());
  }
}
