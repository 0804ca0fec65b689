/*
 * Supplies an AppNameForCab by delegating to CoreAppModule's static provides method. Nothing is
 * cached, so each get() runs the module method again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.cabcommon.AppNameForCab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideAppNameForCab$tv_app_core_releaseFactory implements Factory<AppNameForCab> {
  private static final CoreAppModule_ProvideAppNameForCab$tv_app_core_releaseFactory INSTANCE = new CoreAppModule_ProvideAppNameForCab$tv_app_core_releaseFactory();

  public static CoreAppModule_ProvideAppNameForCab$tv_app_core_releaseFactory create() {
    return INSTANCE;
  }

  @Override
  public AppNameForCab get() {
    return provideInstance();
  }

  public static AppNameForCab provideInstance() {
    return proxyProvideAppNameForCab$tv_app_core_release();
  }

  public static AppNameForCab proxyProvideAppNameForCab$tv_app_core_release() {
    // Preconditions.checkNotNull returns the value unchanged when it is present, and throws
    // NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(CoreAppModule.provideAppNameForCab$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
