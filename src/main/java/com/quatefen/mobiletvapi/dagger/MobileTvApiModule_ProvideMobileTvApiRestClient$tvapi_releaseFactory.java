/*
 * Supplies a MobileTvApi on demand: get() takes a Retrofit from the held provider and hands it to
 * MobileTvApiModule.provideMobileTvApiRestClient$tvapi_release, then rejects a null result.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.mobiletvapi.retrofit.MobileTvApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MobileTvApiModule_ProvideMobileTvApiRestClient$tvapi_releaseFactory implements Factory<MobileTvApi> {
  /**
   * Source of the Retrofit instance. It is queried again on every get(), so whether the same
   * Retrofit comes back depends on that provider, not on this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public MobileTvApiModule_ProvideMobileTvApiRestClient$tvapi_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileTvApi get() {
    return provideInstance(retrofitProvider);
  }

  public static MobileTvApiModule_ProvideMobileTvApiRestClient$tvapi_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new MobileTvApiModule_ProvideMobileTvApiRestClient$tvapi_releaseFactory(retrofitProvider);
  }

  public static MobileTvApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // The provider is resolved here so that the proxy method below stays callable by code that
    // already holds a Retrofit.
    return proxyProvideMobileTvApiRestClient$tvapi_release(retrofitProvider.get());
  }

  public static MobileTvApi proxyProvideMobileTvApiRestClient$tvapi_release(Retrofit retrofit) {
    // The module's result goes through Preconditions.checkNotNull together with the message about
    // non-@Nullable @Provides methods.
    return Preconditions.checkNotNull(MobileTvApiModule.provideMobileTvApiRestClient$tvapi_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
