/*
 * Supplies an OperatingSystem value from CoreAppModule.provideOperatingSystem$tv_app_core_release,
 * which takes no inputs. Because nothing is injected, the factory has no fields beyond one shared
 * static instance. get() simply forwards through provideInstance to the proxy's null-checked
 * module call.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.OperatingSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideOperatingSystem$tv_app_core_releaseFactory implements Factory<OperatingSystem> {
    /**
     * Created once and handed out by create(); sharing is possible because the factory keeps no
     * per-instance state.
     */
    private static final CoreAppModule_ProvideOperatingSystem$tv_app_core_releaseFactory INSTANCE = new CoreAppModule_ProvideOperatingSystem$tv_app_core_releaseFactory();

    @Override // javax.inject.Provider
    public OperatingSystem get() {
        return provideInstance();
    }

    public static CoreAppModule_ProvideOperatingSystem$tv_app_core_releaseFactory create() {
        return INSTANCE;
    }

    public static OperatingSystem provideInstance() {
        return proxyProvideOperatingSystem$tv_app_core_release();
    }

    public static OperatingSystem proxyProvideOperatingSystem$tv_app_core_release() {
        OperatingSystem provideOperatingSystem$tv_app_core_release = CoreAppModule.provideOperatingSystem$tv_app_core_release();
        Preconditions.checkNotNull(provideOperatingSystem$tv_app_core_release, "Cannot return null from a non-@Nullable @Provides method");
        return provideOperatingSystem$tv_app_core_release;
    }
}
