/*
 * Supplies a SubscriptionListClient to Dagger by resolving a Retrofit instance from the injected
 * provider and handing it to the static SubscriptionListModule provider method. Control goes from
 * get() to provideInstance, which fetches Retrofit, and then to the proxy, which calls the module
 * and checks the result. No client is kept between calls, so each get() goes through the whole
 * path again.
 */
package com.quatefen.tv.subscriptionreactor.dagger;

import com.quatefen.tv.subscriptionreactor.SubscriptionListClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubscriptionListModule_ProvideSubscriptionListClient$subscriptionreactor_releaseFactory implements Factory<SubscriptionListClient> {
  /**
   * Read only in provideInstance, once per request; the constructor just stores it.
   */
  private final Provider<Retrofit> retrofitProvider;

  public SubscriptionListModule_ProvideSubscriptionListClient$subscriptionreactor_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionListClient get() {
    return provideInstance(retrofitProvider);
  }

  public static SubscriptionListClient provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideSubscriptionListClient$subscriptionreactor_release(retrofitProvider.get());
  }

  public static SubscriptionListModule_ProvideSubscriptionListClient$subscriptionreactor_releaseFactory create(Provider<Retrofit> retrofitProvider) {
    return new SubscriptionListModule_ProvideSubscriptionListClient$subscriptionreactor_releaseFactory(retrofitProvider);
  }

  /**
   * Proxies {@link SubscriptionListModule#provideSubscriptionListClient$subscriptionreactor_release(Retrofit)}.
   */
  public static SubscriptionListClient proxyProvideSubscriptionListClient$subscriptionreactor_release(
      Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException carrying this message, so a
    // null client is never returned.
    return Preconditions.checkNotNull(
        SubscriptionListModule.provideSubscriptionListClient$subscriptionreactor_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
