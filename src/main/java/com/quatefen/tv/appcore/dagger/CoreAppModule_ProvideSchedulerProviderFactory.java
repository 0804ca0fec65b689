/*
 * Supplies a SchedulerProvider from the input-free CoreAppModule.provideSchedulerProvider, passing
 * get() through provideInstance to a proxy that rejects null. The factory keeps no state, so
 * create() always returns the one static INSTANCE.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.rxschedulerprovider.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
    private static final CoreAppModule_ProvideSchedulerProviderFactory INSTANCE = new CoreAppModule_ProvideSchedulerProviderFactory();

    @Override // javax.inject.Provider
    public SchedulerProvider get() {
        return provideInstance();
    }

    public static CoreAppModule_ProvideSchedulerProviderFactory create() {
        return INSTANCE;
    }

    public static SchedulerProvider provideInstance() {
        return proxyProvideSchedulerProvider();
    }

    /**
     * Callable directly without a factory object; it invokes the module anew on each call and
     * throws a NullPointerException if that call yields null.
     */
    public static SchedulerProvider proxyProvideSchedulerProvider() {
        SchedulerProvider provideSchedulerProvider = CoreAppModule.provideSchedulerProvider();
        Preconditions.checkNotNull(provideSchedulerProvider, "Cannot return null from a non-@Nullable @Provides method");
        return provideSchedulerProvider;
    }
}
