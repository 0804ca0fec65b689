/*
 * Hands out an AppId from the companion module. get() goes through provideInstance to the proxy,
 * which calls the module method with no inputs. Only the module reference is stored, so each
 * request asks the module anew.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.AppId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideAppId$tv_app_core_releaseFactory implements Factory<AppId> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideAppId$tv_app_core_releaseFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public AppId get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideAppId$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideAppId$tv_app_core_releaseFactory(module);
  }

  public static AppId provideInstance(CoreAppModule.Companion module) {
    return proxyProvideAppId$tv_app_core_release(module);
  }

  public static AppId proxyProvideAppId$tv_app_core_release(CoreAppModule.Companion instance) {
    // A null from the module ends in a NullPointerException with this message, so callers of get()
    // never receive null.
    return Preconditions.checkNotNull(instance.provideAppId$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
