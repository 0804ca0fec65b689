/*
 * Supplies the SubscriptionServiceMoshiWrapper for the subscription client. The module method
 * takes no dependencies, so the factory holds no providers, and one shared instance serves every
 * create() call. Each get() still calls the module method afresh and null-checks what it returns.
 */
package com.quatefen.subscriptionserviceclient.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionServiceModule_ProvideSubscriptionServiceMoshi$subscriptionserviceclient_releaseFactory implements Factory<SubscriptionServiceMoshiWrapper> {
  /**
   * Holds no state, so one eagerly built instance is enough and create() never allocates.
   */
  private static final SubscriptionServiceModule_ProvideSubscriptionServiceMoshi$subscriptionserviceclient_releaseFactory INSTANCE = new SubscriptionServiceModule_ProvideSubscriptionServiceMoshi$subscriptionserviceclient_releaseFactory();

  public static SubscriptionServiceModule_ProvideSubscriptionServiceMoshi$subscriptionserviceclient_releaseFactory create(
      ) {
    return INSTANCE;
  }

  public static SubscriptionServiceMoshiWrapper provideInstance() {
    return proxyProvideSubscriptionServiceMoshi$subscriptionserviceclient_release();
  }

  public static SubscriptionServiceMoshiWrapper proxyProvideSubscriptionServiceMoshi$subscriptionserviceclient_release(
      ) {
    SubscriptionServiceMoshiWrapper moshi = SubscriptionServiceModule.provideSubscriptionServiceMoshi$subscriptionserviceclient_release();
    Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable @Provides method");
    return moshi;
  }

  @Override
  public SubscriptionServiceMoshiWrapper get() {
    return provideInstance();
  }
}
