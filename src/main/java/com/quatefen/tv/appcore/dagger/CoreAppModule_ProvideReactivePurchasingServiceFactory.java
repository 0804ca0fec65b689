/*
 * Supplies a ReactivePurchasingService built from a Context via
 * CoreAppModule.provideReactivePurchasingService. get() resolves the Context from the stored
 * provider only at call time, then the proxy calls the module and checks that the result is not
 * null. The static create, provideInstance and proxy methods give three entry points to the same
 * path, taking a provider to store, a provider to resolve, or a resolved Context.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.rxamazoniap.ReactivePurchasingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideReactivePurchasingServiceFactory implements Factory<ReactivePurchasingService> {
    private final Provider<Context> contextProvider;

    public CoreAppModule_ProvideReactivePurchasingServiceFactory(Provider<Context> contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    @Override // javax.inject.Provider
    public ReactivePurchasingService get() {
        return provideInstance(this.contextProvider);
    }

    public static CoreAppModule_ProvideReactivePurchasingServiceFactory create(Provider<Context> contextProvider2) {
        return new CoreAppModule_ProvideReactivePurchasingServiceFactory(contextProvider2);
    }

    public static ReactivePurchasingService provideInstance(Provider<Context> contextProvider2) {
        // The Context provider is consulted on each call, so whatever it returns at that moment is
        // what the module receives.
        return proxyProvideReactivePurchasingService(contextProvider2.get());
    }

    public static ReactivePurchasingService proxyProvideReactivePurchasingService(Context context) {
        ReactivePurchasingService provideReactivePurchasingService = CoreAppModule.provideReactivePurchasingService(context);
        Preconditions.checkNotNull(provideReactivePurchasingService, "Cannot return null from a non-@Nullable @Provides method");
        return provideReactivePurchasingService;
    }
}
