/*
 * Builds a TvServiceChannelsClient for Dagger by calling an instance method on a
 * TvServiceModule.Companion object, using a Retrofit resolved from the provider. The companion
 * object is held as state and passed explicitly from get() through provideInstance to the proxy,
 * which invokes the provider method on it. Each get() resolves Retrofit again and calls the
 * companion method again; no client is cached.
 */
package com.quatefen.tv.tvservice.dagger;

import com.quatefen.tv.tvservice.channels.TvServiceChannelsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TvServiceModule_Companion_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory implements Factory<TvServiceChannelsClient> {
  /**
   * The object the provider method is called on; it is set once in the constructor and reused for
   * every get().
   */
  private final TvServiceModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public TvServiceModule_Companion_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory(
      TvServiceModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TvServiceChannelsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TvServiceChannelsClient provideInstance(
      TvServiceModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched here, on each request, not when the factory is created.
    return proxyProvideTvServiceV2ChannelsClient$tvserviceclients_release(module, retrofitProvider.get());
  }

  public static TvServiceModule_Companion_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory create(
      TvServiceModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    return new TvServiceModule_Companion_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link TvServiceModule.Companion#provideTvServiceV2ChannelsClient$tvserviceclients_release(Retrofit)}.
   */
  public static TvServiceChannelsClient proxyProvideTvServiceV2ChannelsClient$tvserviceclients_release(
      TvServiceModule.Companion instance, Retrofit retrofit) {
    // The method runs on the passed companion instance; a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideTvServiceV2ChannelsClient$tvserviceclients_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
