/*
 * Supplies the request app name as a plain String from CoreAppModule. get() and provideInstance()
 * only forward to the proxy method, which rejects null.
 */
package com.quatefen.tv.appcore.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideAppNameForRequests$tv_app_core_releaseFactory implements Factory<String> {
  /**
   * The class is stateless, so one shared instance serves every create() call.
   */
  private static final CoreAppModule_ProvideAppNameForRequests$tv_app_core_releaseFactory INSTANCE = new CoreAppModule_ProvideAppNameForRequests$tv_app_core_releaseFactory();

  public static CoreAppModule_ProvideAppNameForRequests$tv_app_core_releaseFactory create() {
    return INSTANCE;
  }

  @Override
  public String get() {
    return provideInstance();
  }

  public static String provideInstance() {
    return proxyProvideAppNameForRequests$tv_app_core_release();
  }

  /**
   * Because it is static, this can be called without a factory instance.
   */
  public static String proxyProvideAppNameForRequests$tv_app_core_release() {
    return Preconditions.checkNotNull(CoreAppModule.provideAppNameForRequests$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
