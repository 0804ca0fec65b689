/*
 * Dagger factory that builds a CatchupLibraryFragmentViewModel from a MobileTvApiService, a
 * CatchupCategoriesAdapter and an EpgCache. The three providers are stored when the factory is
 * built. get() forwards them to provideInstance, which calls each provider once, in
 * constructor-argument order, and passes the results to the ViewModel constructor.
 * newCatchupLibraryFragmentViewModel does the same with values the caller already holds.
 */
package com.quatefen.tv.ui.catchuplibrary;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.model.EpgCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatchupLibraryFragmentViewModel_Factory
    implements Factory<CatchupLibraryFragmentViewModel> {
  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  /**
   * The adapter given to the ViewModel comes from this provider. A fragment injected from a
   * different provider call may receive a different adapter instance unless the binding is scoped.
   */
  private final Provider<CatchupCategoriesAdapter> catchupCategoriesAdapterProvider;

  private final Provider<EpgCache> epgCacheProvider;

  public CatchupLibraryFragmentViewModel_Factory(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<CatchupCategoriesAdapter> catchupCategoriesAdapterProvider,
      Provider<EpgCache> epgCacheProvider) {
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.catchupCategoriesAdapterProvider = catchupCategoriesAdapterProvider;
    this.epgCacheProvider = epgCacheProvider;
  }

  @Override
  public CatchupLibraryFragmentViewModel get() {
    // Builds a new ViewModel on every call. Only the provided dependencies may be shared across
    // calls.
    return provideInstance(
        mobileTvApiServiceProvider, catchupCategoriesAdapterProvider, epgCacheProvider);
  }

  public static CatchupLibraryFragmentViewModel_Factory create(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<CatchupCategoriesAdapter> catchupCategoriesAdapterProvider,
      Provider<EpgCache> epgCacheProvider) {
    return new CatchupLibraryFragmentViewModel_Factory(
        mobileTvApiServiceProvider, catchupCategoriesAdapterProvider, epgCacheProvider);
  }

  public static CatchupLibraryFragmentViewModel provideInstance(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<CatchupCategoriesAdapter> catchupCategoriesAdapterProvider,
      Provider<EpgCache> epgCacheProvider) {
    // Evaluation order is API service, then adapter, then EPG cache. Any failure in an earlier
    // get() stops construction before the later providers are touched.
    return new CatchupLibraryFragmentViewModel(
        mobileTvApiServiceProvider.get(),
        catchupCategoriesAdapterProvider.get(),
        epgCacheProvider.get());
  }

  public static CatchupLibraryFragmentViewModel newCatchupLibraryFragmentViewModel(
      MobileTvApiService mobileTvApiService,
      CatchupCategoriesAdapter catchupCategoriesAdapter,
      EpgCache epgCache) {
    return new CatchupLibraryFragmentViewModel(
        mobileTvApiService, catchupCategoriesAdapter, epgCache);
  }
}
