/*
 * Builds a LicenseLoader from a Context. get() delegates to provideInstance, which fetches the
 * Context from its provider at call time and gives it to the module's provideLicenseLoader via
 * proxyProvideLicenseLoader. A null result is turned into an exception, and nothing is cached, so
 * every get() reaches the module again.
 */
package com.quatefen.tv.appcore.dagger;

import android.content.Context;

import com.branovex.LicenseLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_Companion_ProvideLicenseLoaderFactory implements Factory<LicenseLoader> {
  private final CoreAppModule.Companion module;

  /**
   * Not resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  public CoreAppModule_Companion_ProvideLicenseLoaderFactory(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LicenseLoader get() {
    return provideInstance(module, contextProvider);
  }

  public static CoreAppModule_Companion_ProvideLicenseLoaderFactory create(
      CoreAppModule.Companion module, Provider<Context> contextProvider) {
    return new CoreAppModule_Companion_ProvideLicenseLoaderFactory(module, contextProvider);
  }

  public static LicenseLoader provideInstance(CoreAppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideLicenseLoader(module, contextProvider.get());
  }

  /**
   * The Context passed as applicationContext is exactly what the provider supplied; no conversion
   * happens here.
   */
  public static LicenseLoader proxyProvideLicenseLoader(CoreAppModule.Companion instance,
      Context applicationContext) {
    // A null LicenseLoader from the module causes NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLicenseLoader(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
