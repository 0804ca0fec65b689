/*
 * Produces a DeviceId by passing a SaferSharedPreferencesManager to CoreAppModule's static
 * provides method. Each get() obtains the preferences manager from an injected Provider and hands
 * it straight to the module. Any reading or storing of the id therefore happens in the module
 * method or the manager, not here. This class caches no value, so repeated get() calls repeat the
 * module call.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideDeviceId$tv_app_core_releaseFactory implements Factory<DeviceId> {
  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public CoreAppModule_ProvideDeviceId$tv_app_core_releaseFactory(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  @Override
  public DeviceId get() {
    return provideInstance(saferSharedPreferencesManagerProvider);
  }

  public static CoreAppModule_ProvideDeviceId$tv_app_core_releaseFactory create(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new CoreAppModule_ProvideDeviceId$tv_app_core_releaseFactory(saferSharedPreferencesManagerProvider);
  }

  public static DeviceId provideInstance(
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return proxyProvideDeviceId$tv_app_core_release(saferSharedPreferencesManagerProvider.get());
  }

  public static DeviceId proxyProvideDeviceId$tv_app_core_release(
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    // A null DeviceId is rejected here with a NullPointerException and this message.
    return Preconditions.checkNotNull(CoreAppModule.provideDeviceId$tv_app_core_release(saferSharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
