/*
 * Supplies a RequestFactory built by MobileTvApiModule.provideRequestFactory$tvapi_release from an
 * app-name String, a DeviceType and an AppVersionName. Each get() resolves the three providers in
 * that order and passes the values by position. A null factory from the module ends in a
 * NullPointerException with the @Provides message.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.cabcommon.AppVersionName;
import com.quatefen.cabcommon.DeviceType;
import com.quatefen.mobiletvapi.models.factory.RequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideRequestFactory$tvapi_releaseFactory implements Factory<RequestFactory> {
  /**
   * Typed only as String, so nothing in the type separates it from other String values such as a
   * base URL. The right value depends on how this provider is bound.
   */
  private final Provider<String> appNameForRequestsProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<AppVersionName> appVersionNameProvider;

  public MobileTvApiModule_ProvideRequestFactory$tvapi_releaseFactory(
      Provider<String> appNameForRequestsProvider, Provider<DeviceType> deviceTypeProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    this.appNameForRequestsProvider = appNameForRequestsProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.appVersionNameProvider = appVersionNameProvider;
  }

  @Override
  public RequestFactory get() {
    return provideInstance(appNameForRequestsProvider, deviceTypeProvider, appVersionNameProvider);
  }

  public static MobileTvApiModule_ProvideRequestFactory$tvapi_releaseFactory create(
      Provider<String> appNameForRequestsProvider, Provider<DeviceType> deviceTypeProvider,
      Provider<AppVersionName> appVersionNameProvider) {
    return new MobileTvApiModule_ProvideRequestFactory$tvapi_releaseFactory(appNameForRequestsProvider, deviceTypeProvider, appVersionNameProvider);
  }

  public static RequestFactory provideInstance(Provider<String> appNameForRequestsProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<AppVersionName> appVersionNameProvider) {
    // Of the three values, only the String could be mixed up without notice, since DeviceType and
    // AppVersionName have distinct types.
    return proxyProvideRequestFactory$tvapi_release(appNameForRequestsProvider.get(), deviceTypeProvider.get(), appVersionNameProvider.get());
  }

  /**
   * For callers holding resolved values. The inputs are not checked for null here; only the
   * module's result is.
   */
  public static RequestFactory proxyProvideRequestFactory$tvapi_release(
      String appNameForRequests, DeviceType deviceType, AppVersionName appVersionName) {
    return Preconditions.checkNotNull(MobileTvApiModule.provideRequestFactory$tvapi_release(appNameForRequests, deviceType, appVersionName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
