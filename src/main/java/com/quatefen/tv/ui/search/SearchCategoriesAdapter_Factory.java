/*
 * Provides SearchCategoriesAdapter instances for Dagger from a Context, a NotReallyNavigator and a
 * TimeFormatter. get() forwards the three stored providers to provideInstance, which resolves each
 * one and calls the adapter's constructor. create() builds the factory, and
 * newSearchCategoriesAdapter constructs an adapter directly from objects that are already
 * resolved.
 */
package com.quatefen.tv.ui.search;

import android.content.Context;

import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCategoriesAdapter_Factory implements Factory<SearchCategoriesAdapter> {
  /**
   * The Context is resolved on each get(), not when the factory is constructed, so the factory
   * holds only the provider and never a Context reference.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  public SearchCategoriesAdapter_Factory(Provider<Context> contextProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    this.contextProvider = contextProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
    this.timeFormatterProvider = timeFormatterProvider;
  }

  @Override
  public SearchCategoriesAdapter get() {
    return provideInstance(contextProvider, notReallyNavigatorProvider, timeFormatterProvider);
  }

  public static SearchCategoriesAdapter_Factory create(Provider<Context> contextProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    return new SearchCategoriesAdapter_Factory(contextProvider, notReallyNavigatorProvider, timeFormatterProvider);
  }

  public static SearchCategoriesAdapter provideInstance(Provider<Context> contextProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    // Argument order must match the adapter constructor: context, then navigator, then formatter.
    // A new adapter is built on every call.
    return new SearchCategoriesAdapter(contextProvider.get(), notReallyNavigatorProvider.get(), timeFormatterProvider.get());
  }

  public static SearchCategoriesAdapter newSearchCategoriesAdapter(Context context,
      NotReallyNavigator notReallyNavigator, TimeFormatter timeFormatter) {
    return new SearchCategoriesAdapter(context, notReallyNavigator, timeFormatter);
  }
}
