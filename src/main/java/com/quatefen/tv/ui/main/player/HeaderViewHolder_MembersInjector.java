/*
 * Assigns a HeaderViewHolder's view model on each injectMembers call, using a fresh value from the
 * provider and the base view-holder injector.
 */
package com.quatefen.tv.ui.main.player;

import com.quatefen.tv.ui.base.BaseViewHolder_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderViewHolder_MembersInjector implements MembersInjector<HeaderViewHolder> {
  private final Provider<HeaderViewHolder.HeaderViewModel> viewModelProvider;

  public HeaderViewHolder_MembersInjector(
      Provider<HeaderViewHolder.HeaderViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<HeaderViewHolder> create(
      Provider<HeaderViewHolder.HeaderViewModel> viewModelProvider) {
    return new HeaderViewHolder_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(HeaderViewHolder instance) {
    // The write goes through the base holder's injector because the member is declared there.
    BaseViewHolder_MembersInjector.injectViewModel(instance, viewModelProvider.get());
  }
}
