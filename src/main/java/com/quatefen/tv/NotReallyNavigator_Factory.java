/*
 * Dagger factory for NotReallyNavigator that shares one stateless factory instance but builds a
 * new NotReallyNavigator on every get() call.
 */
package com.quatefen.tv;

import dagger.internal.Factory;

public final class NotReallyNavigator_Factory implements Factory<NotReallyNavigator> {
  /**
   * Shared by every create() call, since the factory holds no state.
   */
  private static final NotReallyNavigator_Factory INSTANCE = new NotReallyNavigator_Factory();

  public static NotReallyNavigator_Factory create() {
    return INSTANCE;
  }

  public static NotReallyNavigator newNotReallyNavigator() {
    return new NotReallyNavigator();
  }

  public static NotReallyNavigator provideInstance() {
    return new NotReallyNavigator();
  }

  @Override
  public NotReallyNavigator get() {
    return provideInstance();
  }
}
