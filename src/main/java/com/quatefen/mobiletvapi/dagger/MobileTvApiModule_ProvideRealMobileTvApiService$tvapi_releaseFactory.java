/*
 * Supplies a RealMobileTvApiService from
 * MobileTvApiModule.provideRealMobileTvApiService$tvapi_release, feeding it a MobileTvApi and a
 * RequestFactory taken from providers. Each get() resolves both providers, MobileTvApi first. It
 * returns the module's object after a null check that throws a NullPointerException with the
 * @Provides message.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.mobiletvapi.managers.RealMobileTvApiService;
import com.quatefen.mobiletvapi.models.factory.RequestFactory;
import com.quatefen.mobiletvapi.retrofit.MobileTvApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideRealMobileTvApiService$tvapi_releaseFactory implements Factory<RealMobileTvApiService> {
  /**
   * Provider of the MobileTvApi. Its get() is invoked on every call of this factory's get().
   */
  private final Provider<MobileTvApi> mobileTvApiProvider;

  /**
   * Provider of the RequestFactory, resolved after the MobileTvApi.
   */
  private final Provider<RequestFactory> requestFactoryProvider;

  public MobileTvApiModule_ProvideRealMobileTvApiService$tvapi_releaseFactory(
      Provider<MobileTvApi> mobileTvApiProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    this.mobileTvApiProvider = mobileTvApiProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public RealMobileTvApiService get() {
    return provideInstance(mobileTvApiProvider, requestFactoryProvider);
  }

  public static MobileTvApiModule_ProvideRealMobileTvApiService$tvapi_releaseFactory create(
      Provider<MobileTvApi> mobileTvApiProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new MobileTvApiModule_ProvideRealMobileTvApiService$tvapi_releaseFactory(mobileTvApiProvider, requestFactoryProvider);
  }

  public static RealMobileTvApiService provideInstance(Provider<MobileTvApi> mobileTvApiProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    // If resolving the MobileTvApi throws, the RequestFactory provider is never consulted.
    return proxyProvideRealMobileTvApiService$tvapi_release(mobileTvApiProvider.get(), requestFactoryProvider.get());
  }

  public static RealMobileTvApiService proxyProvideRealMobileTvApiService$tvapi_release(
      MobileTvApi mobileTvApi, RequestFactory requestFactory) {
    return Preconditions.checkNotNull(MobileTvApiModule.provideRealMobileTvApiService$tvapi_release(mobileTvApi, requestFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
