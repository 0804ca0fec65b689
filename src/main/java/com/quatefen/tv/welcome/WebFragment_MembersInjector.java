/*
 * Sets the single tracker field of a WebFragment, either from trackerProvider when injectMembers
 * runs or from a supplied DreiTracker through injectTracker.
 */
package com.quatefen.tv.welcome;

import com.quatefen.tracker.DreiTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  private final Provider<DreiTracker> trackerProvider;

  public WebFragment_MembersInjector(Provider<DreiTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<WebFragment> create(Provider<DreiTracker> trackerProvider) {
    return new WebFragment_MembersInjector(trackerProvider);
  }

  public static void injectTracker(WebFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  @Override
  public void injectMembers(WebFragment instance) {
    // Reads the provider on every call, so repeated injection can yield a different tracker each
    // time, depending on the provider's binding.
    instance.tracker = trackerProvider.get();
  }
}
