/*
 * Builds a DeviceIdInterceptor through the companion module around a DeviceId taken from its
 * provider. Its input is the type that the device-id factory in this package supplies. get()
 * resolves the DeviceId, the proxy calls the module with it, and a null interceptor is rejected.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.okhttp.DeviceIdInterceptor;
import com.quatefen.tv.core.model.DeviceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory implements Factory<DeviceIdInterceptor> {
  private final CoreAppModule.Companion module;

  private final Provider<DeviceId> deviceIdProvider;

  public CoreAppModule_Companion_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory(
      CoreAppModule.Companion module, Provider<DeviceId> deviceIdProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public DeviceIdInterceptor get() {
    return provideInstance(module, deviceIdProvider);
  }

  public static CoreAppModule_Companion_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module, Provider<DeviceId> deviceIdProvider) {
    return new CoreAppModule_Companion_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory(module, deviceIdProvider);
  }

  public static DeviceIdInterceptor provideInstance(CoreAppModule.Companion module,
      Provider<DeviceId> deviceIdProvider) {
    // The DeviceId is resolved on each call, so every interceptor built here gets the value the
    // provider returns at that moment.
    return proxyProvideDeviceIdInterceptor$tv_app_core_release(module, deviceIdProvider.get());
  }

  public static DeviceIdInterceptor proxyProvideDeviceIdInterceptor$tv_app_core_release(
      CoreAppModule.Companion instance, DeviceId deviceId) {
    // A null interceptor from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceIdInterceptor$tv_app_core_release(deviceId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
