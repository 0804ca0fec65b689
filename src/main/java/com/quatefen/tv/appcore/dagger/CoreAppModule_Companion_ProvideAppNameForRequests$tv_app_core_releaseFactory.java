/*
 * Provides a plain String from the companion module's provider method. get(), provideInstance and
 * the proxy form a straight call chain with no state beyond the module reference, and each get()
 * runs the module method again.
 */
package com.quatefen.tv.appcore.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideAppNameForRequests$tv_app_core_releaseFactory implements Factory<String> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideAppNameForRequests$tv_app_core_releaseFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideAppNameForRequests$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideAppNameForRequests$tv_app_core_releaseFactory(module);
  }

  public static String provideInstance(CoreAppModule.Companion module) {
    return proxyProvideAppNameForRequests$tv_app_core_release(module);
  }

  public static String proxyProvideAppNameForRequests$tv_app_core_release(
      CoreAppModule.Companion instance) {
    // A null String from the module triggers a NullPointerException with this message. An empty
    // string passes the check unchanged.
    return Preconditions.checkNotNull(instance.provideAppNameForRequests$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
