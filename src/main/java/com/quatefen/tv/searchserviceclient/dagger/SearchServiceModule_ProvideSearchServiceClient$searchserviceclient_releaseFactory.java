/*
 * Provides SearchServiceClient for Dagger through the static provide method on
 * SearchServiceModule, with a Retrofit fetched from the provider on every get(). Unlike the
 * Companion-based factory, it holds no module instance, only the Retrofit provider. get() goes
 * through provideInstance to the proxy method, which checks the result for null.
 */
package com.quatefen.tv.searchserviceclient.dagger;

import com.quatefen.tv.searchserviceclient.SearchServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchServiceModule_ProvideSearchServiceClient$searchserviceclient_releaseFactory
    implements Factory<SearchServiceClient> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchServiceModule_ProvideSearchServiceClient$searchserviceclient_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchServiceClient get() {
    return provideInstance(retrofitProvider);
  }

  public static SearchServiceModule_ProvideSearchServiceClient$searchserviceclient_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SearchServiceModule_ProvideSearchServiceClient$searchserviceclient_releaseFactory(retrofitProvider);
  }

  public static SearchServiceClient provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideSearchServiceClient$searchserviceclient_release(retrofitProvider.get());
  }

  public static SearchServiceClient proxyProvideSearchServiceClient$searchserviceclient_release(Retrofit retrofit) {
    // Throws NullPointerException with the message when the module method returns null, so callers
    // never receive a null client.
    return Preconditions.checkNotNull(SearchServiceModule.provideSearchServiceClient$searchserviceclient_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
