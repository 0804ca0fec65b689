/*
 * Supplies SubscriptionServiceClient to a Dagger graph from three providers: the subscription
 * Moshi wrapper, an OkHttpClient and the service base URL. The constructor and create() store the
 * providers unresolved. Each get() resolves all three and hands them to the static module method,
 * then rejects a null result. No instance is kept between calls, so every get() reaches the module
 * method again.
 */
package com.quatefen.subscriptionserviceclient.dagger;

import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl;
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SubscriptionServiceModule_ProvideSubscriptionServiceClient$subscriptionserviceclient_releaseFactory implements Factory<SubscriptionServiceClient> {
  /**
   * Providers are kept in the order the module method takes its arguments: wrapper, OkHttpClient,
   * base URL. create(), the constructor and provideInstance use that same order.
   */
  private final Provider<SubscriptionServiceMoshiWrapper> subscriptionServiceMoshiWrapperProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SubscriptionServiceBaseUrl> subscriptionServiceBaseUrlProvider;

  public SubscriptionServiceModule_ProvideSubscriptionServiceClient$subscriptionserviceclient_releaseFactory(
      Provider<SubscriptionServiceMoshiWrapper> subscriptionServiceMoshiWrapperProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SubscriptionServiceBaseUrl> subscriptionServiceBaseUrlProvider) {
    this.subscriptionServiceMoshiWrapperProvider = subscriptionServiceMoshiWrapperProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.subscriptionServiceBaseUrlProvider = subscriptionServiceBaseUrlProvider;
  }

  public static SubscriptionServiceModule_ProvideSubscriptionServiceClient$subscriptionserviceclient_releaseFactory create(
      Provider<SubscriptionServiceMoshiWrapper> subscriptionServiceMoshiWrapperProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SubscriptionServiceBaseUrl> subscriptionServiceBaseUrlProvider) {
    return new SubscriptionServiceModule_ProvideSubscriptionServiceClient$subscriptionserviceclient_releaseFactory(subscriptionServiceMoshiWrapperProvider, okHttpClientProvider, subscriptionServiceBaseUrlProvider);
  }

  public static SubscriptionServiceClient provideInstance(
      Provider<SubscriptionServiceMoshiWrapper> subscriptionServiceMoshiWrapperProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SubscriptionServiceBaseUrl> subscriptionServiceBaseUrlProvider) {
    // Each call resolves all three providers in argument order before the module method runs, and
    // a failure in any of them stops the build.
    return proxyProvideSubscriptionServiceClient$subscriptionserviceclient_release(subscriptionServiceMoshiWrapperProvider.get(), okHttpClientProvider.get(), subscriptionServiceBaseUrlProvider.get());
  }

  public static SubscriptionServiceClient proxyProvideSubscriptionServiceClient$subscriptionserviceclient_release(
      SubscriptionServiceMoshiWrapper subscriptionServiceMoshiWrapper, OkHttpClient okHttpClient,
      SubscriptionServiceBaseUrl subscriptionServiceBaseUrl) {
    // Static call on SubscriptionServiceModule, so no module instance is needed. A null result
    // becomes a NullPointerException on the next line instead of reaching the injection site.
    SubscriptionServiceClient client = SubscriptionServiceModule.provideSubscriptionServiceClient$subscriptionserviceclient_release(subscriptionServiceMoshiWrapper, okHttpClient, subscriptionServiceBaseUrl);
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public SubscriptionServiceClient get() {
    // Nothing is cached here, so repeated get() calls each build a client through the module
    // method.
    return provideInstance(subscriptionServiceMoshiWrapperProvider, okHttpClientProvider, subscriptionServiceBaseUrlProvider);
  }
}
