/*
 * Fills the four injected fields of a DreiTvApplication from Dagger providers. injectMembers asks
 * each provider for a value once per call, in a fixed order: socket lifecycle listener, license
 * loader, device id, then rooted-device storage. Each value goes to a static setter that assigns
 * the matching field directly. The static setters can also be called alone to set one field, and
 * because they assign the fields directly, those fields must be accessible from this package.
 */
package com.quatefen.tv;

import com.branovex.LicenseLoader;
import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage;
import com.quatefen.tv.appcore.socket.SocketLifecycleListener;
import com.quatefen.tv.core.model.DeviceId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DreiTvApplication_MembersInjector implements MembersInjector<DreiTvApplication> {
  private final Provider<SocketLifecycleListener> socketLifecycleListenerProvider;

  private final Provider<LicenseLoader> licenseLoaderProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider;

  /**
   * Stores the providers without calling them, so no value is fetched until injectMembers runs.
   */
  public DreiTvApplication_MembersInjector(
      Provider<SocketLifecycleListener> socketLifecycleListenerProvider,
      Provider<LicenseLoader> licenseLoaderProvider,
      Provider<DeviceId> deviceIdProvider,
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    this.socketLifecycleListenerProvider = socketLifecycleListenerProvider;
    this.licenseLoaderProvider = licenseLoaderProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.deviceIsRootedStorageProvider = deviceIsRootedStorageProvider;
  }

  /**
   * Static entry point equivalent to the constructor; a new injector is returned on each call.
   */
  public static MembersInjector<DreiTvApplication> create(
      Provider<SocketLifecycleListener> socketLifecycleListenerProvider,
      Provider<LicenseLoader> licenseLoaderProvider,
      Provider<DeviceId> deviceIdProvider,
      Provider<DeviceIsRootedStorage> deviceIsRootedStorageProvider) {
    return new DreiTvApplication_MembersInjector(
        socketLifecycleListenerProvider,
        licenseLoaderProvider,
        deviceIdProvider,
        deviceIsRootedStorageProvider);
  }

  @Override
  public void injectMembers(DreiTvApplication instance) {
    // get() is called on each provider once per injection, so a provider that is not scoped may
    // give each application instance a different object.
    injectSocketLifecycleListener(instance, socketLifecycleListenerProvider.get());
    injectLicenseLoader(instance, licenseLoaderProvider.get());
    injectDeviceId(instance, deviceIdProvider.get());
    injectDeviceIsRootedStorage(instance, deviceIsRootedStorageProvider.get());
  }

  public static void injectSocketLifecycleListener(DreiTvApplication instance,
      SocketLifecycleListener socketLifecycleListener) {
    instance.socketLifecycleListener = socketLifecycleListener;
  }

  public static void injectLicenseLoader(DreiTvApplication instance,
      LicenseLoader licenseLoader) {
    instance.licenseLoader = licenseLoader;
  }

  public static void injectDeviceId(DreiTvApplication instance, DeviceId deviceId) {
    instance.deviceId = deviceId;
  }

  public static void injectDeviceIsRootedStorage(DreiTvApplication instance,
      DeviceIsRootedStorage deviceIsRootedStorage) {
    instance.deviceIsRootedStorage = deviceIsRootedStorage;
  }
}
