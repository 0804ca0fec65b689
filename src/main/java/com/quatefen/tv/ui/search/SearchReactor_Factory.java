/*
 * Builds SearchReactor instances for Dagger from a SearchServiceClient, a
 * SaferSharedPreferencesManager and an EpgCache. get() hands the three providers to
 * provideInstance, which resolves them in constructor order and constructs a new reactor each
 * time. Whether reactors share the client, the preferences manager or the cache depends only on
 * how those providers are scoped.
 */
package com.quatefen.tv.ui.search;

import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.searchserviceclient.SearchServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchReactor_Factory implements Factory<SearchReactor> {
  private final Provider<SearchServiceClient> searchServiceClientProvider;

  private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  private final Provider<EpgCache> epgCacheProvider;

  public SearchReactor_Factory(Provider<SearchServiceClient> searchServiceClientProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<EpgCache> epgCacheProvider) {
    this.searchServiceClientProvider = searchServiceClientProvider;
    this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider;
    this.epgCacheProvider = epgCacheProvider;
  }

  @Override
  public SearchReactor get() {
    return provideInstance(searchServiceClientProvider, saferSharedPreferencesManagerProvider, epgCacheProvider);
  }

  /**
   * Static entry point for obtaining the factory. It only stores the providers and resolves
   * nothing until get() is called.
   */
  public static SearchReactor_Factory create(
      Provider<SearchServiceClient> searchServiceClientProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<EpgCache> epgCacheProvider) {
    return new SearchReactor_Factory(searchServiceClientProvider, saferSharedPreferencesManagerProvider, epgCacheProvider);
  }

  public static SearchReactor provideInstance(
      Provider<SearchServiceClient> searchServiceClientProvider,
      Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider,
      Provider<EpgCache> epgCacheProvider) {
    // Each call queries all three providers in order and builds a separate reactor, so nothing is
    // reused between calls at this level.
    return new SearchReactor(searchServiceClientProvider.get(), saferSharedPreferencesManagerProvider.get(), epgCacheProvider.get());
  }

  /**
   * Direct constructor path for callers that already hold all three dependencies, so no provider
   * is consulted.
   */
  public static SearchReactor newSearchReactor(SearchServiceClient searchServiceClient,
      SaferSharedPreferencesManager saferSharedPreferencesManager, EpgCache epgCache) {
    return new SearchReactor(searchServiceClient, saferSharedPreferencesManager, epgCache);
  }
}
