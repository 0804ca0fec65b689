/*
 * Supplies a SeriesDetailV1Client for injection by handing a Retrofit instance to the module
 * companion's provide method. The get method delegates to provideInstance. provideInstance
 * resolves the Retrofit provider and passes the result to the proxy method. The proxy rejects a
 * null result through Preconditions.checkNotNull. Nothing is cached in this class, so each get
 * call resolves Retrofit again and calls the companion method again.
 */
package com.quatefen.tv.seriesdetailclient.dagger;

import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SeriesDetailModule_Companion_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory implements Factory<SeriesDetailV1Client> {
  /**
   * The companion object whose provideSeriesDetailClient method builds the client. The call goes
   * through this instance rather than a static method.
   */
  private final SeriesDetailModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public SeriesDetailModule_Companion_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory(SeriesDetailModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SeriesDetailV1Client get() {
    return provideInstance(module, retrofitProvider);
  }

  public static SeriesDetailModule_Companion_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory create(
      SeriesDetailModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new SeriesDetailModule_Companion_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory(module, retrofitProvider);
  }

  public static SeriesDetailV1Client provideInstance(SeriesDetailModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved here, when get is called, not when the factory is created.
    return proxyProvideSeriesDetailClient$seriesdetailclient_release(module, retrofitProvider.get());
  }

  public static SeriesDetailV1Client proxyProvideSeriesDetailClient$seriesdetailclient_release(
      SeriesDetailModule.Companion instance, Retrofit retrofit) {
    // If the companion method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(instance.provideSeriesDetailClient$seriesdetailclient_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
