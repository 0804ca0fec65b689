/*
 * Supplies an AndroidVersion through Dagger by calling the companion module's provider method on
 * each get() and rejecting a null result. This class keeps no value between calls, so every get()
 * reaches the module again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.cabcommon.AndroidVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideAndroidVersion$tv_app_core_releaseFactory implements Factory<AndroidVersion> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideAndroidVersion$tv_app_core_releaseFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public AndroidVersion get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideAndroidVersion$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideAndroidVersion$tv_app_core_releaseFactory(module);
  }

  public static AndroidVersion provideInstance(CoreAppModule.Companion module) {
    return proxyProvideAndroidVersion$tv_app_core_release(module);
  }

  public static AndroidVersion proxyProvideAndroidVersion$tv_app_core_release(
      CoreAppModule.Companion instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideAndroidVersion$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
