/*
 * Supplies a DeviceIsRootedSource by handing a DeviceIsRootedStorage to the module's
 * provideDeviceIsRootedSource method. get() forwards to provideInstance. That method resolves the
 * storage from its provider only at that moment and passes it to proxyProvideDeviceIsRootedSource,
 * which null-checks the module's result. Nothing is cached here, so every get() reaches the module
 * method again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage;
import com.quatefen.tv.streamingurlloader.DeviceIsRootedSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideDeviceIsRootedSourceFactory implements Factory<DeviceIsRootedSource> {
  private final CoreAppModule.Companion module;

  /**
   * Queried once per get() call, not at construction, so the storage is obtained only when a
   * source is actually requested.
   */
  private final Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider;

  public CoreAppModule_Companion_ProvideDeviceIsRootedSourceFactory(
      CoreAppModule.Companion module,
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    this.module = module;
    this.deviceIsRootedStorageProvider = deviceIsRootedStorageProvider;
  }

  @Override
  public DeviceIsRootedSource get() {
    return provideInstance(module, deviceIsRootedStorageProvider);
  }

  public static CoreAppModule_Companion_ProvideDeviceIsRootedSourceFactory create(
      CoreAppModule.Companion module,
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    return new CoreAppModule_Companion_ProvideDeviceIsRootedSourceFactory(module, deviceIsRootedStorageProvider);
  }

  /**
   * Static so a caller holding a module and a provider can build the value without creating a
   * factory instance.
   */
  public static DeviceIsRootedSource provideInstance(CoreAppModule.Companion module,
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    return proxyProvideDeviceIsRootedSource(module, deviceIsRootedStorageProvider.get());
  }

  public static DeviceIsRootedSource proxyProvideDeviceIsRootedSource(
      CoreAppModule.Companion instance, DeviceIsRootedStorage deviceIsRootedStorage) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of letting null reach the code that injects it.
    return Preconditions.checkNotNull(instance.provideDeviceIsRootedSource(deviceIsRootedStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
