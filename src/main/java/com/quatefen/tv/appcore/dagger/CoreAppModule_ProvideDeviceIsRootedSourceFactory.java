/*
 * Supplies a DeviceIsRootedSource that CoreAppModule builds from a DeviceIsRootedStorage. Each
 * time get() runs, the storage is taken from an injected Provider and passed straight to the
 * module method. This class decides nothing about root status itself, and it caches neither the
 * storage nor the source.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage;
import com.quatefen.tv.streamingurlloader.DeviceIsRootedSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideDeviceIsRootedSourceFactory implements Factory<DeviceIsRootedSource> {
  /**
   * The storage is read lazily in provideInstance(), so building this factory does not yet create
   * or fetch it.
   */
  private final Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider;

  public CoreAppModule_ProvideDeviceIsRootedSourceFactory(
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    this.deviceIsRootedStorageProvider = deviceIsRootedStorageProvider;
  }

  @Override
  public DeviceIsRootedSource get() {
    return provideInstance(deviceIsRootedStorageProvider);
  }

  public static CoreAppModule_ProvideDeviceIsRootedSourceFactory create(
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    return new CoreAppModule_ProvideDeviceIsRootedSourceFactory(deviceIsRootedStorageProvider);
  }

  public static DeviceIsRootedSource provideInstance(
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    return proxyProvideDeviceIsRootedSource(deviceIsRootedStorageProvider.get());
  }

  public static DeviceIsRootedSource proxyProvideDeviceIsRootedSource(
      DeviceIsRootedStorage deviceIsRootedStorage) {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(CoreAppModule.provideDeviceIsRootedSource(deviceIsRootedStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
