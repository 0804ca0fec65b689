/*
 * Supplies an AppNameForUserAgent from the companion module. get() forwards to provideInstance,
 * which forwards to the static proxy that makes the actual module call. The class holds only the
 * module, takes no other dependencies and keeps no result between calls.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.cabcommon.AppNameForUserAgent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideAppNameForUserAgent$tv_app_core_releaseFactory implements Factory<AppNameForUserAgent> {
  /**
   * This module instance is set once in the constructor and never replaced, and its provider
   * method is called on every get().
   */
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideAppNameForUserAgent$tv_app_core_releaseFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public AppNameForUserAgent get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideAppNameForUserAgent$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideAppNameForUserAgent$tv_app_core_releaseFactory(module);
  }

  public static AppNameForUserAgent provideInstance(CoreAppModule.Companion module) {
    return proxyProvideAppNameForUserAgent$tv_app_core_release(module);
  }

  public static AppNameForUserAgent proxyProvideAppNameForUserAgent$tv_app_core_release(
      CoreAppModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideAppNameForUserAgent$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
