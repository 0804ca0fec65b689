/*
 * Fills the dependency members of an existing SeriesDetailFragment from six Dagger providers. The
 * constructor or create stores the providers. injectMembers then calls get() on each provider in a
 * fixed order and passes the result to the matching static inject method. Five of those methods
 * write a field directly. The cast context instead goes through a setter on the fragment. The
 * fragment's members stay unassigned until injectMembers has run, since nothing here sets them
 * earlier or checks them for null.
 */
package com.quatefen.tv.ui.series;

import android.app.Activity;

import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.google.android.gms.cast.framework.CastContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeriesDetailFragment_MembersInjector implements MembersInjector<SeriesDetailFragment> {
  /**
   * Providers are kept rather than resolved values, so each injectMembers call fetches its
   * dependencies at that moment; whether two calls get the same object depends on how each binding
   * is scoped.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<SeriesDetailV1Client> seriesDetailV1ClientProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<CastContext> castContextProvider;

  public SeriesDetailFragment_MembersInjector(Provider<Activity> activityProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<SeriesDetailV1Client> seriesDetailV1ClientProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<CastContext> castContextProvider) {
    this.activityProvider = activityProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.seriesDetailV1ClientProvider = seriesDetailV1ClientProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.castContextProvider = castContextProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface, so callers can
   * hold the injector without naming this class.
   */
  public static MembersInjector<SeriesDetailFragment> create(Provider<Activity> activityProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<SeriesDetailV1Client> seriesDetailV1ClientProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<CastContext> castContextProvider) {
    return new SeriesDetailFragment_MembersInjector(activityProvider, timeFormatterProvider, seriesDetailV1ClientProvider, notReallyNavigatorProvider, dreiTvUserStatusManagerProvider, castContextProvider);
  }

  @Override
  public void injectMembers(SeriesDetailFragment instance) {
    // Assignments happen in the order of these calls, so if one provider's get() throws, the
    // members set before it stay set and the later ones stay unassigned.
    injectActivity(instance, activityProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    injectSeriesDetailV1Client(instance, seriesDetailV1ClientProvider.get());
    injectNotReallyNavigator(instance, notReallyNavigatorProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    // Unlike the other five, this dependency is not written as a field; it is handed to a fragment
    // method, so any logic in that setter runs during injection.
    injectSetCastContext$dreitv_prodAndroidRelease(instance, castContextProvider.get());
  }

  /**
   * Each inject method is static and takes the target as a parameter, so one member can be set on
   * a fragment without building a whole injector.
   */
  public static void injectActivity(SeriesDetailFragment instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectTimeFormatter(SeriesDetailFragment instance,
      TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectSeriesDetailV1Client(SeriesDetailFragment instance,
      SeriesDetailV1Client seriesDetailV1Client) {
    instance.seriesDetailV1Client = seriesDetailV1Client;
  }

  public static void injectNotReallyNavigator(SeriesDetailFragment instance,
      NotReallyNavigator notReallyNavigator) {
    instance.notReallyNavigator = notReallyNavigator;
  }

  public static void injectDreiTvUserStatusManager(SeriesDetailFragment instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  /**
   * The method name carries the same suffix as the fragment's setter it calls; if that setter is
   * renamed, this call has to change with it.
   */
  public static void injectSetCastContext$dreitv_prodAndroidRelease(
      SeriesDetailFragment instance, CastContext castContext) {
    instance.setCastContext$dreitv_prodAndroidRelease(castContext);
  }
}
