/*
 * Provides an AppVersionCode that the companion module derives from an Android Context. Each get()
 * first asks the Context provider for a context, then passes it to the module method, and finally
 * rejects a null result. Neither the context nor the code is kept between calls.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.cabcommon.AppVersionCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideAppVersionCode$tv_app_core_releaseFactory implements Factory<AppVersionCode> {
  private final CoreAppModule.Companion module;

  /**
   * The Context is resolved on every get() rather than at construction, so building this factory
   * does not yet require a Context.
   */
  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideAppVersionCode$tv_app_core_releaseFactory(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionCode get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideAppVersionCode$tv_app_core_releaseFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideAppVersionCode$tv_app_core_releaseFactory(module, contextProvider);
  }

  public static AppVersionCode provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideAppVersionCode$tv_app_core_release(module, contextProvider.get());
  }

  public static AppVersionCode proxyProvideAppVersionCode$tv_app_core_release(
      CoreAppModule.Companion instance, Context context) {
    // A null from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAppVersionCode$tv_app_core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
