/*
 * Supplies a LicenseLoader for injection by resolving a Context and passing it to
 * CoreAppModule.provideLicenseLoader. The call path is get(), then provideInstance, then the
 * proxy, which returns the module's result only after a non-null check.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.branovex.LicenseLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideLicenseLoaderFactory implements Factory<LicenseLoader> {
    private final Provider<Context> contextProvider;

    public CoreAppModule_ProvideLicenseLoaderFactory(Provider<Context> contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    @Override // javax.inject.Provider
    public LicenseLoader get() {
        return provideInstance(this.contextProvider);
    }

    /**
     * Builds a new factory on every call, unlike the stateless factories that share one instance,
     * because each factory keeps its own Context provider.
     */
    public static CoreAppModule_ProvideLicenseLoaderFactory create(Provider<Context> contextProvider2) {
        return new CoreAppModule_ProvideLicenseLoaderFactory(contextProvider2);
    }

    public static LicenseLoader provideInstance(Provider<Context> contextProvider2) {
        return proxyProvideLicenseLoader(contextProvider2.get());
    }

    public static LicenseLoader proxyProvideLicenseLoader(Context context) {
        LicenseLoader provideLicenseLoader = CoreAppModule.provideLicenseLoader(context);
        Preconditions.checkNotNull(provideLicenseLoader, "Cannot return null from a non-@Nullable @Provides method");
        return provideLicenseLoader;
    }
}
