/*
 * Supplies a DrmTodayEnvironment built from a Context: get() resolves the Context from the stored
 * provider and hands it to CoreAppModule.provideDrmTodayEnvironment through the static proxy. The
 * static methods let callers skip the factory object, passing either a provider to provideInstance
 * or an already-resolved Context to the proxy.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.tv.player.drm.DrmTodayEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideDrmTodayEnvironmentFactory implements Factory<DrmTodayEnvironment> {
    private final Provider<Context> contextProvider;

    public CoreAppModule_ProvideDrmTodayEnvironmentFactory(Provider<Context> contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    @Override // javax.inject.Provider
    public DrmTodayEnvironment get() {
        return provideInstance(this.contextProvider);
    }

    public static CoreAppModule_ProvideDrmTodayEnvironmentFactory create(Provider<Context> contextProvider2) {
        return new CoreAppModule_ProvideDrmTodayEnvironmentFactory(contextProvider2);
    }

    public static DrmTodayEnvironment provideInstance(Provider<Context> contextProvider2) {
        return proxyProvideDrmTodayEnvironment(contextProvider2.get());
    }

    public static DrmTodayEnvironment proxyProvideDrmTodayEnvironment(Context context) {
        DrmTodayEnvironment provideDrmTodayEnvironment = CoreAppModule.provideDrmTodayEnvironment(context);
        // A null from the module method stops here with a NullPointerException carrying this
        // message, so no consumer ever receives a null environment.
        Preconditions.checkNotNull(provideDrmTodayEnvironment, "Cannot return null from a non-@Nullable @Provides method");
        return provideDrmTodayEnvironment;
    }
}
