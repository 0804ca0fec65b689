/*
 * Fills four dependency members of an existing SettingsFragment: an API service, a preferences
 * manager, a user status manager and a DeviceId. injectMembers calls get() on each stored provider
 * in order and assigns the result through a static method per field. Unlike the other settings
 * classes, the preferences field here is named saferSharedPreferencesManager.
 */
package com.quatefen.tv.ui.settings;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.user.DreiTvUserStatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  /**
   * DeviceId is supplied through a provider like the services, so the value the fragment receives
   * is whatever the binding yields at injection time.
   */
  private final Provider<DeviceId> deviceIdProvider;

  public SettingsFragment_MembersInjector(Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DeviceId> deviceIdProvider) {
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  /**
   * Same four providers and order as the constructor; the result is typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DeviceId> deviceIdProvider) {
    return new SettingsFragment_MembersInjector(mobileTvApiServiceProvider, saferSharedPreferencesManagerProvider, dreiTvUserStatusManagerProvider, deviceIdProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The API service is assigned first and the DeviceId last; if a provider throws, later fields
    // stay unassigned.
    injectMobileTvApiService(instance, mobileTvApiServiceProvider.get());
    injectSaferSharedPreferencesManager(instance, saferSharedPreferencesManagerProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectDeviceId(instance, deviceIdProvider.get());
  }

  public static void injectMobileTvApiService(SettingsFragment instance,
      MobileTvApiService mobileTvApiService) {
    instance.mobileTvApiService = mobileTvApiService;
  }

  /**
   * Writes the field saferSharedPreferencesManager, whose name differs from the
   * sharedPreferencesManager field used by the other settings classes for the same type.
   */
  public static void injectSaferSharedPreferencesManager(SettingsFragment instance,
      SaferSharedPreferencesManager saferSharedPreferencesManager) {
    instance.saferSharedPreferencesManager = saferSharedPreferencesManager;
  }

  public static void injectDreiTvUserStatusManager(SettingsFragment instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  /**
   * Assigns the DeviceId without copying or checking it, so the fragment holds exactly the object
   * the provider returned.
   */
  public static void injectDeviceId(SettingsFragment instance, DeviceId deviceId) {
    instance.deviceId = deviceId;
  }
}
