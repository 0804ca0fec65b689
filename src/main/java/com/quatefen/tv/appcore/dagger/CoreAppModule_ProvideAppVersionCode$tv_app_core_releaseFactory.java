/*
 * Builds an AppVersionCode by passing an Android Context to CoreAppModule's static provides
 * method. The Context comes from an injected Provider, which is read on every get() rather than at
 * construction. So constructing the factory does not request a Context, and each call uses
 * whatever that Provider returns at that moment.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.cabcommon.AppVersionCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideAppVersionCode$tv_app_core_releaseFactory implements Factory<AppVersionCode> {
  private final Provider<Context> contextProvider;

  public CoreAppModule_ProvideAppVersionCode$tv_app_core_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionCode get() {
    return provideInstance(contextProvider);
  }

  public static CoreAppModule_ProvideAppVersionCode$tv_app_core_releaseFactory create(
      Provider<Context> contextProvider) {
    return new CoreAppModule_ProvideAppVersionCode$tv_app_core_releaseFactory(contextProvider);
  }

  public static AppVersionCode provideInstance(Provider<Context> contextProvider) {
    // The Context is fetched here, once per call, before the module method runs.
    return proxyProvideAppVersionCode$tv_app_core_release(contextProvider.get());
  }

  public static AppVersionCode proxyProvideAppVersionCode$tv_app_core_release(Context context) {
    return Preconditions.checkNotNull(CoreAppModule.provideAppVersionCode$tv_app_core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
