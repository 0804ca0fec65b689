/*
 * Builds a SettingsReactor from three dependencies: a DreiTvUserStatusManager, a DeviceId and a
 * MobileTvApiService. The factory stores a provider for each one. On every get, it resolves all
 * three and passes them to the constructor in that fixed order. newSettingsReactor serves callers
 * that already hold resolved instances. Neither path checks the values or the result for null.
 */
package com.quatefen.tv.settings;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.user.DreiTvUserStatusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsReactor_Factory implements Factory<SettingsReactor> {
  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  /**
   * Providers are only stored here, so creating the factory does not create any dependency.
   */
  public SettingsReactor_Factory(Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DeviceId> deviceIdProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider) {
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
  }

  @Override
  public SettingsReactor get() {
    return provideInstance(dreiTvUserStatusManagerProvider, deviceIdProvider, mobileTvApiServiceProvider);
  }

  public static SettingsReactor_Factory create(
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DeviceId> deviceIdProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider) {
    return new SettingsReactor_Factory(dreiTvUserStatusManagerProvider, deviceIdProvider, mobileTvApiServiceProvider);
  }

  /**
   * Skips the providers entirely. The arguments go straight to the constructor without checks.
   */
  public static SettingsReactor newSettingsReactor(DreiTvUserStatusManager dreiTvUserStatusManager,
      DeviceId deviceId, MobileTvApiService mobileTvApiService) {
    return new SettingsReactor(dreiTvUserStatusManager, deviceId, mobileTvApiService);
  }

  public static SettingsReactor provideInstance(
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DeviceId> deviceIdProvider,
      Provider<MobileTvApiService> mobileTvApiServiceProvider) {
    // Providers are called left to right, so the user status manager is resolved before the device
    // id and the API service. Each get builds a new SettingsReactor.
    return new SettingsReactor(dreiTvUserStatusManagerProvider.get(), deviceIdProvider.get(), mobileTvApiServiceProvider.get());
  }
}
