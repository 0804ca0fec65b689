/*
 * Builds an EpgListClient from a Retrofit instance. get() resolves the Retrofit provider and
 * passes it to MobileTvApiModule, which constructs the client. The factory checks that the result
 * is not null.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.tv.epglistv3client.EpgListClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MobileTvApiModule_ProvideEpgListClient$tvapi_releaseFactory
    implements Factory<EpgListClient> {
  private final Provider<Retrofit> retrofitProvider;

  public MobileTvApiModule_ProvideEpgListClient$tvapi_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MobileTvApiModule_ProvideEpgListClient$tvapi_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new MobileTvApiModule_ProvideEpgListClient$tvapi_releaseFactory(retrofitProvider);
  }

  public static EpgListClient provideInstance(Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is fetched from its provider on each call.
    return proxyProvideEpgListClient$tvapi_release(retrofitProvider.get());
  }

  public static EpgListClient proxyProvideEpgListClient$tvapi_release(Retrofit retrofit) { 
    // If the module returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(MobileTvApiModule.provideEpgListClient$tvapi_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EpgListClient get() {
    return provideInstance(retrofitProvider);
  }
}
