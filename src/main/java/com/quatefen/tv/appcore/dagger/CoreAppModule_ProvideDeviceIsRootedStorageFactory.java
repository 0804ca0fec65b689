/*
 * Supplies a DeviceIsRootedStorage from CoreAppModule's no-argument static provides method, with
 * get(), provideInstance() and the proxy method each forwarding to the next.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideDeviceIsRootedStorageFactory implements Factory<DeviceIsRootedStorage> {
  /**
   * The factory has no state, so every create() call returns this one instance.
   */
  private static final CoreAppModule_ProvideDeviceIsRootedStorageFactory INSTANCE = new CoreAppModule_ProvideDeviceIsRootedStorageFactory();

  public static CoreAppModule_ProvideDeviceIsRootedStorageFactory create() {
    return INSTANCE;
  }

  @Override
  public DeviceIsRootedStorage get() {
    return provideInstance();
  }

  public static DeviceIsRootedStorage provideInstance() {
    return proxyProvideDeviceIsRootedStorage();
  }

  public static DeviceIsRootedStorage proxyProvideDeviceIsRootedStorage() {
    // Rejects a null storage with a NullPointerException.
    return Preconditions.checkNotNull(CoreAppModule.provideDeviceIsRootedStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
