/*
 * Dagger members injector that fills the viewModel field of a BaseViewHolder. The provider is
 * stored when the injector is built, and its get() is called each time injectMembers runs.
 */
package com.quatefen.tv.ui.base;

import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.ui.base.viewmodel.BaseViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseViewHolder_MembersInjector<B extends ViewDataBinding, V extends BaseViewModel>
        implements MembersInjector<BaseViewHolder<B, V>> {
  private final Provider<V> viewModelProvider;

  public BaseViewHolder_MembersInjector(Provider<V> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <B extends ViewDataBinding, V extends BaseViewModel> MembersInjector<BaseViewHolder<B, V>> create(
      Provider<V> viewModelProvider) {
    return new BaseViewHolder_MembersInjector<B, V>(viewModelProvider);
  }

  /**
   * Static so other injectors can set this one field directly; it writes the value as given,
   * without any check.
   */
  public static <B extends ViewDataBinding, V extends BaseViewModel> void injectViewModel(
      BaseViewHolder<B, V> instance, V viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(BaseViewHolder<B, V> instance) {
    injectViewModel(instance, viewModelProvider.get());
  }
}
