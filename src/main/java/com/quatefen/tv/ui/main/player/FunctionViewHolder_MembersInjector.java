/*
 * Gives a FunctionViewHolder its view model by handing one value from the stored provider to the
 * base view-holder injector whenever injectMembers runs.
 */
package com.quatefen.tv.ui.main.player;

import com.quatefen.tv.ui.base.BaseViewHolder_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FunctionViewHolder_MembersInjector implements MembersInjector<FunctionViewHolder> {
  private final Provider<FunctionViewHolder.FunctionViewModel> viewModelProvider;

  public FunctionViewHolder_MembersInjector(
      Provider<FunctionViewHolder.FunctionViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FunctionViewHolder> create(
      Provider<FunctionViewHolder.FunctionViewModel> viewModelProvider) {
    return new FunctionViewHolder_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FunctionViewHolder instance) {
    // Injecting the same holder twice replaces its view model with whatever the provider returns
    // next.
    BaseViewHolder_MembersInjector.injectViewModel(instance, viewModelProvider.get());
  }
}
