/*
 * Gives a ProgramViewHolder its ProgramViewModel by passing one value from the stored provider to
 * the base view-holder injector each time injectMembers runs. create is a static shortcut for the
 * constructor.
 */
package com.quatefen.tv.ui.main.player;

import com.quatefen.tv.ui.base.BaseViewHolder_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramViewHolder_MembersInjector implements MembersInjector<ProgramViewHolder> {
  private final Provider<ProgramViewHolder.ProgramViewModel> viewModelProvider;

  public ProgramViewHolder_MembersInjector(
      Provider<ProgramViewHolder.ProgramViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ProgramViewHolder> create(
      Provider<ProgramViewHolder.ProgramViewModel> viewModelProvider) {
    return new ProgramViewHolder_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ProgramViewHolder instance) {
    // A provider that throws here leaves the holder without a view model.
    BaseViewHolder_MembersInjector.injectViewModel(instance, viewModelProvider.get());
  }
}
