/*
 * Produces a SubscriptionServiceBaseUrl from a Context and a String. get() forwards to
 * provideInstance, which resolves the Context first and then the String, and passes both with the
 * module to proxyProvideSubscriptionServiceBaseUrl. That method calls
 * provideSubscriptionServiceBaseUrl and rejects a null result. No value is cached, so each get()
 * queries both providers anew.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideSubscriptionServiceBaseUrlFactory implements Factory<SubscriptionServiceBaseUrl> {
  private final CoreAppModule.Companion module;

  private final Provider<Context> contextProvider;

  /**
   * Typed as a plain String provider; which String it yields depends entirely on how the graph
   * binds it.
   */
  private final Provider<String> baseUrlProvider;

  public CoreAppModule_Companion_ProvideSubscriptionServiceBaseUrlFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public SubscriptionServiceBaseUrl get() {
    return provideInstance(module, contextProvider, baseUrlProvider);
  }

  public static CoreAppModule_Companion_ProvideSubscriptionServiceBaseUrlFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    return new CoreAppModule_Companion_ProvideSubscriptionServiceBaseUrlFactory(module, contextProvider, baseUrlProvider);
  }

  /**
   * Argument evaluation order means the context provider is queried before the base URL provider;
   * if the first throws, the second is never reached.
   */
  public static SubscriptionServiceBaseUrl provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider, Provider<String> baseUrlProvider) {
    return proxyProvideSubscriptionServiceBaseUrl(module, contextProvider.get(), baseUrlProvider.get());
  }

  /**
   * Parameter order (context, then baseUrl) mirrors the module method and must stay aligned with
   * it.
   */
  public static SubscriptionServiceBaseUrl proxyProvideSubscriptionServiceBaseUrl(
      CoreAppModule.Companion instance, Context context, String baseUrl) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSubscriptionServiceBaseUrl(context, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
