/*
 * Gives an EnableCatchupFragment its API service and tracker by reading two providers into the
 * fragment's fields when injectMembers runs. The static inject methods set either field from a
 * value already in hand.
 */
package com.quatefen.tv.welcome;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tracker.DreiTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnableCatchupFragment_MembersInjector implements MembersInjector<EnableCatchupFragment> {
  private final Provider<MobileTvApiService> mobileTvApiServiceProvider;

  private final Provider<DreiTracker> trackerProvider;

  /**
   * Null providers are accepted here and only show up as a NullPointerException at the first
   * injectMembers call.
   */
  public EnableCatchupFragment_MembersInjector(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<DreiTracker> trackerProvider) {
    this.mobileTvApiServiceProvider = mobileTvApiServiceProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<EnableCatchupFragment> create(
      Provider<MobileTvApiService> mobileTvApiServiceProvider,
      Provider<DreiTracker> trackerProvider) {
    return new EnableCatchupFragment_MembersInjector(mobileTvApiServiceProvider, trackerProvider);
  }

  public static void injectMobileTvApiService(
      EnableCatchupFragment instance, MobileTvApiService mobileTvApiService) {
    instance.mobileTvApiService = mobileTvApiService;
  }

  public static void injectTracker(
      EnableCatchupFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  @Override
  public void injectMembers(EnableCatchupFragment instance) {
    // The service is read before the tracker. Both values come from their providers on every call
    // and are never cached in this injector.
    instance.mobileTvApiService = mobileTvApiServiceProvider.get();
    instance.tracker = trackerProvider.get();
  }
}
