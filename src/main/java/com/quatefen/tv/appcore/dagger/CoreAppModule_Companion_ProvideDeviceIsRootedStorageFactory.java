/*
 * Supplies a DeviceIsRootedStorage by calling the module's no-argument
 * provideDeviceIsRootedStorage method. The call goes through get(), provideInstance and
 * proxyProvideDeviceIsRootedStorage in turn. Only the module is stored, so every get() calls the
 * module method anew.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideDeviceIsRootedStorageFactory implements Factory<DeviceIsRootedStorage> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideDeviceIsRootedStorageFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public DeviceIsRootedStorage get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideDeviceIsRootedStorageFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideDeviceIsRootedStorageFactory(module);
  }

  public static DeviceIsRootedStorage provideInstance(CoreAppModule.Companion module) {
    return proxyProvideDeviceIsRootedStorage(module);
  }

  /**
   * Takes the module directly because the provider method needs no other dependency.
   */
  public static DeviceIsRootedStorage proxyProvideDeviceIsRootedStorage(
      CoreAppModule.Companion instance) {
    // A null result makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceIsRootedStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
