/*
 * Fills the viewModel and refWatcher fields of a BaseActivity from two providers. injectMembers
 * resolves the view model first and the RefWatcher second, and assigns each through a static
 * helper that writes the field directly. A caller can also use the static helpers to set a field
 * from a value it already holds.
 */
package com.quatefen.tv.ui.base;

import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.ui.base.viewmodel.ViewModel;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<B extends ViewDataBinding, V extends ViewModel>
    implements MembersInjector<BaseActivity<B, V>> {
  private final Provider<V> viewModelProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  public BaseActivity_MembersInjector(
      Provider<V> viewModelProvider, Provider<RefWatcher> refWatcherProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
  }

  public static <B extends ViewDataBinding, V extends ViewModel> MembersInjector<BaseActivity<B, V>>
      create(Provider<V> viewModelProvider, Provider<RefWatcher> refWatcherProvider) {
    return new BaseActivity_MembersInjector<B, V>(viewModelProvider, refWatcherProvider);
  }

  @Override
  public void injectMembers(BaseActivity<B, V> instance) {
    // The view model is assigned before the RefWatcher is fetched; if viewModelProvider.get()
    // throws, refWatcher is left untouched.
    injectViewModel(instance, viewModelProvider.get());
    injectRefWatcher(instance, refWatcherProvider.get());
  }

  public static <B extends ViewDataBinding, V extends ViewModel> void injectViewModel(
      BaseActivity<B, V> instance, V viewModel) {
    // Writes the field directly and replaces any value set earlier.
    instance.viewModel = viewModel;
  }

  public static <B extends ViewDataBinding, V extends ViewModel> void injectRefWatcher(
      BaseActivity<B, V> instance, RefWatcher refWatcher) {
    instance.refWatcher = refWatcher;
  }
}
