/*
 * Builds ProgramDetailReactor objects for Dagger from three dependency providers: an EPG detail
 * loader, a streaming URL loader and a notification service client. The providers are fixed at
 * construction. Each get call asks every provider once, in constructor order, and passes the
 * results to a new reactor, so no reactor is cached here. newProgramDetailReactor skips the
 * providers for callers that already hold the three dependencies.
 */
package com.quatefen.tv.appcore.programdetailreactor;

import com.quatefen.tv.epgdetailloader.EpgDetailLoader;
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramDetailReactor_Factory implements Factory<ProgramDetailReactor> {
  /**
   * Held rather than resolved, so a loader is fetched only when a reactor is actually requested.
   */
  private final Provider<EpgDetailLoader> epgDetailLoaderProvider;

  private final Provider<StreamingUrlLoader> streamingUrlLoaderProvider;

  private final Provider<NotificationServiceV1Client> notificationServiceV1ClientProvider;

  public ProgramDetailReactor_Factory(Provider<EpgDetailLoader> epgDetailLoaderProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<NotificationServiceV1Client> notificationServiceV1ClientProvider) {
    this.epgDetailLoaderProvider = epgDetailLoaderProvider;
    this.streamingUrlLoaderProvider = streamingUrlLoaderProvider;
    this.notificationServiceV1ClientProvider = notificationServiceV1ClientProvider;
  }

  @Override
  public ProgramDetailReactor get() {
    // Delegates to the static path so that instance callers and static callers build reactors in
    // exactly the same way.
    return provideInstance(epgDetailLoaderProvider, streamingUrlLoaderProvider, notificationServiceV1ClientProvider);
  }

  public static ProgramDetailReactor_Factory create(
      Provider<EpgDetailLoader> epgDetailLoaderProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<NotificationServiceV1Client> notificationServiceV1ClientProvider) {
    return new ProgramDetailReactor_Factory(epgDetailLoaderProvider, streamingUrlLoaderProvider, notificationServiceV1ClientProvider);
  }

  public static ProgramDetailReactor newProgramDetailReactor(EpgDetailLoader epgDetailLoader,
      StreamingUrlLoader streamingUrlLoader,
      NotificationServiceV1Client notificationServiceV1Client) {
    return new ProgramDetailReactor(epgDetailLoader, streamingUrlLoader, notificationServiceV1Client);
  }

  public static ProgramDetailReactor provideInstance(
      Provider<EpgDetailLoader> epgDetailLoaderProvider,
      Provider<StreamingUrlLoader> streamingUrlLoaderProvider,
      Provider<NotificationServiceV1Client> notificationServiceV1ClientProvider) {
    // Java evaluates the arguments left to right, so the EPG loader is obtained first and the
    // notification client last; if one provider throws, no reactor is created.
    return new ProgramDetailReactor(epgDetailLoaderProvider.get(), streamingUrlLoaderProvider.get(), notificationServiceV1ClientProvider.get());
  }
}
