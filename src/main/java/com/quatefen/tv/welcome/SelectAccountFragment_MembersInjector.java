/*
 * Injects a SelectAccountFragment with a tracker, a DeviceType and the Amazon and Google managers.
 * It follows the shape of the other injectors in this package: one provider per field, a create
 * method mirroring the constructor, per-field static setters, and an injectMembers that queries
 * every provider once.
 */
package com.quatefen.tv.welcome;

import com.quatefen.cabcommon.DeviceType;
import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.amazon.AmazonManager;
import com.quatefen.tv.google.GoogleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAccountFragment_MembersInjector implements MembersInjector<SelectAccountFragment> {
  private final Provider<DreiTracker> trackerProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<AmazonManager> amazonManagerProvider;

  private final Provider<GoogleManager> googleManagerProvider;

  /**
   * The parameter order here (tracker, device type, Amazon, Google) differs from
   * PurchaseFragment_MembersInjector, so callers must follow this signature. The distinct Provider
   * types catch a swap at compile time.
   */
  public SelectAccountFragment_MembersInjector(
      Provider<DreiTracker> trackerProvider,
      Provider<DeviceType> deviceTypeProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider) {
    this.trackerProvider = trackerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.amazonManagerProvider = amazonManagerProvider;
    this.googleManagerProvider = googleManagerProvider;
  }

  public static MembersInjector<SelectAccountFragment> create(
      Provider<DreiTracker> trackerProvider,
      Provider<DeviceType> deviceTypeProvider,
      Provider<AmazonManager> amazonManagerProvider,
      Provider<GoogleManager> googleManagerProvider) {
    return new SelectAccountFragment_MembersInjector(
        trackerProvider,
        deviceTypeProvider,
        amazonManagerProvider,
        googleManagerProvider);
  }

  public static void injectTracker(
      SelectAccountFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectDeviceType(
      SelectAccountFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectAmazonManager(
      SelectAccountFragment instance, AmazonManager amazonManager) {
    instance.amazonManager = amazonManager;
  }

  public static void injectGoogleManager(
      SelectAccountFragment instance, GoogleManager googleManager) {
    instance.googleManager = googleManager;
  }

  @Override
  public void injectMembers(SelectAccountFragment instance) {
    // Each injection makes four get() calls in field declaration order. If one throws, the earlier
    // fields are set and the later ones keep their prior values.
    instance.tracker = trackerProvider.get();
    instance.deviceType = deviceTypeProvider.get();
    instance.amazonManager = amazonManagerProvider.get();
    instance.googleManager = googleManagerProvider.get();
  }
}
