/*
 * Supplies a WebSocketEventSender by resolving a DreiTvWebSocketManager and passing it to
 * CoreAppModule.provideWebSocketEventSender. The chain runs from get() to provideInstance, which
 * resolves the manager, and then to the proxy, which calls the module and rejects a null result.
 * Whether the returned sender is the manager itself or something built from it is decided by the
 * module method.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.player.socket.WebSocketEventSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideWebSocketEventSenderFactory implements Factory<WebSocketEventSender> {
    private final Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider;

    /**
     * Only the provider is stored here; the manager is not requested until get() runs, and it is
     * requested again on each later call.
     */
    public CoreAppModule_ProvideWebSocketEventSenderFactory(Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider2) {
        this.dreiTvWebSocketManagerProvider = dreiTvWebSocketManagerProvider2;
    }

    @Override // javax.inject.Provider
    public WebSocketEventSender get() {
        return provideInstance(this.dreiTvWebSocketManagerProvider);
    }

    public static CoreAppModule_ProvideWebSocketEventSenderFactory create(Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider2) {
        return new CoreAppModule_ProvideWebSocketEventSenderFactory(dreiTvWebSocketManagerProvider2);
    }

    public static WebSocketEventSender provideInstance(Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider2) {
        return proxyProvideWebSocketEventSender(dreiTvWebSocketManagerProvider2.get());
    }

    public static WebSocketEventSender proxyProvideWebSocketEventSender(DreiTvWebSocketManager dreiTvWebSocketManager) {
        WebSocketEventSender provideWebSocketEventSender = CoreAppModule.provideWebSocketEventSender(dreiTvWebSocketManager);
        Preconditions.checkNotNull(provideWebSocketEventSender, "Cannot return null from a non-@Nullable @Provides method");
        return provideWebSocketEventSender;
    }
}
