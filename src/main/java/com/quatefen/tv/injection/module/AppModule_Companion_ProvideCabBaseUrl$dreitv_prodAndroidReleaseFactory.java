/*
 * Produces a CabBaseUrl from the application Context by calling
 * AppModule.Companion.provideCabBaseUrl$dreitv_prodAndroidRelease. get passes through
 * provideInstance, which reads a Context from its provider, to the static proxy. The proxy throws
 * NullPointerException with a fixed message when the module returns null. Each get repeats the
 * whole lookup, because no value is kept.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.cabcommon.CabBaseUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<CabBaseUrl> {
  private final AppModule.Companion module;

  /**
   * Read once per get inside provideInstance; the Context is not captured when the factory is
   * constructed.
   */
  private final Provider<Context> applicationContextProvider;

  public AppModule_Companion_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory(
      AppModule.Companion module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CabBaseUrl get() {
    return provideInstance(module, applicationContextProvider);
  }

  public static CabBaseUrl provideInstance(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    return proxyProvideCabBaseUrl$dreitv_prodAndroidRelease(module, applicationContextProvider.get());
  }

  public static AppModule_Companion_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory create(
      AppModule.Companion module, Provider<Context> applicationContextProvider) {
    return new AppModule_Companion_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory(module, applicationContextProvider);
  }

  /**
   * Callers that already hold a Context can use this directly; only the returned CabBaseUrl is
   * null-checked, not the Context argument.
   */
  public static CabBaseUrl proxyProvideCabBaseUrl$dreitv_prodAndroidRelease(
      AppModule.Companion instance, Context applicationContext) {
    return Preconditions.checkNotNull(instance.provideCabBaseUrl$dreitv_prodAndroidRelease(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
