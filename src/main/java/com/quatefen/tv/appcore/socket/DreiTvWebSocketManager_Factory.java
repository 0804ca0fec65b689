/*
 * Builds DreiTvWebSocketManager objects for Dagger from eleven providers: the network stack (base
 * URL, OkHttp client, Moshi, Retrofit), the user status manager, the device details (type, id,
 * name, operating system), the app version name and the deep-link manager. The factory only stores
 * the providers, and the constructor queries none of them. Each get call resolves every provider
 * once and constructs a new manager, so any sharing of managers has to come from scoping outside
 * this class. The static create and provideInstance mirror the constructor and get, and
 * newDreiTvWebSocketManager takes ready-made values instead of providers.
 */
package com.quatefen.tv.appcore.socket;

import com.quatefen.cabcommon.AppVersionName;
import com.quatefen.cabcommon.DeviceType;
import com.quatefen.socket.WebSocketBaseUrl;
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.core.model.DeviceName;
import com.quatefen.tv.core.model.OperatingSystem;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DreiTvWebSocketManager_Factory implements Factory<DreiTvWebSocketManager> {
  private final Provider<WebSocketBaseUrl> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<DreiTvUserStatusManager> userStatusManagerProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<DeviceName> deviceNameProvider;

  private final Provider<OperatingSystem> operatingSystemProvider;

  private final Provider<AppVersionName> appVersionNameProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  /**
   * Only stores the providers; none is queried here, so creating the factory does not build any
   * dependency.
   */
  public DreiTvWebSocketManager_Factory(Provider<WebSocketBaseUrl> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<DreiTvUserStatusManager> userStatusManagerProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<DeviceId> deviceIdProvider,
      Provider<DeviceName> deviceNameProvider, Provider<OperatingSystem> operatingSystemProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
    this.retrofitProvider = retrofitProvider;
    this.userStatusManagerProvider = userStatusManagerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.operatingSystemProvider = operatingSystemProvider;
    this.appVersionNameProvider = appVersionNameProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override
  public DreiTvWebSocketManager get() {
    // Passes the fields in the same order as the constructor, which is the order provideInstance
    // expects.
    return provideInstance(baseUrlProvider, okHttpClientProvider, moshiProvider, retrofitProvider, userStatusManagerProvider, deviceTypeProvider, deviceIdProvider, deviceNameProvider, operatingSystemProvider, appVersionNameProvider, deepLinkManagerProvider);
  }

  /**
   * Static entry point used instead of the constructor; it returns a new factory on every call,
   * unlike the shared instance in the deep-link factory.
   */
  public static DreiTvWebSocketManager_Factory create(Provider<WebSocketBaseUrl> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<DreiTvUserStatusManager> userStatusManagerProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<DeviceId> deviceIdProvider,
      Provider<DeviceName> deviceNameProvider, Provider<OperatingSystem> operatingSystemProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new DreiTvWebSocketManager_Factory(baseUrlProvider, okHttpClientProvider, moshiProvider, retrofitProvider, userStatusManagerProvider, deviceTypeProvider, deviceIdProvider, deviceNameProvider, operatingSystemProvider, appVersionNameProvider, deepLinkManagerProvider);
  }

  /**
   * For callers that already hold all eleven values; no provider is involved, so nothing is
   * resolved lazily.
   */
  public static DreiTvWebSocketManager newDreiTvWebSocketManager(WebSocketBaseUrl baseUrl,
      OkHttpClient okHttpClient, Moshi moshi, Retrofit retrofit,
      DreiTvUserStatusManager userStatusManager, DeviceType deviceType, DeviceId deviceId,
      DeviceName deviceName, OperatingSystem operatingSystem, AppVersionName appVersionName,
      DeepLinkManager deepLinkManager) {
    return new DreiTvWebSocketManager(baseUrl, okHttpClient, moshi, retrofit, userStatusManager, deviceType, deviceId, deviceName, operatingSystem, appVersionName, deepLinkManager);
  }

  /**
   * Shared by get and by callers that hold providers but no factory; the parameters follow the
   * manager's constructor order exactly.
   */
  public static DreiTvWebSocketManager provideInstance(
      Provider<WebSocketBaseUrl> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider, Provider<Retrofit> retrofitProvider,
      Provider<DreiTvUserStatusManager> userStatusManagerProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<DeviceId> deviceIdProvider,
      Provider<DeviceName> deviceNameProvider, Provider<OperatingSystem> operatingSystemProvider,
      Provider<AppVersionName> appVersionNameProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    // Calls each provider exactly once per manager, left to right from the base URL to the
    // deep-link manager; if any provider throws, the later ones are not queried and no manager is
    // created.
    return new DreiTvWebSocketManager(baseUrlProvider.get(), okHttpClientProvider.get(), moshiProvider.get(), retrofitProvider.get(), userStatusManagerProvider.get(), deviceTypeProvider.get(), deviceIdProvider.get(), deviceNameProvider.get(), operatingSystemProvider.get(), appVersionNameProvider.get(), deepLinkManagerProvider.get());
  }
}
