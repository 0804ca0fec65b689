/*
 * Fills in the epgDownloader field of an EpgPreloadWorker that was created elsewhere, taking the
 * downloader from the stored provider at the time of injection.
 */
package com.quatefen.tv.appcore.work;

import com.quatefen.tv.epglistdownloader.EpgDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgPreloadWorker_MembersInjector implements MembersInjector<EpgPreloadWorker> {
  private final Provider<EpgDownloader> epgDownloaderProvider;

  public EpgPreloadWorker_MembersInjector(Provider<EpgDownloader> epgDownloaderProvider) {
    this.epgDownloaderProvider = epgDownloaderProvider;
  }

  public static MembersInjector<EpgPreloadWorker> create(
      Provider<EpgDownloader> epgDownloaderProvider) {
    return new EpgPreloadWorker_MembersInjector(epgDownloaderProvider);
  }

  @Override
  public void injectMembers(EpgPreloadWorker instance) {
    injectEpgDownloader(instance, epgDownloaderProvider.get());
  }

  public static void injectEpgDownloader(EpgPreloadWorker instance, EpgDownloader epgDownloader) {
    // A direct field write with no null check and no guard against a second call, so injecting
    // twice simply replaces the earlier downloader.
    instance.epgDownloader = epgDownloader;
  }
}
