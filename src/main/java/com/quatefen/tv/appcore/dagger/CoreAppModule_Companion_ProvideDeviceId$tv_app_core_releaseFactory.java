/*
 * Supplies a DeviceId that the companion module obtains using a SaferSharedPreferencesManager.
 * get() pulls the preferences manager from its provider, the proxy hands it to the module method,
 * and a null DeviceId is refused with a NullPointerException. No DeviceId is kept in this class,
 * so each get() asks the module again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideDeviceId$tv_app_core_releaseFactory implements Factory<DeviceId> {
  private final CoreAppModule.Companion module;

  /**
   * The manager is fetched on each get(), not in the constructor, so it is requested only when a
   * DeviceId is.
   */
  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  public CoreAppModule_Companion_ProvideDeviceId$tv_app_core_releaseFactory(
      CoreAppModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    this.module = module;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
  }

  @Override
  public DeviceId get() {
    return provideInstance(module, saferSharedPreferencesManagerProvider);
  }

  public static CoreAppModule_Companion_ProvideDeviceId$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    return new CoreAppModule_Companion_ProvideDeviceId$tv_app_core_releaseFactory(module, saferSharedPreferencesManagerProvider);
  }

  public static DeviceId provideInstance(CoreAppModule.Companion module,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider) {
    // The manager is passed straight through. Any reading or writing of stored preferences happens
    // in the module method, not here.
    return proxyProvideDeviceId$tv_app_core_release(module, saferSharedPreferencesManagerProvider.get());
  }

  public static DeviceId proxyProvideDeviceId$tv_app_core_release(
      CoreAppModule.Companion instance,
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    return Preconditions.checkNotNull(instance.provideDeviceId$tv_app_core_release(saferSharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
