/*
 * Supplies a CabStartupApi by passing an OkHttpClient, a CabBaseUrl, a NetworkAvailabilityManager
 * and a MoshiForCabStartupApi to a method on CabStartupModule.Companion. Construction only stores
 * the Companion and the four providers, and get resolves them all in that order. The static proxy
 * method can be called with values already in hand. It throws if the Companion method returns
 * null.
 */
package com.quatefen.cabstartup.dagger;

import com.quatefen.cabcommon.CabBaseUrl;
import com.quatefen.cabcommon.network.NetworkAvailabilityManager;
import com.quatefen.cabstartup.CabStartupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CabStartupModule_Companion_ProvideCabStartupApi$cabstartup_releaseFactory implements Factory<CabStartupApi> {
  private final CabStartupModule.Companion module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CabBaseUrl> cabBaseUrlProvider;

  private final Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider;

  /**
   * The ProvideMoshiForPushServiceApi factory in this package produces values of this type.
   */
  private final Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider;

  public CabStartupModule_Companion_ProvideCabStartupApi$cabstartup_releaseFactory(
      CabStartupModule.Companion module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CabBaseUrl> cabBaseUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider,
      Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.cabBaseUrlProvider = cabBaseUrlProvider;
    this.networkAvailabilityManagerProvider = networkAvailabilityManagerProvider;
    this.moshiForCabStartupApiProvider = moshiForCabStartupApiProvider;
  }

  @Override
  public CabStartupApi get() {
    // No caching: each call reads all four providers again and calls the Companion method again.
    return provideInstance(module, okHttpClientProvider, cabBaseUrlProvider, networkAvailabilityManagerProvider, moshiForCabStartupApiProvider);
  }

  public static CabStartupModule_Companion_ProvideCabStartupApi$cabstartup_releaseFactory create(
      CabStartupModule.Companion module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CabBaseUrl> cabBaseUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider,
      Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider) {
    return new CabStartupModule_Companion_ProvideCabStartupApi$cabstartup_releaseFactory(module, okHttpClientProvider, cabBaseUrlProvider, networkAvailabilityManagerProvider, moshiForCabStartupApiProvider);
  }

  public static CabStartupApi provideInstance(CabStartupModule.Companion module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<CabBaseUrl> cabBaseUrlProvider,
      Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider,
      Provider<MoshiForCabStartupApi> moshiForCabStartupApiProvider) {
    // The arguments are resolved left to right. The Moshi holder is read last, after the network
    // manager.
    return proxyProvideCabStartupApi$cabstartup_release(module, okHttpClientProvider.get(), cabBaseUrlProvider.get(), networkAvailabilityManagerProvider.get(), moshiForCabStartupApiProvider.get());
  }

  public static CabStartupApi proxyProvideCabStartupApi$cabstartup_release(
      CabStartupModule.Companion instance, OkHttpClient okHttpClient, CabBaseUrl cabBaseUrl,
      NetworkAvailabilityManager networkAvailabilityManager,
      MoshiForCabStartupApi moshiForCabStartupApi) {
    // Fails fast with a NullPointerException if the Companion method returns null, since the
    // binding is not nullable.
    return Preconditions.checkNotNull(instance.provideCabStartupApi$cabstartup_release(okHttpClient, cabBaseUrl, networkAvailabilityManager, moshiForCabStartupApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
