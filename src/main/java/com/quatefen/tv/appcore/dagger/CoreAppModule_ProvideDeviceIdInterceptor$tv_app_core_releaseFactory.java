/*
 * Builds a DeviceIdInterceptor from a DeviceId through CoreAppModule's static provides method.
 * Each get() first pulls a DeviceId from the injected Provider, which may itself run another
 * factory, and only then builds the interceptor. So if getting the DeviceId throws, construction
 * stops before the module is called.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.okhttp.DeviceIdInterceptor;
import com.quatefen.tv.core.model.DeviceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory implements Factory<DeviceIdInterceptor> {
  private final Provider<DeviceId> deviceIdProvider;

  public CoreAppModule_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory(
      Provider<DeviceId> deviceIdProvider) {
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public DeviceIdInterceptor get() {
    return provideInstance(deviceIdProvider);
  }

  public static CoreAppModule_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory create(
      Provider<DeviceId> deviceIdProvider) {
    return new CoreAppModule_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory(deviceIdProvider);
  }

  public static DeviceIdInterceptor provideInstance(Provider<DeviceId> deviceIdProvider) {
    return proxyProvideDeviceIdInterceptor$tv_app_core_release(deviceIdProvider.get());
  }

  public static DeviceIdInterceptor proxyProvideDeviceIdInterceptor$tv_app_core_release(
      DeviceId deviceId) {
    // The module's result is checked for null, but the DeviceId passed in is not checked here.
    return Preconditions.checkNotNull(CoreAppModule.provideDeviceIdInterceptor$tv_app_core_release(deviceId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
