/*
 * Dagger factory that builds an EpgDetailLoader by resolving an EpgCache and an EpgDetailV5Client
 * and passing them to the static provideEpgDetailLoader$epgdetailloader_release on
 * EpgDetailLoaderModule. get delegates to provideInstance, which resolves the providers and calls
 * the proxy method. No module instance is held.
 */
package com.quatefen.tv.epgdetailloader.dagger;

import com.quatefen.tv.epgdetailloader.EpgDetailLoader;
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Client;
import com.quatefen.tv.model.EpgCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpgDetailLoaderModule_ProvideEpgDetailLoader$epgdetailloader_releaseFactory implements Factory<EpgDetailLoader> {
  private final javax.inject.Provider<EpgCache> epgCacheProvider;

  private final javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider;

  public EpgDetailLoaderModule_ProvideEpgDetailLoader$epgdetailloader_releaseFactory(javax.inject.Provider<EpgCache> epgCacheProvider,
      javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider) {
    this.epgCacheProvider = epgCacheProvider;
    this.epgDetailV5ClientProvider = epgDetailV5ClientProvider;
  }

  @Override
  public EpgDetailLoader get() {
    return provideInstance(epgCacheProvider, epgDetailV5ClientProvider);
  }

  public static EpgDetailLoader provideInstance(javax.inject.Provider<EpgCache> epgCacheProvider,
      javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider) {
    // The cache provider is resolved before the client provider, and both are resolved again on
    // every call.
    return proxyProvideEpgDetailLoader$epgdetailloader_release(epgCacheProvider.get(), epgDetailV5ClientProvider.get());
  }

  public static EpgDetailLoaderModule_ProvideEpgDetailLoader$epgdetailloader_releaseFactory create(
      javax.inject.Provider<EpgCache> epgCacheProvider,
      javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider) {
    return new EpgDetailLoaderModule_ProvideEpgDetailLoader$epgdetailloader_releaseFactory(epgCacheProvider, epgDetailV5ClientProvider);
  }

  public static EpgDetailLoader proxyProvideEpgDetailLoader$epgdetailloader_release(EpgCache epgCache,
      EpgDetailV5Client epgDetailV5Client) {
    // A null result from the module method is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(EpgDetailLoaderModule.provideEpgDetailLoader$epgdetailloader_release(epgCache, epgDetailV5Client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
