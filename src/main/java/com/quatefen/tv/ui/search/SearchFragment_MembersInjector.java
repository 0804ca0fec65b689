/*
 * Sets the four injectable fields of a SearchFragment for Dagger: a ViewModelProvider.Factory, an
 * OewaTracker, a DeepLinkManager and a SearchCategoriesAdapter. injectMembers resolves each
 * provider once and hands the result to the matching static setter, which writes the fragment
 * field directly. Those fields must therefore be visible from this package. The static setters can
 * also be called one at a time to set a single field.
 */
package com.quatefen.tv.ui.search;

import androidx.lifecycle.ViewModelProvider;

import com.quatefen.tv.appcore.deeplinks.DeepLinkManager;
import com.quatefen.tv.oewa.OewaTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<SearchCategoriesAdapter> searchCategoriesAdapterProvider;

  public SearchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<OewaTracker> oewaTrackerProvider, Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<SearchCategoriesAdapter> searchCategoriesAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.searchCategoriesAdapterProvider = searchCategoriesAdapterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<OewaTracker> oewaTrackerProvider, Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<SearchCategoriesAdapter> searchCategoriesAdapterProvider) {
    return new SearchFragment_MembersInjector(viewModelFactoryProvider, oewaTrackerProvider, deepLinkManagerProvider, searchCategoriesAdapterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Fields are set in a fixed order, with the factory first. Every provider is queried on each
    // call, so injecting the same fragment again replaces all four references with whatever the
    // providers return then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOewaTracker(instance, oewaTrackerProvider.get());
    injectDeepLinkManager(instance, deepLinkManagerProvider.get());
    injectSearchCategoriesAdapter(instance, searchCategoriesAdapterProvider.get());
  }

  public static void injectViewModelFactory(SearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write with no check, so the fragment stores exactly the value passed in.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOewaTracker(SearchFragment instance, OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  public static void injectDeepLinkManager(SearchFragment instance,
      DeepLinkManager deepLinkManager) {
    instance.deepLinkManager = deepLinkManager;
  }

  public static void injectSearchCategoriesAdapter(SearchFragment instance,
      SearchCategoriesAdapter searchCategoriesAdapter) {
    instance.searchCategoriesAdapter = searchCategoriesAdapter;
  }
}
