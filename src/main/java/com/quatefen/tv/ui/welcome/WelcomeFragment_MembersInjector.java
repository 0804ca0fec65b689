/*
 * Fills the WelcomeStateManager and DreiTracker fields of a WelcomeFragment using
 * BaseWelcomeFragment_MembersInjector's static setters, which accept this fragment type; this
 * class has no setters of its own. Each injectMembers call fetches a value from each stored
 * provider and assigns it.
 */
package com.quatefen.tv.ui.welcome;

import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.welcome.BaseWelcomeFragment_MembersInjector;
import com.quatefen.tv.welcome.WelcomeStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<WelcomeStateManager> welcomeStateManagerProvider;

  private final Provider<DreiTracker> trackerProvider;

  public WelcomeFragment_MembersInjector(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    this.welcomeStateManagerProvider = welcomeStateManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    return new WelcomeFragment_MembersInjector(welcomeStateManagerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // The order matters only on failure. A throwing welcome state provider leaves the tracker
    // unset, and a null instance fails after the first get() has already run.
    BaseWelcomeFragment_MembersInjector.injectWelcomeStateManager(instance, welcomeStateManagerProvider.get());
    BaseWelcomeFragment_MembersInjector.injectTracker(instance, trackerProvider.get());
  }
}
