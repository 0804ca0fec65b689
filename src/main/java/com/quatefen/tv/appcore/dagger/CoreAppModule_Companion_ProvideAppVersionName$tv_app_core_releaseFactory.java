/*
 * Yields an AppVersionName computed by the companion module from a Context. The path runs from
 * get() to provideInstance, which pulls a Context from its provider, and then to the proxy, which
 * calls the module and checks the result for null. Nothing is cached here.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.cabcommon.AppVersionName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideAppVersionName$tv_app_core_releaseFactory implements Factory<AppVersionName> {
  private final CoreAppModule.Companion module;

  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideAppVersionName$tv_app_core_releaseFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionName get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideAppVersionName$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideAppVersionName$tv_app_core_releaseFactory(module, contextProvider);
  }

  public static AppVersionName provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    // The Context is fetched here on each call, so the module receives whatever the provider
    // supplies at that moment rather than one captured at construction.
    return proxyProvideAppVersionName$tv_app_core_release(module, contextProvider.get());
  }

  public static AppVersionName proxyProvideAppVersionName$tv_app_core_release(
      CoreAppModule.Companion instance, Context context) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppVersionName$tv_app_core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
