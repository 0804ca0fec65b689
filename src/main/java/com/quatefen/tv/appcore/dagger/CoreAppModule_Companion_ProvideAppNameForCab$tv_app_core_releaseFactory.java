/*
 * Supplies an AppNameForCab by delegating from get() through provideInstance to the static proxy,
 * which calls the module's provider method without arguments. The static create and proxy methods
 * let other wiring code build the factory, or fetch the value, without holding an instance.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.cabcommon.AppNameForCab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideAppNameForCab$tv_app_core_releaseFactory implements Factory<AppNameForCab> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideAppNameForCab$tv_app_core_releaseFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public AppNameForCab get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideAppNameForCab$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideAppNameForCab$tv_app_core_releaseFactory(module);
  }

  public static AppNameForCab provideInstance(CoreAppModule.Companion module) {
    return proxyProvideAppNameForCab$tv_app_core_release(module);
  }

  public static AppNameForCab proxyProvideAppNameForCab$tv_app_core_release(
      CoreAppModule.Companion instance) {
    // If the module returns null, this throws a NullPointerException with the message below rather
    // than passing the null on.
    return Preconditions.checkNotNull(instance.provideAppNameForCab$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
