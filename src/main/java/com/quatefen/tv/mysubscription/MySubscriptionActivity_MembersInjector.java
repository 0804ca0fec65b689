/*
 * Dagger members injector that fills five fields of an existing MySubscriptionActivity. It stores
 * providers, not values, so each injectMembers call asks every provider again through get().
 * Whether the activity receives shared or new objects therefore depends on how each provider is
 * scoped. The static inject methods assign a single field directly, which requires those activity
 * fields to be non-private and reachable from this package. Until injection runs, the fields keep
 * their default null values, so the activity must not use them earlier.
 */
package com.quatefen.tv.mysubscription;

import com.quatefen.rxschedulerprovider.SchedulerProvider;
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient;
import com.quatefen.tracker.DreiTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class MySubscriptionActivity_MembersInjector implements MembersInjector<MySubscriptionActivity> {
  /**
   * Each provider is kept unresolved until injectMembers runs; construction itself never calls
   * get().
   */
  private final Provider<SubscriptionServiceClient> subscriptionServiceClientProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<MySubscriptionActivityConfig> mySubscriptionActivityConfigProvider;

  private final Provider<DreiTracker> trackerProvider;

  private final Provider<AfterPurchaseAction> afterPurchaseActionProvider;

  public MySubscriptionActivity_MembersInjector(
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<MySubscriptionActivityConfig> mySubscriptionActivityConfigProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<AfterPurchaseAction> afterPurchaseActionProvider) {
    this.subscriptionServiceClientProvider = subscriptionServiceClientProvider;
    this.schedulerProvider = schedulerProvider;
    this.mySubscriptionActivityConfigProvider = mySubscriptionActivityConfigProvider;
    this.trackerProvider = trackerProvider;
    this.afterPurchaseActionProvider = afterPurchaseActionProvider;
  }

  /**
   * Static factory that does the same as the constructor, returned under the MembersInjector
   * interface.
   */
  public static MembersInjector<MySubscriptionActivity> create(
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<MySubscriptionActivityConfig> mySubscriptionActivityConfigProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<AfterPurchaseAction> afterPurchaseActionProvider) {
    return new MySubscriptionActivity_MembersInjector(subscriptionServiceClientProvider, schedulerProvider, mySubscriptionActivityConfigProvider, trackerProvider, afterPurchaseActionProvider);
  }

  /**
   * Plain field assignment with no null check; any value passed, including null, replaces what the
   * field held.
   */
  public static void injectSubscriptionServiceClient(MySubscriptionActivity instance,
      SubscriptionServiceClient subscriptionServiceClient) {
    instance.subscriptionServiceClient = subscriptionServiceClient;
  }

  /**
   * Overwrites the field even if it was set earlier, so calling this after injectMembers replaces
   * the injected value.
   */
  public static void injectSchedulerProvider(MySubscriptionActivity instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectMySubscriptionActivityConfig(MySubscriptionActivity instance,
      MySubscriptionActivityConfig mySubscriptionActivityConfig) {
    instance.mySubscriptionActivityConfig = mySubscriptionActivityConfig;
  }

  public static void injectTracker(MySubscriptionActivity instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAfterPurchaseAction(MySubscriptionActivity instance,
      AfterPurchaseAction afterPurchaseAction) {
    instance.afterPurchaseAction = afterPurchaseAction;
  }

  @Override
  public void injectMembers(MySubscriptionActivity instance) {
    injectSubscriptionServiceClient(instance, subscriptionServiceClientProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectMySubscriptionActivityConfig(instance, mySubscriptionActivityConfigProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAfterPurchaseAction(instance, afterPurchaseActionProvider.get());
  }
}
