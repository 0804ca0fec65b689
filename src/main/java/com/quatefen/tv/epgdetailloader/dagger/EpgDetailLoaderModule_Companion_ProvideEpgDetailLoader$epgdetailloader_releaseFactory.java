/*
 * Dagger factory for EpgDetailLoader. It resolves an EpgCache and an EpgDetailV5Client from their
 * providers and passes both to provideEpgDetailLoader$epgdetailloader_release on the supplied
 * EpgDetailLoaderModule.Companion instance. get, provideInstance and the proxy method form one
 * chain, and create is the static way to build the factory from the module and the two providers.
 */
package com.quatefen.tv.epgdetailloader.dagger;

import com.quatefen.tv.epgdetailloader.EpgDetailLoader;
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Client;
import com.quatefen.tv.model.EpgCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpgDetailLoaderModule_Companion_ProvideEpgDetailLoader$epgdetailloader_releaseFactory implements Factory<EpgDetailLoader> {
  private final EpgDetailLoaderModule.Companion module;

  private final javax.inject.Provider<EpgCache> epgCacheProvider;

  private final javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider;

  public EpgDetailLoaderModule_Companion_ProvideEpgDetailLoader$epgdetailloader_releaseFactory(EpgDetailLoaderModule.Companion module,
      javax.inject.Provider<EpgCache> epgCacheProvider,
      javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider) {
    this.module = module;
    this.epgCacheProvider = epgCacheProvider;
    this.epgDetailV5ClientProvider = epgDetailV5ClientProvider;
  }

  @Override
  public EpgDetailLoader get() {
    // Each call resolves both providers again, the cache first and then the client, and invokes
    // the module. This factory stores no result.
    return provideInstance(module, epgCacheProvider, epgDetailV5ClientProvider);
  }

  public static EpgDetailLoader provideInstance(EpgDetailLoaderModule.Companion module,
      javax.inject.Provider<EpgCache> epgCacheProvider,
      javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider) {
    return proxyProvideEpgDetailLoader$epgdetailloader_release(module, epgCacheProvider.get(), epgDetailV5ClientProvider.get());
  }

  public static EpgDetailLoaderModule_Companion_ProvideEpgDetailLoader$epgdetailloader_releaseFactory create(EpgDetailLoaderModule.Companion module,
      javax.inject.Provider<EpgCache> epgCacheProvider,
      javax.inject.Provider<EpgDetailV5Client> epgDetailV5ClientProvider) {
    return new EpgDetailLoaderModule_Companion_ProvideEpgDetailLoader$epgdetailloader_releaseFactory(module, epgCacheProvider, epgDetailV5ClientProvider);
  }

  public static EpgDetailLoader proxyProvideEpgDetailLoader$epgdetailloader_release(EpgDetailLoaderModule.Companion instance,
      EpgCache epgCache, EpgDetailV5Client epgDetailV5Client) {
    // A null from the module method ends in a NullPointerException with this message rather than a
    // null loader.
    return Preconditions.checkNotNull(instance.provideEpgDetailLoader$epgdetailloader_release(epgCache, epgDetailV5Client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
