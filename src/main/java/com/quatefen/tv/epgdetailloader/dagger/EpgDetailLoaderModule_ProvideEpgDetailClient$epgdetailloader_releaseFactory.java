/*
 * Dagger factory that builds an EpgDetailV5Client from a Retrofit provider by calling the static
 * provideEpgDetailClient$epgdetailloader_release on EpgDetailLoaderModule. Unlike the Companion
 * variant, it needs no module instance.
 */
package com.quatefen.tv.epgdetailloader.dagger;

import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class EpgDetailLoaderModule_ProvideEpgDetailClient$epgdetailloader_releaseFactory implements Factory<EpgDetailV5Client> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public EpgDetailLoaderModule_ProvideEpgDetailClient$epgdetailloader_releaseFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EpgDetailV5Client get() {
    // Resolves the Retrofit provider on every call; no client is kept here.
    return provideInstance(retrofitProvider);
  }

  public static EpgDetailV5Client provideInstance(javax.inject.Provider<Retrofit> retrofitProvider) {
    return proxyProvideEpgDetailClient$epgdetailloader_release(retrofitProvider.get());
  }

  public static EpgDetailLoaderModule_ProvideEpgDetailClient$epgdetailloader_releaseFactory create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new EpgDetailLoaderModule_ProvideEpgDetailClient$epgdetailloader_releaseFactory(retrofitProvider);
  }

  public static EpgDetailV5Client proxyProvideEpgDetailClient$epgdetailloader_release(Retrofit retrofit) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(EpgDetailLoaderModule.provideEpgDetailClient$epgdetailloader_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
