/*
 * Builds TimeFormatter objects for Dagger from an Android Context and a
 * CurrentAppTimeZoneIdProvider, resolving both providers anew on each get call and passing the
 * results to a fresh formatter.
 */
package com.quatefen.tv.appcore.timeformatter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeFormatter_Factory implements Factory<TimeFormatter> {
  private final Provider<Context> contextProvider;

  /**
   * Wraps a dependency whose type is itself a provider; calling get on this field returns the
   * CurrentAppTimeZoneIdProvider, not a time-zone id.
   */
  private final Provider<CurrentAppTimeZoneIdProvider> currentAppTimeZoneIdProvider;

  public TimeFormatter_Factory(Provider<Context> contextProvider,
      Provider<CurrentAppTimeZoneIdProvider> currentAppTimeZoneIdProvider) {
    this.contextProvider = contextProvider;
    this.currentAppTimeZoneIdProvider = currentAppTimeZoneIdProvider;
  }

  @Override
  public TimeFormatter get() {
    return provideInstance(contextProvider, currentAppTimeZoneIdProvider);
  }

  public static TimeFormatter_Factory create(Provider<Context> contextProvider,
      Provider<CurrentAppTimeZoneIdProvider> currentAppTimeZoneIdProvider) {
    return new TimeFormatter_Factory(contextProvider, currentAppTimeZoneIdProvider);
  }

  public static TimeFormatter newTimeFormatter(Context context,
      CurrentAppTimeZoneIdProvider currentAppTimeZoneIdProvider) {
    return new TimeFormatter(context, currentAppTimeZoneIdProvider);
  }

  public static TimeFormatter provideInstance(Provider<Context> contextProvider,
      Provider<CurrentAppTimeZoneIdProvider> currentAppTimeZoneIdProvider) {
    // The Context is obtained before the time-zone id provider, matching the order of the
    // formatter's constructor.
    return new TimeFormatter(contextProvider.get(), currentAppTimeZoneIdProvider.get());
  }
}
