/*
 * Equips a PurchaseFragment with a subscription client, the Amazon and Google managers, a tracker
 * and a DeviceType. The constructor and create take the five providers in the same fixed order.
 * injectMembers reads each provider once into the fragment's fields, while the static inject
 * methods set one field at a time from a given value.
 */
package com.quatefen.tv.welcome;

import com.quatefen.cabcommon.DeviceType;
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient;
import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.amazon.AmazonManager;
import com.quatefen.tv.google.GoogleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseFragment_MembersInjector implements
    MembersInjector<PurchaseFragment> {
  private final Provider<SubscriptionServiceClient> subscriptionServiceClientProvider;

  private final Provider<AmazonManager> amazonManagerProvider;

  private final Provider<GoogleManager> googleManagerProvider;

  private final Provider<DreiTracker> trackerProvider;

  /**
   * DeviceType is injected like any other dependency. The fragment sees whatever value the binding
   * behind this provider yields, fetched anew on each injectMembers call.
   */
  private final Provider<DeviceType> deviceTypeProvider;

  /**
   * Every parameter has a distinct Provider type, so passing the providers in the wrong order
   * fails to compile rather than wiring the wrong field.
   */
  public PurchaseFragment_MembersInjector(
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<DeviceType> deviceTypeProvider) {
    this.subscriptionServiceClientProvider = subscriptionServiceClientProvider;
    this.amazonManagerProvider = amazonManagerProvider;
    this.googleManagerProvider = googleManagerProvider;
    this.trackerProvider = trackerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static MembersInjector<PurchaseFragment> create(
      Provider<SubscriptionServiceClient> subscriptionServiceClientProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider,
      Provider<DreiTracker> trackerProvider,
      Provider<DeviceType> deviceTypeProvider) {
    return new PurchaseFragment_MembersInjector(
        subscriptionServiceClientProvider,
        amazonManagerProvider,
        googleManagerProvider,
        trackerProvider,
        deviceTypeProvider);
  }

  public static void injectSubscriptionServiceClient(
      PurchaseFragment instance,
      SubscriptionServiceClient subscriptionServiceClient) {
    instance.subscriptionServiceClient = subscriptionServiceClient;
  }

  public static void injectAmazonManager(
      PurchaseFragment instance, AmazonManager amazonManager) {
    instance.amazonManager = amazonManager;
  }

  public static void injectGoogleManager(
      PurchaseFragment instance, GoogleManager googleManager) {
    instance.googleManager = googleManager;
  }

  public static void injectTracker(
      PurchaseFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Sets only deviceType. For a fragment built outside the injector, the other four fields stay as
   * they were unless their own inject methods are also called.
   */
  public static void injectDeviceType(
      PurchaseFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  @Override
  public void injectMembers(PurchaseFragment instance) {
    // Fields are filled top to bottom. An exception from a later provider, for example
    // deviceTypeProvider, leaves the first four fields assigned and deviceType unchanged.
    instance.subscriptionServiceClient = subscriptionServiceClientProvider.get();
    instance.amazonManager = amazonManagerProvider.get();
    instance.googleManager = googleManagerProvider.get();
    instance.tracker = trackerProvider.get();
    instance.deviceType = deviceTypeProvider.get();
  }
}
