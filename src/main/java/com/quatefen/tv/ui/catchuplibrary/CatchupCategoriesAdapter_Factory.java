/*
 * Dagger factory that builds a CatchupCategoriesAdapter from a TimeFormatter and a
 * NotReallyNavigator. The providers are held when the factory is built. get() passes them to
 * provideInstance, which calls each provider once and hands the results to the adapter
 * constructor. newCatchupCategoriesAdapter skips the providers and uses values already in hand.
 */
package com.quatefen.tv.ui.catchuplibrary;

import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatchupCategoriesAdapter_Factory implements Factory<CatchupCategoriesAdapter> {
  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  public CatchupCategoriesAdapter_Factory(
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    this.timeFormatterProvider = timeFormatterProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
  }

  @Override
  public CatchupCategoriesAdapter get() {
    // Builds a new adapter on each call. Whether the formatter and navigator are shared depends on
    // what the providers return.
    return provideInstance(timeFormatterProvider, notReallyNavigatorProvider);
  }

  public static CatchupCategoriesAdapter_Factory create(
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    return new CatchupCategoriesAdapter_Factory(timeFormatterProvider, notReallyNavigatorProvider);
  }

  public static CatchupCategoriesAdapter provideInstance(
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    // The arguments are evaluated left to right, so the TimeFormatter provider is asked before the
    // NotReallyNavigator provider.
    return new CatchupCategoriesAdapter(timeFormatterProvider.get(), notReallyNavigatorProvider.get());
  }

  public static CatchupCategoriesAdapter newCatchupCategoriesAdapter(
      TimeFormatter timeFormatter, NotReallyNavigator notReallyNavigator) {
    return new CatchupCategoriesAdapter(timeFormatter, notReallyNavigator);
  }
}
