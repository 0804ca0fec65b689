/*
 * Dagger members injector for CatchupCategoryFragment. It keeps providers for a TimeFormatter and
 * a NotReallyNavigator. injectMembers pulls one value from each and assigns them to the fragment's
 * timeFormatter and notReallyNavigator fields, in that order. The static inject methods let either
 * field be set on its own from a value already obtained.
 */
package com.quatefen.tv.ui.catchuplibrary;

import com.quatefen.tv.NotReallyNavigator;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatchupCategoryFragment_MembersInjector
    implements MembersInjector<CatchupCategoryFragment> {
  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<NotReallyNavigator> notReallyNavigatorProvider;

  public CatchupCategoryFragment_MembersInjector(
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    this.timeFormatterProvider = timeFormatterProvider;
    this.notReallyNavigatorProvider = notReallyNavigatorProvider;
  }

  public static MembersInjector<CatchupCategoryFragment> create(
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<NotReallyNavigator> notReallyNavigatorProvider) {
    return new CatchupCategoryFragment_MembersInjector(
        timeFormatterProvider, notReallyNavigatorProvider);
  }

  public static void injectTimeFormatter(
      CatchupCategoryFragment instance, TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectNotReallyNavigator(
      CatchupCategoryFragment instance, NotReallyNavigator notReallyNavigator) {
    instance.notReallyNavigator = notReallyNavigator;
  }

  @Override
  public void injectMembers(CatchupCategoryFragment instance) {
    // Both fields are set only when injectMembers runs. Code in the fragment that reads them
    // earlier sees whatever value they had before.
    injectTimeFormatter(instance, timeFormatterProvider.get());
    injectNotReallyNavigator(instance, notReallyNavigatorProvider.get());
  }
}
