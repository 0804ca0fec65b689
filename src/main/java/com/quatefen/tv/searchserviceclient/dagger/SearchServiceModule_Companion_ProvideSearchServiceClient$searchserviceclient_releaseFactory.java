/*
 * Provides SearchServiceClient for Dagger by calling the provide method on a
 * SearchServiceModule.Companion instance, with a Retrofit taken from the provider on each get().
 * get() goes through provideInstance to the proxy method, which rejects a null result. Whether
 * each call yields a new client depends on the Companion method.
 */
package com.quatefen.tv.searchserviceclient.dagger;

import com.quatefen.tv.searchserviceclient.SearchServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchServiceModule_Companion_ProvideSearchServiceClient$searchserviceclient_releaseFactory
    implements Factory<SearchServiceClient> {
  /**
   * Stores the module instance itself rather than a provider, so every get() calls the same
   * Companion object.
   */
  private final SearchServiceModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public SearchServiceModule_Companion_ProvideSearchServiceClient$searchserviceclient_releaseFactory(
      SearchServiceModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchServiceClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static SearchServiceModule_Companion_ProvideSearchServiceClient$searchserviceclient_releaseFactory create(
      SearchServiceModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new SearchServiceModule_Companion_ProvideSearchServiceClient$searchserviceclient_releaseFactory(module,
        retrofitProvider);
  }

  public static SearchServiceClient provideInstance(SearchServiceModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideSearchServiceClient$searchserviceclient_release(module, retrofitProvider.get());
  }

  public static SearchServiceClient proxyProvideSearchServiceClient$searchserviceclient_release(
      SearchServiceModule.Companion instance, Retrofit retrofit) {
    // A null return throws NullPointerException with this message, because the provide method is
    // not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideSearchServiceClient$searchserviceclient_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
