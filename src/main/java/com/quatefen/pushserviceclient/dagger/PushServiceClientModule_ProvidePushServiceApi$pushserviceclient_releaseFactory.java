/*
 * Supplies PushServiceApi to a Dagger graph: get() resolves an OkHttpClient, the push service base
 * URL and the Moshi wrapper from their providers, passes them to the static module method and
 * returns the result after a null check. create() and the constructor only store the three
 * providers, and nothing is resolved until get() runs. The class caches nothing, so each get()
 * goes back to the module method for a new api.
 */
package com.quatefen.pushserviceclient.dagger;

import com.quatefen.pushserviceclient.PushServiceApi;
import com.quatefen.pushserviceclient.PushServiceBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Same wiring as the Companion variant, but the module method is static on
 * PushServiceClientModule, so no module instance is held.
 */
public final class PushServiceClientModule_ProvidePushServiceApi$pushserviceclient_releaseFactory implements Factory<PushServiceApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider;

  private final Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider;

  public PushServiceClientModule_ProvidePushServiceApi$pushserviceclient_releaseFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider,
      Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.pushServiceBaseUrlProvider = pushServiceBaseUrlProvider;
    this.moshiForPushServiceApiProvider = moshiForPushServiceApiProvider;
  }

  public static PushServiceClientModule_ProvidePushServiceApi$pushserviceclient_releaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider,
      Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider) {
    return new PushServiceClientModule_ProvidePushServiceApi$pushserviceclient_releaseFactory(okHttpClientProvider, pushServiceBaseUrlProvider, moshiForPushServiceApiProvider);
  }

  /**
   * Resolves the providers in argument order (client, base URL, Moshi) and passes the values on.
   * If any provider throws, the module method is never reached.
   */
  public static PushServiceApi provideInstance(Provider<OkHttpClient> okHttpClientProvider,
      Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider,
      Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider) {
    return proxyProvidePushServiceApi$pushserviceclient_release(okHttpClientProvider.get(), pushServiceBaseUrlProvider.get(), moshiForPushServiceApiProvider.get());
  }

  /**
   * Lets callers that already hold resolved instances skip the providers. A null from the module
   * method becomes a NullPointerException with the message below, so the graph never receives
   * null.
   */
  public static PushServiceApi proxyProvidePushServiceApi$pushserviceclient_release(
      OkHttpClient okHttpClient, PushServiceBaseUrl pushServiceBaseUrl,
      MoshiForPushServiceApi moshi) {
    PushServiceApi api = PushServiceClientModule.providePushServiceApi$pushserviceclient_release(okHttpClient, pushServiceBaseUrl, moshi);
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  @Override
  public PushServiceApi get() {
    return provideInstance(okHttpClientProvider, pushServiceBaseUrlProvider, moshiForPushServiceApiProvider);
  }
}
