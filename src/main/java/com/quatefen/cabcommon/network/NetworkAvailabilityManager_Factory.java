/*
 * Makes a NetworkAvailabilityManager for Dagger by calling its constructor with the Context that
 * the stored provider returns. No module is involved, and no instance is kept between calls.
 */
package com.quatefen.cabcommon.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkAvailabilityManager_Factory implements Factory<NetworkAvailabilityManager> {
  private final Provider<Context> contextProvider;

  public NetworkAvailabilityManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkAvailabilityManager get() {
    return provideInstance(contextProvider);
  }

  public static NetworkAvailabilityManager_Factory create(Provider<Context> contextProvider) {
    return new NetworkAvailabilityManager_Factory(contextProvider);
  }

  /**
   * For callers that already have a Context. There is no null check, because a constructor cannot
   * return null.
   */
  public static NetworkAvailabilityManager newNetworkAvailabilityManager(Context context) {
    return new NetworkAvailabilityManager(context);
  }

  public static NetworkAvailabilityManager provideInstance(Provider<Context> contextProvider) {
    return new NetworkAvailabilityManager(contextProvider.get());
  }
}
