/*
 * Injects an EpgGridChannelViewHolder through its base view holder. The only member it fills is
 * the view model, which it takes from the stored provider and hands to
 * BaseViewHolder_MembersInjector.injectViewModel.
 */
package com.quatefen.tv.ui.epg;

import com.quatefen.tv.ui.base.BaseViewHolder_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgGridChannelViewHolder_MembersInjector implements MembersInjector<EpgGridChannelViewHolder> {
  private final Provider<EpgGridChannelViewModel> viewModelProvider;

  public EpgGridChannelViewHolder_MembersInjector(
      Provider<EpgGridChannelViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EpgGridChannelViewHolder> create(
      Provider<EpgGridChannelViewModel> viewModelProvider) {
    return new EpgGridChannelViewHolder_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EpgGridChannelViewHolder instance) {
    // get() is called on each injection, so each holder receives whatever instance the provider
    // yields at that moment.
    BaseViewHolder_MembersInjector.injectViewModel(instance, viewModelProvider.get());
  }
}
