/*
 * Hands a ViewModelProvider.Factory to a SubscriptionListFragment through Dagger's
 * MembersInjector. The injector keeps one provider, and injectMembers fetches a factory from it
 * and writes it into the fragment's viewModelFactory field.
 */
package com.quatefen.tv.ui.subscriptionlist;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionListFragment_MembersInjector implements MembersInjector<SubscriptionListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SubscriptionListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SubscriptionListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SubscriptionListFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(SubscriptionListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(SubscriptionListFragment instance) {
    // get() is called on every injection pass, so the fragment receives whatever factory the
    // provider yields at that time. The value is stored without a null check.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
