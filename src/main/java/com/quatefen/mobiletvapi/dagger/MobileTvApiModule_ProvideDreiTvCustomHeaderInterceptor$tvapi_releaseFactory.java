/*
 * Assembles a DreiTvCustomHeaderInterceptor from six dependencies: an app id, device type,
 * operating system, product id and two user-status providers. get() passes the six stored
 * providers to provideInstance, which resolves all of them eagerly. The values go to
 * proxyProvide…, which calls MobileTvApiModule and rejects a null result. The factory holds no
 * instance, so every get() resolves all six providers again and calls the module method afresh.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.accesscontrol.AccessControlUserStatusProvider;
import com.quatefen.mobiletvapi.okhttp.DreiTvCustomHeaderInterceptor;
import com.quatefen.tv.core.model.AppId;
import com.quatefen.tv.core.model.DreiTvDeviceType;
import com.quatefen.tv.core.model.OperatingSystem;
import com.quatefen.tv.core.model.ProductId;
import com.quatefen.tv.user.ExternalUserStatusProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideDreiTvCustomHeaderInterceptor$tvapi_releaseFactory
    implements Factory<DreiTvCustomHeaderInterceptor> {
  /**
   * These six fields are all kept as providers rather than values, so resolution is deferred until
   * get() and repeated on each call.
   */
  private final Provider<AppId> appIdProvider;

  private final Provider<DreiTvDeviceType> dreiTvDeviceTypeProvider;

  private final Provider<OperatingSystem> operatingSystemProvider;

  private final Provider<ProductId> productIdProvider;

  /**
   * This field and the next hold providers of status providers. Each one is resolved once per
   * get() into a provider object, which is then passed on to the module.
   */
  private final Provider<ExternalUserStatusProvider> externalUserStatusProvider;

  private final Provider<AccessControlUserStatusProvider> accessControlUserStatusProvider;

  /**
   * Only stores the providers; none of them are resolved during construction.
   */
  public MobileTvApiModule_ProvideDreiTvCustomHeaderInterceptor$tvapi_releaseFactory(
      Provider<AppId> appIdProvider,
      Provider<DreiTvDeviceType> dreiTvDeviceTypeProvider,
      Provider<OperatingSystem> operatingSystemProvider,
      Provider<ProductId> productIdProvider,
      Provider<ExternalUserStatusProvider> externalUserStatusProvider,
      Provider<AccessControlUserStatusProvider> accessControlUserStatusProvider) {
    this.appIdProvider = appIdProvider;
    this.dreiTvDeviceTypeProvider = dreiTvDeviceTypeProvider;
    this.operatingSystemProvider = operatingSystemProvider;
    this.productIdProvider = productIdProvider;
    this.externalUserStatusProvider = externalUserStatusProvider;
    this.accessControlUserStatusProvider = accessControlUserStatusProvider;
  }

  /**
   * Static builder that gives the same result as the constructor. It takes the six providers in
   * the same order as the constructor.
   */
  public static MobileTvApiModule_ProvideDreiTvCustomHeaderInterceptor$tvapi_releaseFactory create(
      Provider<AppId> appIdProvider,
      Provider<DreiTvDeviceType> dreiTvDeviceTypeProvider,
      Provider<OperatingSystem> operatingSystemProvider,
      Provider<ProductId> productIdProvider,
      Provider<ExternalUserStatusProvider> externalUserStatusProvider,
      Provider<AccessControlUserStatusProvider> accessControlUserStatusProvider) {
    return new MobileTvApiModule_ProvideDreiTvCustomHeaderInterceptor$tvapi_releaseFactory(appIdProvider, dreiTvDeviceTypeProvider, operatingSystemProvider, productIdProvider, externalUserStatusProvider, accessControlUserStatusProvider);
  }

  public static DreiTvCustomHeaderInterceptor provideInstance(
      Provider<AppId> appIdProvider,
      Provider<DreiTvDeviceType> dreiTvDeviceTypeProvider,
      Provider<OperatingSystem> operatingSystemProvider,
      Provider<ProductId> productIdProvider,
      Provider<ExternalUserStatusProvider> externalUserStatusProvider,
      Provider<AccessControlUserStatusProvider> accessControlUserStatusProvider) {
    // The providers are resolved left to right, from app id to access-control status. If one of
    // them throws, the ones after it are skipped and the module method is not called.
    return proxyProvideDreiTvCustomHeaderInterceptor$tvapi_release(appIdProvider.get(), dreiTvDeviceTypeProvider.get(), operatingSystemProvider.get(), productIdProvider.get(), externalUserStatusProvider.get(), accessControlUserStatusProvider.get());
  }

  /**
   * Direct entry point for callers that already hold the six resolved values, so no provider
   * lookups happen here.
   */
  public static DreiTvCustomHeaderInterceptor proxyProvideDreiTvCustomHeaderInterceptor$tvapi_release(
      AppId appId, DreiTvDeviceType dreiTvDeviceType, OperatingSystem operatingSystem,
      ProductId productId, ExternalUserStatusProvider externalUserStatusProvider,
      AccessControlUserStatusProvider accessControlUserStatusProvider) { 
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // passing null to consumers.
    return Preconditions.checkNotNull(MobileTvApiModule.provideDreiTvCustomHeaderInterceptor$tvapi_release(appId, dreiTvDeviceType, operatingSystem, productId, externalUserStatusProvider, accessControlUserStatusProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DreiTvCustomHeaderInterceptor get() {
    // Each call repeats the full resolution chain. There is no caching inside this factory.
    return provideInstance(appIdProvider, dreiTvDeviceTypeProvider, operatingSystemProvider, productIdProvider, externalUserStatusProvider, accessControlUserStatusProvider);
  }
}
