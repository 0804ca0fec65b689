/*
 * Supplies an AppId from CoreAppModule's static provides method, passing through get(), then
 * provideInstance(), then the proxy method.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.AppId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideAppId$tv_app_core_releaseFactory implements Factory<AppId> {
  /**
   * The factory holds no state, so create() hands every caller this one shared instance.
   */
  private static final CoreAppModule_ProvideAppId$tv_app_core_releaseFactory INSTANCE = new CoreAppModule_ProvideAppId$tv_app_core_releaseFactory();

  public static CoreAppModule_ProvideAppId$tv_app_core_releaseFactory create() {
    return INSTANCE;
  }

  @Override
  public AppId get() {
    return provideInstance();
  }

  public static AppId provideInstance() {
    return proxyProvideAppId$tv_app_core_release();
  }

  public static AppId proxyProvideAppId$tv_app_core_release() {
    // If the module returns null, a NullPointerException is thrown here and the null never reaches
    // the caller.
    return Preconditions.checkNotNull(CoreAppModule.provideAppId$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
