/*
 * Supplies a DeviceType from a Context through the static
 * AppModule.provideDeviceType$dreitv_prodAndroidRelease, so the factory keeps only
 * contextProvider. The get() method calls provideInstance, which fetches the Context and passes it
 * to the proxy method. That method calls the module and rejects a null result.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.cabcommon.DeviceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceType$dreitv_prodAndroidReleaseFactory implements Factory<DeviceType> {
  /**
   * The Context is fetched lazily, on each request rather than at construction.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDeviceType$dreitv_prodAndroidReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceType get() {
    return provideInstance(contextProvider);
  }

  public static AppModule_ProvideDeviceType$dreitv_prodAndroidReleaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDeviceType$dreitv_prodAndroidReleaseFactory(contextProvider);
  }

  public static DeviceType provideInstance(Provider<Context> contextProvider) {
    // The Context is resolved here, right before the module call that needs it.
    return proxyProvideDeviceType$dreitv_prodAndroidRelease(contextProvider.get());
  }

  public static DeviceType proxyProvideDeviceType$dreitv_prodAndroidRelease(Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(AppModule.provideDeviceType$dreitv_prodAndroidRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
