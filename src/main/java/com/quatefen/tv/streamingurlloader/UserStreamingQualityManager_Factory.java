/*
 * Builds a UserStreamingQualityManager from a CurrentNetworkTypeManager, an Android Context and a
 * DeviceType. The three providers are stored at construction and resolved only inside
 * provideInstance. Because get calls provideInstance every time, each get returns a new manager.
 * newUserStreamingQualityManager takes already resolved values for callers that have no providers.
 * The argument order is network type manager, then context, then device type, which matches the
 * constructor.
 */
package com.quatefen.tv.streamingurlloader;

import android.content.Context;

import com.quatefen.cabcommon.DeviceType;
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStreamingQualityManager_Factory implements Factory<UserStreamingQualityManager> {
  private final Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider;

  /**
   * Which Context this yields is decided by whatever binding supplies the provider, not by this
   * class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  public UserStreamingQualityManager_Factory(
      Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider,
      Provider<Context> contextProvider, Provider<DeviceType> deviceTypeProvider) {
    this.currentNetworkTypeManagerProvider = currentNetworkTypeManagerProvider;
    this.contextProvider = contextProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public UserStreamingQualityManager get() {
    return provideInstance(currentNetworkTypeManagerProvider, contextProvider, deviceTypeProvider);
  }

  public static UserStreamingQualityManager_Factory create(
      Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider,
      Provider<Context> contextProvider, Provider<DeviceType> deviceTypeProvider) {
    return new UserStreamingQualityManager_Factory(currentNetworkTypeManagerProvider, contextProvider, deviceTypeProvider);
  }

  public static UserStreamingQualityManager newUserStreamingQualityManager(
      CurrentNetworkTypeManager currentNetworkTypeManager, Context context,
      DeviceType deviceType) {
    return new UserStreamingQualityManager(currentNetworkTypeManager, context, deviceType);
  }

  public static UserStreamingQualityManager provideInstance(
      Provider<CurrentNetworkTypeManager> currentNetworkTypeManagerProvider,
      Provider<Context> contextProvider, Provider<DeviceType> deviceTypeProvider) {
    // Each provider's get runs once per call, in argument order. Nothing is null-checked before
    // the constructor runs.
    return new UserStreamingQualityManager(currentNetworkTypeManagerProvider.get(), contextProvider.get(), deviceTypeProvider.get());
  }
}
