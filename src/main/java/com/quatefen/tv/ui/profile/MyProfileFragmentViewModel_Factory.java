/*
 * Supplies MyProfileFragmentViewModel to Dagger, built from an Activity, a DreiTvUserStatusManager
 * and a NotReallyNavigator. The instance method get() delegates to the static provideInstance,
 * which resolves all three providers in constructor-argument order and passes the results straight
 * to the constructor. create() builds the factory itself, and newMyProfileFragmentViewModel skips
 * providers for callers that already hold the three objects.
 */
package com.quatefen.tv.ui.profile;

import android.app.Activity;

import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.user.DreiTvUserStatusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileFragmentViewModel_Factory implements Factory<MyProfileFragmentViewModel> {
  private final Provider<Activity> activityProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  public MyProfileFragmentViewModel_Factory(Provider<Activity> activityProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    this.activityProvider = activityProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
  }

  @Override
  public MyProfileFragmentViewModel get() {
    return provideInstance(activityProvider, dreiTvUserStatusManagerProvider, notReallyNavigatorProvider);
  }

  public static MyProfileFragmentViewModel_Factory create(Provider<Activity> activityProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    return new MyProfileFragmentViewModel_Factory(activityProvider, dreiTvUserStatusManagerProvider, notReallyNavigatorProvider);
  }

  public static MyProfileFragmentViewModel provideInstance(Provider<Activity> activityProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    // Providers are queried left to right on each call and nothing is cached. Scoping of the
    // Activity, status manager and navigator is decided entirely by the providers passed in.
    return new MyProfileFragmentViewModel(activityProvider.get(), dreiTvUserStatusManagerProvider.get(), notReallyNavigatorProvider.get());
  }

  public static MyProfileFragmentViewModel newMyProfileFragmentViewModel(Activity activity,
      DreiTvUserStatusManager dreiTvUserStatusManager, NotReallyNavigator notReallyNavigator) {
    return new MyProfileFragmentViewModel(activity, dreiTvUserStatusManager, notReallyNavigator);
  }
}
