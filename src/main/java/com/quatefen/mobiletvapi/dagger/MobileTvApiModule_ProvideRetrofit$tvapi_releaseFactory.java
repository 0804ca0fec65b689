/*
 * Supplies a Retrofit built by MobileTvApiModule.provideRetrofit$tvapi_release from a base URL
 * String, an OkHttpClient and a Moshi instance. Each get() resolves the three in that order and
 * forwards them, then null-checks the module's result with the @Provides message.
 */
package com.quatefen.mobiletvapi.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MobileTvApiModule_ProvideRetrofit$tvapi_releaseFactory implements Factory<Retrofit> {
  /**
   * Base URL as a bare String. Its content is not checked in this class and goes straight to the
   * module.
   */
  private final Provider<String> baseUrlProvider;

  /**
   * Resolved on each get(). If this is bound to a factory that calls the module each time, every
   * Retrofit gets its own client.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public MobileTvApiModule_ProvideRetrofit$tvapi_releaseFactory(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(baseUrlProvider, okHttpClientProvider, moshiProvider);
  }

  public static MobileTvApiModule_ProvideRetrofit$tvapi_releaseFactory create(
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new MobileTvApiModule_ProvideRetrofit$tvapi_releaseFactory(baseUrlProvider, okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideInstance(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    // The three provider calls run left to right, and a failure in one skips those after it.
    return proxyProvideRetrofit$tvapi_release(baseUrlProvider.get(), okHttpClientProvider.get(), moshiProvider.get());
  }

  public static Retrofit proxyProvideRetrofit$tvapi_release(String baseUrl,
      OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNull(MobileTvApiModule.provideRetrofit$tvapi_release(baseUrl, okHttpClient, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
