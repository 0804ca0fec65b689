/*
 * Supplies a TvServiceChannelsClient by resolving Retrofit from its provider and calling the
 * static TvServiceModule provider method with it. Unlike the companion-based factory, no module
 * object is held; only the Retrofit provider is stored. Each get() fetches Retrofit, calls the
 * module method and null-checks the result, with no caching between calls.
 */
package com.quatefen.tv.tvservice.dagger;

import com.quatefen.tv.tvservice.channels.TvServiceChannelsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TvServiceModule_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory implements Factory<TvServiceChannelsClient> {
  /**
   * Stored at construction and queried once per get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public TvServiceModule_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TvServiceChannelsClient get() {
    return provideInstance(retrofitProvider);
  }

  public static TvServiceChannelsClient provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideTvServiceV2ChannelsClient$tvserviceclients_release(retrofitProvider.get());
  }

  public static TvServiceModule_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory create(Provider<Retrofit> retrofitProvider) {
    return new TvServiceModule_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory(retrofitProvider);
  }

  /**
   * Proxies {@link TvServiceModule#provideTvServiceV2ChannelsClient$tvserviceclients_release(Retrofit)}.
   */
  public static TvServiceChannelsClient proxyProvideTvServiceV2ChannelsClient$tvserviceclients_release(
      Retrofit retrofit) {
    // A null client from the static module method becomes a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        TvServiceModule.provideTvServiceV2ChannelsClient$tvserviceclients_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
