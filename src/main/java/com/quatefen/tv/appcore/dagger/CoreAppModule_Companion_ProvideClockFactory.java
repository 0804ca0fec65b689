/*
 * Supplies a Clock from the companion module's no-argument provider method. get() delegates
 * through provideInstance to the static proxy, and a null result is rejected with a
 * NullPointerException that carries the message shown.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.rxtime.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideClockFactory implements Factory<Clock> {
  private final CoreAppModule.Companion module;

  /**
   * The module is the only state here, and it is used on every get().
   */
  public CoreAppModule_Companion_ProvideClockFactory(CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideClockFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideClockFactory(module);
  }

  public static Clock provideInstance(CoreAppModule.Companion module) {
    return proxyProvideClock(module);
  }

  public static Clock proxyProvideClock(CoreAppModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
