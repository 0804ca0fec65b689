/*
 * Produces an AppVersionName by passing a Context to CoreAppModule's static provides method. The
 * factory keeps only the Context Provider, and each create() call makes a new instance. Each get()
 * pulls a Context from that Provider and calls the module again, so no result is cached here.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.quatefen.cabcommon.AppVersionName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideAppVersionName$tv_app_core_releaseFactory implements Factory<AppVersionName> {
  private final Provider<Context> contextProvider;

  public CoreAppModule_ProvideAppVersionName$tv_app_core_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionName get() {
    return provideInstance(contextProvider);
  }

  public static CoreAppModule_ProvideAppVersionName$tv_app_core_releaseFactory create(
      Provider<Context> contextProvider) {
    return new CoreAppModule_ProvideAppVersionName$tv_app_core_releaseFactory(contextProvider);
  }

  public static AppVersionName provideInstance(Provider<Context> contextProvider) {
    return proxyProvideAppVersionName$tv_app_core_release(contextProvider.get());
  }

  public static AppVersionName proxyProvideAppVersionName$tv_app_core_release(Context context) {
    // A null result throws a NullPointerException with this message before it can reach the
    // injection site.
    return Preconditions.checkNotNull(CoreAppModule.provideAppVersionName$tv_app_core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
