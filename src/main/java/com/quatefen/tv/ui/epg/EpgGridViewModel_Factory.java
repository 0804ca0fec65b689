/*
 * Builds an EpgGridViewModel from a channel info manager and an EPG cache. get() goes through
 * provideInstance, which resolves both providers and calls the constructor. newEpgGridViewModel
 * takes values that are already resolved, and create wraps the providers into a factory.
 */
package com.quatefen.tv.ui.epg;

import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.model.MyChannelInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgGridViewModel_Factory implements Factory<EpgGridViewModel> {
  private final Provider<MyChannelInfoManager> myChannelInfoManagerProvider;

  private final Provider<EpgCache> epgCacheProvider;

  public EpgGridViewModel_Factory(Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<EpgCache> epgCacheProvider) {
    this.myChannelInfoManagerProvider = myChannelInfoManagerProvider;
    this.epgCacheProvider = epgCacheProvider;
  }

  @Override
  public EpgGridViewModel get() {
    // Each call yields a new view model and resolves both providers again.
    return provideInstance(myChannelInfoManagerProvider, epgCacheProvider);
  }

  public static EpgGridViewModel_Factory create(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<EpgCache> epgCacheProvider) {
    return new EpgGridViewModel_Factory(myChannelInfoManagerProvider, epgCacheProvider);
  }

  public static EpgGridViewModel newEpgGridViewModel(MyChannelInfoManager myChannelInfoManager,
      EpgCache epgCache) {
    return new EpgGridViewModel(myChannelInfoManager, epgCache);
  }

  public static EpgGridViewModel provideInstance(
      Provider<MyChannelInfoManager> myChannelInfoManagerProvider,
      Provider<EpgCache> epgCacheProvider) {
    // The manager is resolved before the cache, matching the constructor's parameter order.
    return new EpgGridViewModel(myChannelInfoManagerProvider.get(), epgCacheProvider.get());
  }
}
