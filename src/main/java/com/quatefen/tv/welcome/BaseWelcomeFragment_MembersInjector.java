/*
 * Assigns a BaseWelcomeFragment's welcomeStateManager and tracker fields, either both at once from
 * two providers through injectMembers, or one at a time with ready values through the static
 * inject methods.
 */
package com.quatefen.tv.welcome;

import com.quatefen.tracker.DreiTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWelcomeFragment_MembersInjector implements MembersInjector<BaseWelcomeFragment> {
  private final Provider<WelcomeStateManager> welcomeStateManagerProvider;

  private final Provider<DreiTracker> trackerProvider;

  /**
   * Keeps the providers unevaluated, so nothing is fetched until injectMembers runs for a fragment
   * instance.
   */
  public BaseWelcomeFragment_MembersInjector(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    this.welcomeStateManagerProvider = welcomeStateManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<BaseWelcomeFragment> create(
      Provider<WelcomeStateManager> welcomeStateManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    return new BaseWelcomeFragment_MembersInjector(welcomeStateManagerProvider, trackerProvider);
  }

  public static void injectWelcomeStateManager(
      BaseWelcomeFragment instance, WelcomeStateManager welcomeStateManager) {
    instance.welcomeStateManager = welcomeStateManager;
  }

  public static void injectTracker(
      BaseWelcomeFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  @Override
  public void injectMembers(BaseWelcomeFragment instance) {
    // welcomeStateManager is fetched before tracker. A throwing tracker provider therefore leaves
    // the first field set and the second unchanged.
    instance.welcomeStateManager = welcomeStateManagerProvider.get();
    instance.tracker = trackerProvider.get();
  }
}
