/*
 * Injects a UserChannelViewModel into a UserChannelViewHolder under Dagger's MembersInjector
 * contract. The only assignment is delegated to BaseViewHolder_MembersInjector.injectViewModel, so
 * this class sets no field itself.
 */
package com.quatefen.tv.ui.main.player;

import com.quatefen.tv.ui.base.BaseViewHolder_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserChannelViewHolder_MembersInjector implements MembersInjector<UserChannelViewHolder> {
  private final Provider<UserChannelViewModel> viewModelProvider;

  public UserChannelViewHolder_MembersInjector(
      Provider<UserChannelViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UserChannelViewHolder> create(
      Provider<UserChannelViewModel> viewModelProvider) {
    return new UserChannelViewHolder_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(UserChannelViewHolder instance) {
    // get() is called once per injection, so each holder receives whatever instance the provider
    // returns at that moment.
    BaseViewHolder_MembersInjector.injectViewModel(instance, viewModelProvider.get());
  }
}
