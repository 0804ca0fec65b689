/*
 * Sets only the refWatcher field of a BaseDialogFragment from its provider; viewModel and binding
 * are not touched here. B and V appear only so that the injector matches the fragment's generic
 * type.
 */
package com.quatefen.tv.ui.base;

import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.ui.base.viewmodel.ViewModel;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector<B extends ViewDataBinding, V extends ViewModel>
    implements MembersInjector<BaseDialogFragment<B, V>> {
  private final Provider<RefWatcher> refWatcherProvider;

  public BaseDialogFragment_MembersInjector(Provider<RefWatcher> refWatcherProvider) {
    this.refWatcherProvider = refWatcherProvider;
  }

  public static <B extends ViewDataBinding, V extends ViewModel>
      MembersInjector<BaseDialogFragment<B, V>> create(
          Provider<RefWatcher> refWatcherProvider) {
    return new BaseDialogFragment_MembersInjector<B, V>(refWatcherProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment<B, V> instance) {
    // The provider is queried on each call, and the result overwrites any earlier refWatcher.
    injectRefWatcher(instance, refWatcherProvider.get());
  }

  public static <B extends ViewDataBinding, V extends ViewModel> void injectRefWatcher(
      BaseDialogFragment<B, V> instance, RefWatcher refWatcher) {
    instance.refWatcher = refWatcher;
  }
}
