/*
 * Sets a DeviceViewHolder's view model through the base view-holder injector, taking a new value
 * from the provider on each injectMembers call.
 */
package com.quatefen.tv.ui.main.player;

import com.quatefen.tv.ui.base.BaseViewHolder_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceViewHolder_MembersInjector implements MembersInjector<DeviceViewHolder> {
  private final Provider<DeviceViewHolder.DeviceViewModel> viewModelProvider;

  public DeviceViewHolder_MembersInjector(
      Provider<DeviceViewHolder.DeviceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DeviceViewHolder> create(
      Provider<DeviceViewHolder.DeviceViewModel> viewModelProvider) {
    return new DeviceViewHolder_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DeviceViewHolder instance) {
    // The member belongs to the base holder, so it is written through that class's injector; a
    // throwing provider leaves it unset.
    BaseViewHolder_MembersInjector.injectViewModel(instance, viewModelProvider.get());
  }
}
