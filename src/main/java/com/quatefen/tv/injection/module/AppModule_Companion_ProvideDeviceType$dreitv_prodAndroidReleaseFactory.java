/*
 * Produces a DeviceType from the application Context by calling
 * AppModule.Companion.provideDeviceType$dreitv_prodAndroidRelease. get passes through
 * provideInstance, which reads a Context from its provider, to the static proxy. The proxy throws
 * NullPointerException with a fixed message when the module returns null. No value is kept, so
 * each get asks the module again.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.cabcommon.DeviceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideDeviceType$dreitv_prodAndroidReleaseFactory implements Factory<DeviceType> {
  private final AppModule.Companion module;

  /**
   * Read inside provideInstance on each get, not when the factory is built.
   */
  private final Provider<Context> applicationContextProvider;

  public AppModule_Companion_ProvideDeviceType$dreitv_prodAndroidReleaseFactory(
      AppModule.Companion module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DeviceType get() {
    return provideInstance(module, applicationContextProvider);
  }

  public static DeviceType provideInstance(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    return proxyProvideDeviceType$dreitv_prodAndroidRelease(module, applicationContextProvider.get());
  }

  public static AppModule_Companion_ProvideDeviceType$dreitv_prodAndroidReleaseFactory create(
      AppModule.Companion module, Provider<Context> applicationContextProvider) {
    return new AppModule_Companion_ProvideDeviceType$dreitv_prodAndroidReleaseFactory(module, applicationContextProvider);
  }

  /**
   * Usable directly with a ready Context; only the returned DeviceType is null-checked, not the
   * Context passed in.
   */
  public static DeviceType proxyProvideDeviceType$dreitv_prodAndroidRelease(
      AppModule.Companion instance, Context applicationContext) {
    return Preconditions.checkNotNull(instance.provideDeviceType$dreitv_prodAndroidRelease(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
