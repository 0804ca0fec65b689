/*
 * Builds a SubscriptionListReactor from a SubscriptionListClient, an InAppPurchaseLoader and a
 * ResourcesLoader, all from the same package. Each dependency is held as a provider and resolved
 * only inside provideInstance. Because get invokes provideInstance on each call, every get returns
 * a new reactor. newSubscriptionListReactor offers the same construction for values that are
 * already resolved. The constructor arguments keep one fixed order throughout: client, then
 * purchase loader, then resources loader.
 */
package com.quatefen.tv.subscriptionreactor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionListReactor_Factory implements Factory<SubscriptionListReactor> {
  private final Provider<SubscriptionListClient> subscriptionListClientProvider;

  private final Provider<InAppPurchaseLoader> inAppPurchaseLoaderProvider;

  private final Provider<ResourcesLoader> resourcesLoaderProvider;

  /**
   * Only stores the providers. Nothing is resolved until get is called.
   */
  public SubscriptionListReactor_Factory(
      Provider<SubscriptionListClient> subscriptionListClientProvider,
      Provider<InAppPurchaseLoader> inAppPurchaseLoaderProvider,
      Provider<ResourcesLoader> resourcesLoaderProvider) {
    this.subscriptionListClientProvider = subscriptionListClientProvider;
    this.inAppPurchaseLoaderProvider = inAppPurchaseLoaderProvider;
    this.resourcesLoaderProvider = resourcesLoaderProvider;
  }

  @Override
  public SubscriptionListReactor get() {
    return provideInstance(subscriptionListClientProvider, inAppPurchaseLoaderProvider, resourcesLoaderProvider);
  }

  public static SubscriptionListReactor_Factory create(
      Provider<SubscriptionListClient> subscriptionListClientProvider,
      Provider<InAppPurchaseLoader> inAppPurchaseLoaderProvider,
      Provider<ResourcesLoader> resourcesLoaderProvider) {
    return new SubscriptionListReactor_Factory(subscriptionListClientProvider, inAppPurchaseLoaderProvider, resourcesLoaderProvider);
  }

  public static SubscriptionListReactor newSubscriptionListReactor(
      SubscriptionListClient subscriptionListClient, InAppPurchaseLoader inAppPurchaseLoader,
      ResourcesLoader resourcesLoader) {
    // The arguments go straight to the constructor with no null check.
    return new SubscriptionListReactor(subscriptionListClient, inAppPurchaseLoader, resourcesLoader);
  }

  public static SubscriptionListReactor provideInstance(
      Provider<SubscriptionListClient> subscriptionListClientProvider,
      Provider<InAppPurchaseLoader> inAppPurchaseLoaderProvider,
      Provider<ResourcesLoader> resourcesLoaderProvider) {
    // Providers resolve left to right. If one throws, the later ones are not resolved and no
    // reactor is built.
    return new SubscriptionListReactor(subscriptionListClientProvider.get(), inAppPurchaseLoaderProvider.get(), resourcesLoaderProvider.get());
  }
}
