/*
 * Produces a DeviceName from an Android Context. get() passes the module and the context provider
 * to provideInstance, which resolves the Context only then. It calls the module's
 * provideDeviceName$tv_app_core_release through the proxy method, null-checks the result and keeps
 * no copy of it.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.tv.core.model.DeviceName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideDeviceName$tv_app_core_releaseFactory implements Factory<DeviceName> {
  private final CoreAppModule.Companion module;

  /**
   * Resolved on each get(); the Context it returns is whatever the graph binds for that type.
   */
  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideDeviceName$tv_app_core_releaseFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceName get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideDeviceName$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideDeviceName$tv_app_core_releaseFactory(module, contextProvider);
  }

  public static DeviceName provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideDeviceName$tv_app_core_release(module, contextProvider.get());
  }

  /**
   * Accepts an already resolved Context, so a caller can skip the provider entirely.
   */
  public static DeviceName proxyProvideDeviceName$tv_app_core_release(
      CoreAppModule.Companion instance, Context context) {
    // If the module yields null, NullPointerException with this message is thrown rather than
    // returning null.
    return Preconditions.checkNotNull(instance.provideDeviceName$tv_app_core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
