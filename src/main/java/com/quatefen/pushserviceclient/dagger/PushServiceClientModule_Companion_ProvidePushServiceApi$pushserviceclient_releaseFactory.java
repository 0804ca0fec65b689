/*
 * Supplies a PushServiceApi by passing an OkHttpClient, a PushServiceBaseUrl and a
 * MoshiForPushServiceApi to the companion module's providePushServiceApi method. get calls
 * provideInstance, which resolves the three providers in that order and hands the values to the
 * proxy method. The proxy calls the module and rejects a null result. Each get resolves the
 * providers again and calls the module again.
 */
package com.quatefen.pushserviceclient.dagger;

import com.quatefen.pushserviceclient.PushServiceApi;
import com.quatefen.pushserviceclient.PushServiceBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PushServiceClientModule_Companion_ProvidePushServiceApi$pushserviceclient_releaseFactory implements Factory<PushServiceApi> {
  private final PushServiceClientModule.Companion module;

  /**
   * Source of the HTTP client passed as the first argument to the module method.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider;

  /**
   * Provider backed by a MoshiForPushServiceApi factory such as the one defined alongside this
   * class.
   */
  private final Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider;

  /**
   * Stores the providers without calling them; resolution happens only inside provideInstance.
   */
  public PushServiceClientModule_Companion_ProvidePushServiceApi$pushserviceclient_releaseFactory(
      PushServiceClientModule.Companion module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider,
      Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.pushServiceBaseUrlProvider = pushServiceBaseUrlProvider;
    this.moshiForPushServiceApiProvider = moshiForPushServiceApiProvider;
  }

  public static PushServiceClientModule_Companion_ProvidePushServiceApi$pushserviceclient_releaseFactory create(
      PushServiceClientModule.Companion module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider,
      Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider) {
    return new PushServiceClientModule_Companion_ProvidePushServiceApi$pushserviceclient_releaseFactory(module, okHttpClientProvider, pushServiceBaseUrlProvider, moshiForPushServiceApiProvider);
  }

  public static PushServiceApi provideInstance(PushServiceClientModule.Companion module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PushServiceBaseUrl> pushServiceBaseUrlProvider,
      Provider<MoshiForPushServiceApi> moshiForPushServiceApiProvider) {
    // Provider order here matches the module method's parameter order, so swapping arguments would
    // fail to compile only where the types differ.
    return proxyProvidePushServiceApi$pushserviceclient_release(module, okHttpClientProvider.get(), pushServiceBaseUrlProvider.get(), moshiForPushServiceApiProvider.get());
  }

  public static PushServiceApi proxyProvidePushServiceApi$pushserviceclient_release(
      PushServiceClientModule.Companion instance, OkHttpClient okHttpClient,
      PushServiceBaseUrl pushServiceBaseUrl, MoshiForPushServiceApi moshi) {
    PushServiceApi api = instance.providePushServiceApi$pushserviceclient_release(okHttpClient, pushServiceBaseUrl, moshi);
    // Null from the module is turned into a NullPointerException with this message.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  @Override
  public PushServiceApi get() {
    // Each call creates a new PushServiceApi through the module, since no result is cached in this
    // class.
    return provideInstance(module, okHttpClientProvider, pushServiceBaseUrlProvider, moshiForPushServiceApiProvider);
  }
}
