/*
 * Builds the CabStartupApi binding for a Dagger graph. get() passes the four stored providers to
 * provideInstance, which resolves each one and hands the values to
 * proxyProvideCabStartupApi$cabstartup_release. That method delegates to CabStartupModule and
 * rejects a null result. The factory keeps no cached instance, so each get() calls the module
 * method again.
 */
package com.quatefen.cabstartup.dagger;

import com.quatefen.cabcommon.CabBaseUrl;
import com.quatefen.cabcommon.network.NetworkAvailabilityManager;
import com.quatefen.cabstartup.CabStartupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CabStartupModule_ProvideCabStartupApi$cabstartup_releaseFactory
    implements Factory<CabStartupApi> {
  /**
   * Each provider is resolved on every get(). Java evaluates arguments left to right, so the order
   * is HTTP client, base URL, network manager, then the Moshi wrapper.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CabBaseUrl> cabBaseUrlProvider;

  private final Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider;

  private final Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public CabStartupModule_ProvideCabStartupApi$cabstartup_releaseFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CabBaseUrl> cabBaseUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider,
      Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.cabBaseUrlProvider = cabBaseUrlProvider;
    this.networkAvailabilityManagerProvider = networkAvailabilityManagerProvider;
    this.moshiForCabStartupApiProvider = moshiForCabStartupApiProvider;
  }

  /**
   * Static entry point that builds a new factory around the given providers. It has the same
   * effect as the constructor.
   */
  public static CabStartupModule_ProvideCabStartupApi$cabstartup_releaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CabBaseUrl> cabBaseUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider,
      Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider) {
    return new CabStartupModule_ProvideCabStartupApi$cabstartup_releaseFactory(okHttpClientProvider, cabBaseUrlProvider, networkAvailabilityManagerProvider, moshiForCabStartupApiProvider);
  }

  /**
   * If any provider's get() throws, the later providers are not resolved and the module method is
   * never reached.
   */
  public static CabStartupApi provideInstance(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CabBaseUrl> cabBaseUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider,
      Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider) {
    return proxyProvideCabStartupApi$cabstartup_release(okHttpClientProvider.get(), cabBaseUrlProvider.get(), networkAvailabilityManagerProvider.get(), moshiForCabStartupApiProvider.get());
  }

  /**
   * Static path for callers that already hold the four dependencies and do not want to go through
   * providers.
   */
  public static CabStartupApi proxyProvideCabStartupApi$cabstartup_release(
      OkHttpClient okHttpClient, CabBaseUrl cabBaseUrl,
      NetworkAvailabilityManager networkAvailabilityManager,
      MoshiForCabStartupApi moshiForCabStartupApi) { 
    // A null from the module method becomes a NullPointerException carrying this message, so
    // consumers can rely on a non-null API.
    return Preconditions.checkNotNull(CabStartupModule.provideCabStartupApi$cabstartup_release(okHttpClient, cabBaseUrl, networkAvailabilityManager, moshiForCabStartupApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CabStartupApi get() {
    return provideInstance(okHttpClientProvider, cabBaseUrlProvider, networkAvailabilityManagerProvider, moshiForCabStartupApiProvider);
  }
}
