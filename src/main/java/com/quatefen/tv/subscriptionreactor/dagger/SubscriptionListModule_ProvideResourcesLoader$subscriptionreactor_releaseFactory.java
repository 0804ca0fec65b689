/*
 * Supplies a ResourcesLoader to Dagger by taking a Context from the injected provider and passing
 * it to the static SubscriptionListModule provider method. Both get() and provideInstance resolve
 * the Context at call time, so each call asks the provider again and calls the module method
 * again. Nothing is cached in this class.
 */
package com.quatefen.tv.subscriptionreactor.dagger;

import android.content.Context;

import com.quatefen.tv.subscriptionreactor.ResourcesLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionListModule_ProvideResourcesLoader$subscriptionreactor_releaseFactory implements Factory<ResourcesLoader> {
  /**
   * Only stored by the constructor; the Context is resolved inside provideInstance on each
   * request.
   */
  private final Provider<Context> contextProvider;

  public SubscriptionListModule_ProvideResourcesLoader$subscriptionreactor_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesLoader get() {
    return provideInstance(contextProvider);
  }

  public static ResourcesLoader provideInstance(Provider<Context> contextProvider) {
    return proxyProvideResourcesLoader$subscriptionreactor_release(contextProvider.get());
  }

  public static SubscriptionListModule_ProvideResourcesLoader$subscriptionreactor_releaseFactory create(Provider<Context> contextProvider) {
    return new SubscriptionListModule_ProvideResourcesLoader$subscriptionreactor_releaseFactory(contextProvider);
  }

  /**
   * Proxies {@link SubscriptionListModule#provideResourcesLoader$subscriptionreactor_release(Context)}.
   */
  public static ResourcesLoader proxyProvideResourcesLoader$subscriptionreactor_release(
      Context context) {
    // checkNotNull turns a null result from the module method into a NullPointerException with
    // this message, so callers never receive null.
    return Preconditions.checkNotNull(
        SubscriptionListModule.provideResourcesLoader$subscriptionreactor_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
