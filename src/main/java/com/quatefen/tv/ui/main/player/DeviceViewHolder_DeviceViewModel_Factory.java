/*
 * Builds a DeviceViewHolder.DeviceViewModel from a Context. get() asks the stored provider for a
 * Context on every call and returns a new view model. The static helpers do the same from a
 * provider or from a ready Context.
 */
package com.quatefen.tv.ui.main.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewHolder_DeviceViewModel_Factory implements Factory<DeviceViewHolder.DeviceViewModel> {
  private final Provider<Context> contextProvider;

  public DeviceViewHolder_DeviceViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceViewHolder.DeviceViewModel get() {
    return provideInstance(contextProvider);
  }

  public static DeviceViewHolder_DeviceViewModel_Factory create(Provider<Context> contextProvider) {
    return new DeviceViewHolder_DeviceViewModel_Factory(contextProvider);
  }

  /**
   * Nothing is cached, so each call yields a separate view model.
   */
  public static DeviceViewHolder.DeviceViewModel provideInstance(Provider<Context> contextProvider) {
    return new DeviceViewHolder.DeviceViewModel(contextProvider.get());
  }

  /**
   * Calls no provider; the caller chooses the exact Context.
   */
  public static DeviceViewHolder.DeviceViewModel newDeviceViewModel(Context context) {
    return new DeviceViewHolder.DeviceViewModel(context);
  }
}
