/*
 * Supplies an AppNameForUserAgent from CoreAppModule's static provides method. It takes no inputs
 * and caches nothing, so each get() calls the module again.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.cabcommon.AppNameForUserAgent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideAppNameForUserAgent$tv_app_core_releaseFactory implements Factory<AppNameForUserAgent> {
  /**
   * Every create() call shares this instance, since the class has no fields besides this constant.
   */
  private static final CoreAppModule_ProvideAppNameForUserAgent$tv_app_core_releaseFactory INSTANCE = new CoreAppModule_ProvideAppNameForUserAgent$tv_app_core_releaseFactory();

  public static CoreAppModule_ProvideAppNameForUserAgent$tv_app_core_releaseFactory create() {
    return INSTANCE;
  }

  @Override
  public AppNameForUserAgent get() {
    return provideInstance();
  }

  public static AppNameForUserAgent provideInstance() {
    return proxyProvideAppNameForUserAgent$tv_app_core_release();
  }

  public static AppNameForUserAgent proxyProvideAppNameForUserAgent$tv_app_core_release() {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // returning a null AppNameForUserAgent.
    return Preconditions.checkNotNull(CoreAppModule.provideAppNameForUserAgent$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
