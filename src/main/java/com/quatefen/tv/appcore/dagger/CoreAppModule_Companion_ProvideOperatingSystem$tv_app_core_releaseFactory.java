/*
 * Supplies an OperatingSystem value by calling the module's no-argument
 * provideOperatingSystem$tv_app_core_release method through provideInstance and the proxy method.
 * No dependencies are needed beyond the module, and nothing is cached, so each get() asks the
 * module again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.OperatingSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideOperatingSystem$tv_app_core_releaseFactory implements Factory<OperatingSystem> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideOperatingSystem$tv_app_core_releaseFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public OperatingSystem get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideOperatingSystem$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideOperatingSystem$tv_app_core_releaseFactory(module);
  }

  /**
   * Static form so the value can be obtained from a module without building a factory.
   */
  public static OperatingSystem provideInstance(CoreAppModule.Companion module) {
    return proxyProvideOperatingSystem$tv_app_core_release(module);
  }

  public static OperatingSystem proxyProvideOperatingSystem$tv_app_core_release(
      CoreAppModule.Companion instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOperatingSystem$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
