/*
 * Dagger members injector for CatchupLibraryFragment. It first sets the viewModel and refWatcher
 * members declared on the base fragment through BaseFragment_MembersInjector, then sets the
 * fragment's own adapter and oewaTracker fields. Each provider is queried once per injectMembers
 * call, so the ViewModel and the fragment obtain their adapters from separate provider calls.
 */
package com.quatefen.tv.ui.catchuplibrary;

import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.ui.base.BaseFragment_MembersInjector;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatchupLibraryFragment_MembersInjector
    implements MembersInjector<CatchupLibraryFragment> {
  /**
   * Feeds the base fragment's viewModel member, not a field of this class, which is why no static
   * injectViewModel appears here.
   */
  private final Provider<CatchupLibraryFragmentViewModel> viewModelProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<CatchupCategoriesAdapter> adapterProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  public CatchupLibraryFragment_MembersInjector(
      Provider<CatchupLibraryFragmentViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider,
      Provider<CatchupCategoriesAdapter> adapterProvider,
      Provider<OewaTracker> oewaTrackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
    this.adapterProvider = adapterProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
  }

  public static MembersInjector<CatchupLibraryFragment> create(
      Provider<CatchupLibraryFragmentViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider,
      Provider<CatchupCategoriesAdapter> adapterProvider,
      Provider<OewaTracker> oewaTrackerProvider) {
    return new CatchupLibraryFragment_MembersInjector(
        viewModelProvider, refWatcherProvider, adapterProvider, oewaTrackerProvider);
  }

  public static void injectAdapter(CatchupLibraryFragment instance,
      CatchupCategoriesAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectOewaTracker(CatchupLibraryFragment instance,
      OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  @Override
  public void injectMembers(CatchupLibraryFragment instance) {
    // The inherited members are injected first through the base injector's static methods. The
    // ViewModel and RefWatcher are therefore present before this class's own fields are set.
    BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, refWatcherProvider.get());
    // The adapter and tracker are assigned last. Adapter setup that relies on the ViewModel can
    // assume it is already injected by the time injectMembers returns.
    injectAdapter(instance, adapterProvider.get());
    injectOewaTracker(instance, oewaTrackerProvider.get());
  }
}
