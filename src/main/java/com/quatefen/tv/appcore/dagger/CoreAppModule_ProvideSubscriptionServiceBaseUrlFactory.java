/*
 * Supplies a SubscriptionServiceBaseUrl built from a Context and a String, both resolved from
 * providers and passed to CoreAppModule.provideSubscriptionServiceBaseUrl. get() resolves both at
 * call time through provideInstance, and the proxy returns the module's result after a non-null
 * check.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideSubscriptionServiceBaseUrlFactory implements Factory<SubscriptionServiceBaseUrl> {
    /**
     * Supplies the String passed as the module's second argument; which string is bound here is
     * decided by whoever constructs this factory.
     */
    private final Provider<String> baseUrlProvider;
    private final Provider<Context> contextProvider;

    public CoreAppModule_ProvideSubscriptionServiceBaseUrlFactory(Provider<Context> contextProvider2, Provider<String> baseUrlProvider2) {
        this.contextProvider = contextProvider2;
        this.baseUrlProvider = baseUrlProvider2;
    }

    @Override // javax.inject.Provider
    public SubscriptionServiceBaseUrl get() {
        return provideInstance(this.contextProvider, this.baseUrlProvider);
    }

    public static CoreAppModule_ProvideSubscriptionServiceBaseUrlFactory create(Provider<Context> contextProvider2, Provider<String> baseUrlProvider2) {
        return new CoreAppModule_ProvideSubscriptionServiceBaseUrlFactory(contextProvider2, baseUrlProvider2);
    }

    public static SubscriptionServiceBaseUrl provideInstance(Provider<Context> contextProvider2, Provider<String> baseUrlProvider2) {
        // The Context is fetched before the String, following Java's left-to-right argument
        // evaluation.
        return proxyProvideSubscriptionServiceBaseUrl(contextProvider2.get(), baseUrlProvider2.get());
    }

    public static SubscriptionServiceBaseUrl proxyProvideSubscriptionServiceBaseUrl(Context context, String str) {
        // The string is passed through unchanged; this class does not validate it, whether it is
        // null or empty.
        SubscriptionServiceBaseUrl provideSubscriptionServiceBaseUrl = CoreAppModule.provideSubscriptionServiceBaseUrl(context, str);
        Preconditions.checkNotNull(provideSubscriptionServiceBaseUrl, "Cannot return null from a non-@Nullable @Provides method");
        return provideSubscriptionServiceBaseUrl;
    }
}
