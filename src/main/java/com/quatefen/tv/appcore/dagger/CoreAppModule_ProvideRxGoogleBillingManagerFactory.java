/*
 * Supplies an RxGoogleBillingManager for injection. get() pulls a Context from the stored provider
 * and passes it to CoreAppModule.provideRxGoogleBillingManager through the proxy method, which
 * returns the module's result after a non-null check. Nothing is memoised here, so repeated get()
 * calls run the module method each time.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.tv.google.RxGoogleBillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideRxGoogleBillingManagerFactory implements Factory<RxGoogleBillingManager> {
    /**
     * Set once by the constructor and never reassigned; it is the factory's only input.
     */
    private final Provider<Context> contextProvider;

    public CoreAppModule_ProvideRxGoogleBillingManagerFactory(Provider<Context> contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    @Override // javax.inject.Provider
    public RxGoogleBillingManager get() {
        return provideInstance(this.contextProvider);
    }

    public static CoreAppModule_ProvideRxGoogleBillingManagerFactory create(Provider<Context> contextProvider2) {
        return new CoreAppModule_ProvideRxGoogleBillingManagerFactory(contextProvider2);
    }

    public static RxGoogleBillingManager provideInstance(Provider<Context> contextProvider2) {
        return proxyProvideRxGoogleBillingManager(contextProvider2.get());
    }

    public static RxGoogleBillingManager proxyProvideRxGoogleBillingManager(Context context) {
        RxGoogleBillingManager provideRxGoogleBillingManager = CoreAppModule.provideRxGoogleBillingManager(context);
        // A null result fails fast with a NullPointerException carrying this message.
        Preconditions.checkNotNull(provideRxGoogleBillingManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideRxGoogleBillingManager;
    }
}
