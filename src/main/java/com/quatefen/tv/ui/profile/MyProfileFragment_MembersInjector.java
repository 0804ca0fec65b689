/*
 * Fills a MyProfileFragment's injected members for Dagger: a MyProfileFragmentViewModel and a
 * LeakCanary RefWatcher. Both assignments go through BaseFragment_MembersInjector, so this class
 * writes no field of its own.
 */
package com.quatefen.tv.ui.profile;

import com.quatefen.tv.ui.base.BaseFragment_MembersInjector;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  private final Provider<MyProfileFragmentViewModel> viewModelProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  public MyProfileFragment_MembersInjector(Provider<MyProfileFragmentViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
  }

  public static MembersInjector<MyProfileFragment> create(
      Provider<MyProfileFragmentViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider) {
    return new MyProfileFragment_MembersInjector(viewModelProvider, refWatcherProvider);
  }

  @Override
  public void injectMembers(MyProfileFragment instance) {
    // The view model is injected before the RefWatcher, and each provider is queried once per
    // injectMembers call.
    BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, refWatcherProvider.get());
  }
}
