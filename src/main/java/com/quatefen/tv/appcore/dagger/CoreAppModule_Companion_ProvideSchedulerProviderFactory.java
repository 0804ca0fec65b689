/*
 * Supplies a SchedulerProvider by calling the module's no-argument provideSchedulerProvider method
 * through provideInstance and the proxy method. The factory stores only the module, so each get()
 * calls it again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.rxschedulerprovider.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideSchedulerProviderFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideSchedulerProviderFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideSchedulerProviderFactory(module);
  }

  public static SchedulerProvider provideInstance(CoreAppModule.Companion module) {
    return proxyProvideSchedulerProvider(module);
  }

  /**
   * Needs only the module, since the provider method takes no arguments.
   */
  public static SchedulerProvider proxyProvideSchedulerProvider(CoreAppModule.Companion instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
