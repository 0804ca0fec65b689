/*
 * Supplies a Clock from CoreAppModule's static provides method, which takes no arguments. get(),
 * provideInstance() and the proxy method form a straight delegation chain that ends in a null
 * check.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.rxtime.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideClockFactory implements Factory<Clock> {
  /**
   * There is no state to vary, so one shared instance is enough.
   */
  private static final CoreAppModule_ProvideClockFactory INSTANCE = new CoreAppModule_ProvideClockFactory();

  public static CoreAppModule_ProvideClockFactory create() {
    return INSTANCE;
  }

  @Override
  public Clock get() {
    return provideInstance();
  }

  public static Clock provideInstance() {
    return proxyProvideClock();
  }

  public static Clock proxyProvideClock() {
    return Preconditions.checkNotNull(CoreAppModule.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
