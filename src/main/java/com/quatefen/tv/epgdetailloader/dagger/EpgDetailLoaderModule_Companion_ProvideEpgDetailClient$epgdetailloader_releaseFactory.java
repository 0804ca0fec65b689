/*
 * Dagger factory that builds an EpgDetailV5Client by calling
 * provideEpgDetailClient$epgdetailloader_release on an EpgDetailLoaderModule.Companion instance,
 * with a Retrofit taken from the injected provider. get goes through provideInstance to the proxy
 * method, which rejects a null result.
 */
package com.quatefen.tv.epgdetailloader.dagger;

import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class EpgDetailLoaderModule_Companion_ProvideEpgDetailClient$epgdetailloader_releaseFactory implements Factory<EpgDetailV5Client> {
  private final EpgDetailLoaderModule.Companion module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public EpgDetailLoaderModule_Companion_ProvideEpgDetailClient$epgdetailloader_releaseFactory(EpgDetailLoaderModule.Companion module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EpgDetailV5Client get() {
    // Nothing is cached here: each call resolves the Retrofit provider and invokes the module
    // method again.
    return provideInstance(module, retrofitProvider);
  }

  public static EpgDetailV5Client provideInstance(EpgDetailLoaderModule.Companion module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Static, so a caller can build the client from a module and a provider without creating a
    // factory.
    return proxyProvideEpgDetailClient$epgdetailloader_release(module, retrofitProvider.get());
  }

  public static EpgDetailLoaderModule_Companion_ProvideEpgDetailClient$epgdetailloader_releaseFactory create(EpgDetailLoaderModule.Companion module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new EpgDetailLoaderModule_Companion_ProvideEpgDetailClient$epgdetailloader_releaseFactory(module, retrofitProvider);
  }

  public static EpgDetailV5Client proxyProvideEpgDetailClient$epgdetailloader_release(EpgDetailLoaderModule.Companion instance,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideEpgDetailClient$epgdetailloader_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
