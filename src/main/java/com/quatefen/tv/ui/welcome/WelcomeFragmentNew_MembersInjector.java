/*
 * Fills the WelcomeStateManager and DreiTracker fields of a WelcomeFragmentNew through the static
 * setters of BaseWelcomeFragment_MembersInjector, which accept this fragment. The injector stores
 * two providers. On each injectMembers call it asks each provider for a value and assigns it,
 * welcome state first.
 */
package com.quatefen.tv.ui.welcome;

import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.welcome.BaseWelcomeFragment_MembersInjector;
import com.quatefen.tv.welcome.WelcomeStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeFragmentNew_MembersInjector implements MembersInjector<WelcomeFragmentNew> {
  private final Provider<WelcomeStateManager> welcomeStateManagerProvider;

  private final Provider<DreiTracker> trackerProvider;

  public WelcomeFragmentNew_MembersInjector(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    this.welcomeStateManagerProvider = welcomeStateManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<WelcomeFragmentNew> create(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    return new WelcomeFragmentNew_MembersInjector(welcomeStateManagerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(WelcomeFragmentNew instance) {
    // If the welcome state provider throws, the tracker provider is never called and the tracker
    // field stays unchanged.
    BaseWelcomeFragment_MembersInjector.injectWelcomeStateManager(instance, welcomeStateManagerProvider.get());
    BaseWelcomeFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
  }
}
