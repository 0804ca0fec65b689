/*
 * Builds an EpgGridChannelViewModel from three dependencies: an EPG cache, a clock and a Picasso
 * instance for icons. get() delegates to provideInstance, which resolves every provider and calls
 * the constructor. newEpgGridChannelViewModel does the same with values that are already resolved,
 * and create wraps the providers into a factory.
 */
package com.quatefen.tv.ui.epg;

import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.rxtime.Clock;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgGridChannelViewModel_Factory implements Factory<EpgGridChannelViewModel> {
  private final Provider<EpgCache> epgCacheProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Picasso> iconPicassoProvider;

  public EpgGridChannelViewModel_Factory(Provider<EpgCache> epgCacheProvider,
      Provider<Clock> clockProvider, Provider<Picasso> iconPicassoProvider) {
    this.epgCacheProvider = epgCacheProvider;
    this.clockProvider = clockProvider;
    this.iconPicassoProvider = iconPicassoProvider;
  }

  @Override
  public EpgGridChannelViewModel get() {
    // Each call resolves the providers again and constructs a fresh view model; this factory
    // caches nothing.
    return provideInstance(epgCacheProvider, clockProvider, iconPicassoProvider);
  }

  public static EpgGridChannelViewModel_Factory create(Provider<EpgCache> epgCacheProvider,
      Provider<Clock> clockProvider, Provider<Picasso> iconPicassoProvider) {
    return new EpgGridChannelViewModel_Factory(epgCacheProvider, clockProvider, iconPicassoProvider);
  }

  public static EpgGridChannelViewModel newEpgGridChannelViewModel(EpgCache epgCache, Clock clock,
      Picasso iconPicasso) {
    return new EpgGridChannelViewModel(epgCache, clock, iconPicasso);
  }

  public static EpgGridChannelViewModel provideInstance(Provider<EpgCache> epgCacheProvider,
      Provider<Clock> clockProvider, Provider<Picasso> iconPicassoProvider) {
    // Providers are resolved in constructor parameter order: cache, then clock, then the icon
    // Picasso.
    return new EpgGridChannelViewModel(epgCacheProvider.get(), clockProvider.get(), iconPicassoProvider.get());
  }
}
