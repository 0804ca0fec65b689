/*
 * Supplies a SeriesDetailV1Client by resolving Retrofit from its provider and passing it to the
 * static SeriesDetailModule.provideSeriesDetailClient method. Because that call is static, this
 * factory holds no module instance. The get method goes through provideInstance to the proxy,
 * which turns a null result into a NullPointerException.
 */
package com.quatefen.tv.seriesdetailclient.dagger;

import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SeriesDetailModule_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory implements Factory<SeriesDetailV1Client> {
  private final Provider<Retrofit> retrofitProvider;

  public SeriesDetailModule_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SeriesDetailV1Client get() {
    return provideInstance(retrofitProvider);
  }

  public static SeriesDetailModule_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SeriesDetailModule_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory(retrofitProvider);
  }

  public static SeriesDetailV1Client provideInstance(Provider<Retrofit> retrofitProvider) {
    // Each call resolves Retrofit from the provider again. No client is kept in this factory.
    return proxyProvideSeriesDetailClient$seriesdetailclient_release(retrofitProvider.get());
  }

  public static SeriesDetailV1Client proxyProvideSeriesDetailClient$seriesdetailclient_release(
      Retrofit retrofit) {
    // The module method is called statically, so no module object is needed.
    return Preconditions.checkNotNull(SeriesDetailModule.provideSeriesDetailClient$seriesdetailclient_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
