/*
 * Fills the injectable members of an EpgGridFragment from nine providers held since construction.
 * injectMembers first sets the two members declared by the base fragment, the view model and the
 * leak watcher, through BaseFragment_MembersInjector. It then sets the fragment's own activity,
 * trackers, clock, user status manager and time formatter, and sets the cast context last. Each
 * static inject method writes one member; all but the cast context assign the field directly,
 * while the cast context goes through the fragment's setter. The static methods can also be called
 * on their own with ready values.
 */
package com.quatefen.tv.ui.epg;

import android.app.Activity;

import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.rxtime.Clock;
import com.quatefen.tv.ui.base.BaseFragment_MembersInjector;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.google.android.gms.cast.framework.CastContext;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgGridFragment_MembersInjector implements MembersInjector<EpgGridFragment> {
  private final Provider<EpgGridViewModel> viewModelProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<DreiTracker> trackerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<OewaTracker> oewaTrackerProvider;

  private final Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<CastContext> castContextProvider;

  public EpgGridFragment_MembersInjector(Provider<EpgGridViewModel> viewModelProvider,
      Provider<RefWatcher> refWatcherProvider, Provider<Activity> activityProvider,
      Provider<DreiTracker> trackerProvider, Provider<Clock> clockProvider,
      Provider<OewaTracker> oewaTrackerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<CastContext> castContextProvider) {
    this.viewModelProvider = viewModelProvider;
    this.refWatcherProvider = refWatcherProvider;
    this.activityProvider = activityProvider;
    this.trackerProvider = trackerProvider;
    this.clockProvider = clockProvider;
    this.oewaTrackerProvider = oewaTrackerProvider;
    this.dreiTvUserStatusManagerProvider = dreiTvUserStatusManagerProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.castContextProvider = castContextProvider;
  }

  /**
   * Equivalent to calling the constructor; it takes the providers in the same order.
   */
  public static MembersInjector<EpgGridFragment> create(
      Provider<EpgGridViewModel> viewModelProvider, Provider<RefWatcher> refWatcherProvider,
      Provider<Activity> activityProvider, Provider<DreiTracker> trackerProvider,
      Provider<Clock> clockProvider, Provider<OewaTracker> oewaTrackerProvider,
      Provider<DreiTvUserStatusManager> dreiTvUserStatusManagerProvider,
      Provider<TimeFormatter> timeFormatterProvider, Provider<CastContext> castContextProvider) {
    return new EpgGridFragment_MembersInjector(viewModelProvider, refWatcherProvider, activityProvider, trackerProvider, clockProvider, oewaTrackerProvider, dreiTvUserStatusManagerProvider, timeFormatterProvider, castContextProvider);
  }

  /**
   * Assigns the field directly, so EpgGridFragment.activity must be visible from this package
   * rather than private; the same holds for the other direct field writes below.
   */
  public static void injectActivity(EpgGridFragment instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectTracker(EpgGridFragment instance, DreiTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectClock(EpgGridFragment instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectOewaTracker(EpgGridFragment instance, OewaTracker oewaTracker) {
    instance.oewaTracker = oewaTracker;
  }

  public static void injectDreiTvUserStatusManager(EpgGridFragment instance,
      DreiTvUserStatusManager dreiTvUserStatusManager) {
    instance.dreiTvUserStatusManager = dreiTvUserStatusManager;
  }

  public static void injectTimeFormatter(EpgGridFragment instance, TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  /**
   * The cast context is the only member passed through a setter method, and this injector method
   * repeats the setter's suffixed name as it stands.
   */
  public static void injectSetCastContext$dreitv_prodAndroidRelease(EpgGridFragment instance,
      CastContext castContext) {
    instance.setCastContext$dreitv_prodAndroidRelease(castContext);
  }

  /**
   * Each provider's get() is called exactly once per injection, in the order below. Base fragment
   * members come first, so the view model and leak watcher are already set when the fragment's own
   * members are written.
   */
  @Override
  public void injectMembers(EpgGridFragment instance) {
    // Base class members are assigned by the base class injector rather than here.
    BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseFragment_MembersInjector.injectRefWatcher(instance, refWatcherProvider.get());
    injectActivity(instance, activityProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectClock(instance, clockProvider.get());
    injectOewaTracker(instance, oewaTrackerProvider.get());
    injectDreiTvUserStatusManager(instance, dreiTvUserStatusManagerProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    injectSetCastContext$dreitv_prodAndroidRelease(instance, castContextProvider.get());
  }
}
