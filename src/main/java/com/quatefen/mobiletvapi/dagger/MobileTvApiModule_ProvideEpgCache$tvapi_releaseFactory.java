/*
 * Builds an EpgCache from an EpgDownloader, an EpgOfflineStorage and a SchedulerProvider. get()
 * resolves all three providers in that order, passes the values to MobileTvApiModule and checks
 * that the result is not null. The factory stores only the providers, so each get() repeats every
 * lookup and calls the module method again.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.rxschedulerprovider.SchedulerProvider;
import com.quatefen.tv.epglistdownloader.EpgDownloader;
import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.model.EpgOfflineStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideEpgCache$tvapi_releaseFactory
    implements Factory<EpgCache> {
  /**
   * This field and the next two are resolved on every get(). They are not captured when the
   * factory is constructed.
   */
  private final Provider<EpgDownloader> epgDownloaderProvider;

  private final Provider<EpgOfflineStorage> epgOfflineStorageProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public MobileTvApiModule_ProvideEpgCache$tvapi_releaseFactory(
      Provider<EpgDownloader> epgDownloaderProvider,
      Provider<EpgOfflineStorage> epgOfflineStorageProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.epgDownloaderProvider = epgDownloaderProvider;
    this.epgOfflineStorageProvider = epgOfflineStorageProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static equivalent of the constructor. The provider order must match the constructor's:
   * downloader, offline storage, scheduler.
   */
  public static MobileTvApiModule_ProvideEpgCache$tvapi_releaseFactory create(
      Provider<EpgDownloader> epgDownloaderProvider,
      Provider<EpgOfflineStorage> epgOfflineStorageProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MobileTvApiModule_ProvideEpgCache$tvapi_releaseFactory(epgDownloaderProvider, epgOfflineStorageProvider, schedulerProvider);
  }

  public static EpgCache provideInstance(Provider<EpgDownloader> epgDownloaderProvider,
      Provider<EpgOfflineStorage> epgOfflineStorageProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // The downloader is resolved first, so a failure while building it stops the storage and
    // scheduler from being resolved.
    return proxyProvideEpgCache$tvapi_release(epgDownloaderProvider.get(), epgOfflineStorageProvider.get(), schedulerProvider.get());
  }

  public static EpgCache proxyProvideEpgCache$tvapi_release(EpgDownloader epgDownloader,
      EpgOfflineStorage epgOfflineStorage, SchedulerProvider schedulerProvider) { 
    // A null from the module method is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(MobileTvApiModule.provideEpgCache$tvapi_release(epgDownloader, epgOfflineStorage, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EpgCache get() {
    return provideInstance(epgDownloaderProvider, epgOfflineStorageProvider, schedulerProvider);
  }
}
