/*
 * Supplies a DreiLoginFragment with its user status manager and tracker. create wraps two
 * providers in an injector, and injectMembers pulls one value from each into the fragment's
 * package-visible fields.
 */
package com.quatefen.tv.welcome;

import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.user.DreiTvUserStatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DreiLoginFragment_MembersInjector implements MembersInjector<DreiLoginFragment> {
  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<DreiTracker> trackerProvider;

  public DreiLoginFragment_MembersInjector(
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DreiLoginFragment> create(
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<DreiTracker> trackerProvider) {
    return new DreiLoginFragment_MembersInjector(dreiTvUserStatusManagerProvider, trackerProvider);
  }

  /**
   * Writes the field directly without calling any provider, so a value set here is overwritten if
   * injectMembers is later called on the same instance.
   */
  public static void injectDreiTvUserStatusManager(
      DreiLoginFragment instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectTracker(
      DreiLoginFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  @Override
  public void injectMembers(DreiLoginFragment instance) {
    // Each call re-queries both providers. Injecting the same fragment twice can therefore replace
    // its manager and tracker with whatever the providers return the second time.
    instance.dreiTvUserStatusManager = dreiTvUserStatusManagerProvider.get();
    instance.tracker = trackerProvider.get();
  }
}
