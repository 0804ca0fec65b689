/*
 * Fills the viewModel and refWatcher fields of a BaseFragment from two providers, in that order,
 * using static helpers that write each field directly. A caller that already holds a value can use
 * the helpers on their own. Each injectMembers call asks both providers again.
 */
package com.quatefen.tv.ui.base;

import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.ui.base.viewmodel.ViewModel;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<B extends ViewDataBinding, V extends ViewModel>
    implements MembersInjector<BaseFragment<B, V>> {
  /**
   * Typed by the fragment's V, so the view model it supplies matches the fragment's declared view
   * model type.
   */
  private final Provider<V> viewModelProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  public BaseFragment_MembersInjector(
      Provider<V> viewModelProvider, Provider<RefWatcher> refWatcherProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
  }

  public static <B extends ViewDataBinding, V extends ViewModel>
      MembersInjector<BaseFragment<B, V>> create(
          Provider<V> viewModelProvider, Provider<RefWatcher> refWatcherProvider) {
    return new BaseFragment_MembersInjector<B, V>(viewModelProvider, refWatcherProvider);
  }

  @Override
  public void injectMembers(BaseFragment<B, V> instance) {
    // The view model is assigned first; if that provider throws, refWatcher is not set.
    injectViewModel(instance, viewModelProvider.get());
    injectRefWatcher(instance, refWatcherProvider.get());
  }

  public static <B extends ViewDataBinding, V extends ViewModel> void injectViewModel(
      BaseFragment<B, V> instance, V viewModel) {
    instance.viewModel = viewModel;
  }

  public static <B extends ViewDataBinding, V extends ViewModel> void injectRefWatcher(
      BaseFragment<B, V> instance, RefWatcher refWatcher) {
    instance.refWatcher = refWatcher;
  }
}
