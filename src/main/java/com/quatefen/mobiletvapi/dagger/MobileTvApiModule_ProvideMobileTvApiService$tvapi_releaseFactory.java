/*
 * Supplies the MobileTvApiService binding by taking a RealMobileTvApiService from its provider and
 * passing it through MobileTvApiModule.provideMobileTvApiService$tvapi_release. A null return from
 * the module is not handed to the caller; it fails with a NullPointerException that carries the
 * @Provides message.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.mobiletvapi.managers.RealMobileTvApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideMobileTvApiService$tvapi_releaseFactory implements Factory<MobileTvApiService> {
  /**
   * Provider of the concrete service. Its get() runs once for each call of this factory's get(),
   * because no result is stored here.
   */
  private final Provider<RealMobileTvApiService> realMobileTvApiServiceProvider;

  public MobileTvApiModule_ProvideMobileTvApiService$tvapi_releaseFactory(
      Provider<RealMobileTvApiService> realMobileTvApiServiceProvider) {
    this.realMobileTvApiServiceProvider = realMobileTvApiServiceProvider;
  }

  @Override
  public MobileTvApiService get() {
    return provideInstance(realMobileTvApiServiceProvider);
  }

  public static MobileTvApiModule_ProvideMobileTvApiService$tvapi_releaseFactory create(
      Provider<RealMobileTvApiService> realMobileTvApiServiceProvider) {
    return new MobileTvApiModule_ProvideMobileTvApiService$tvapi_releaseFactory(realMobileTvApiServiceProvider);
  }

  public static MobileTvApiService provideInstance(
      Provider<RealMobileTvApiService> realMobileTvApiServiceProvider) {
    return proxyProvideMobileTvApiService$tvapi_release(realMobileTvApiServiceProvider.get());
  }

  public static MobileTvApiService proxyProvideMobileTvApiService$tvapi_release(
      RealMobileTvApiService realMobileTvApiService) {
    // Preconditions.checkNotNull returns the value unchanged when it is non-null, so the caller
    // receives exactly the module's object.
    return Preconditions.checkNotNull(MobileTvApiModule.provideMobileTvApiService$tvapi_release(realMobileTvApiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
