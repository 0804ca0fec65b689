/*
 * Produces an EpgDownloader from an EpgListClient, an EpgOfflineStorage and a SchedulerProvider.
 * get() forwards the stored providers to provideInstance, which resolves them in that order. The
 * resolved values go to MobileTvApiModule, and a null result is rejected. Nothing is cached in the
 * factory, so each get() resolves all three dependencies again and calls the module again.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.rxschedulerprovider.SchedulerProvider;
import com.quatefen.tv.epglistdownloader.EpgDownloader;
import com.quatefen.tv.epglistv3client.EpgListClient;
import com.quatefen.tv.model.EpgOfflineStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideEpgDownloader$tvapi_releaseFactory
    implements Factory<EpgDownloader> {
  /**
   * These providers are looked up on every get(), never at construction time.
   */
  private final Provider<EpgListClient> epgListClientProvider;

  private final Provider<EpgOfflineStorage> epgOfflineStorageProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Only keeps references to the providers; no dependency is built here.
   */
  public MobileTvApiModule_ProvideEpgDownloader$tvapi_releaseFactory(
      Provider<EpgListClient> epgListClientProvider,
      Provider<EpgOfflineStorage> epgOfflineStorageProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.epgListClientProvider = epgListClientProvider;
    this.epgOfflineStorageProvider = epgOfflineStorageProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MobileTvApiModule_ProvideEpgDownloader$tvapi_releaseFactory create(
      Provider<EpgListClient> epgListClientProvider,
      Provider<EpgOfflineStorage> epgOfflineStorageProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MobileTvApiModule_ProvideEpgDownloader$tvapi_releaseFactory(epgListClientProvider, epgOfflineStorageProvider, schedulerProvider);
  }

  public static EpgDownloader provideInstance(Provider<EpgListClient> epgListClientProvider,
      Provider<EpgOfflineStorage> epgOfflineStorageProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Resolution happens left to right: the client, then the offline storage, then the scheduler.
    // An exception from one of them skips the rest.
    return proxyProvideEpgDownloader$tvapi_release(epgListClientProvider.get(), epgOfflineStorageProvider.get(), schedulerProvider.get());
  }

  public static EpgDownloader proxyProvideEpgDownloader$tvapi_release(EpgListClient epgListClient,
      EpgOfflineStorage epgOfflineStorage, SchedulerProvider schedulerProvider) { 
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(MobileTvApiModule.provideEpgDownloader$tvapi_release(epgListClient, epgOfflineStorage, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EpgDownloader get() {
    return provideInstance(epgListClientProvider, epgOfflineStorageProvider, schedulerProvider);
  }
}
