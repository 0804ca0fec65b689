/*
 * Supplies a DeviceName to the dependency graph by fetching a Context from the injected provider
 * and passing it to CoreAppModule.provideDeviceName$tv_app_core_release. get() goes through
 * provideInstance, which resolves the Context, then through the proxy method, which calls the
 * module and rejects a null result. Nothing is cached here, so each get() asks the provider and
 * the module again.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.tv.core.model.DeviceName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideDeviceName$tv_app_core_releaseFactory implements Factory<DeviceName> {
    /**
     * The Context is only requested when get() runs, not when the factory is constructed.
     */
    private final Provider<Context> contextProvider;

    public CoreAppModule_ProvideDeviceName$tv_app_core_releaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public DeviceName get() {
        return provideInstance(this.contextProvider);
    }

    public static CoreAppModule_ProvideDeviceName$tv_app_core_releaseFactory create(Provider<Context> contextProvider2) {
        return new CoreAppModule_ProvideDeviceName$tv_app_core_releaseFactory(contextProvider2);
    }

    public static DeviceName provideInstance(Provider<Context> contextProvider2) {
        return proxyProvideDeviceName$tv_app_core_release(contextProvider2.get());
    }

    public static DeviceName proxyProvideDeviceName$tv_app_core_release(Context context) {
        DeviceName provideDeviceName$tv_app_core_release = CoreAppModule.provideDeviceName$tv_app_core_release(context);
        Preconditions.checkNotNull(provideDeviceName$tv_app_core_release, "Cannot return null from a non-@Nullable @Provides method");
        return provideDeviceName$tv_app_core_release;
    }
}
