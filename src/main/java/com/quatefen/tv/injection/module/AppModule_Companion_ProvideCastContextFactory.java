/*
 * Produces a CastContext from the application Context by calling
 * AppModule.Companion.provideCastContext. get passes through provideInstance, which reads a
 * Context from its provider, to the static proxy. Unlike the other module factories here, none of
 * these methods null-checks the result, and all are marked Nullable.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class AppModule_Companion_ProvideCastContextFactory implements Factory<CastContext> {
  private final AppModule.Companion module;

  private final Provider<Context> applicationContextProvider;

  public AppModule_Companion_ProvideCastContextFactory(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  @Nullable
  public CastContext get() {
    return provideInstance(module, applicationContextProvider);
  }

  /**
   * Callers must expect null here, since the module's result is passed through without a check.
   */
  @Nullable
  public static CastContext provideInstance(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    return proxyProvideCastContext(module, applicationContextProvider.get());
  }

  public static AppModule_Companion_ProvideCastContextFactory create(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    return new AppModule_Companion_ProvideCastContextFactory(module, applicationContextProvider);
  }

  @Nullable
  public static CastContext proxyProvideCastContext(AppModule.Companion instance,
      Context applicationContext) {
    // Returns the module's value unchanged, null included; no NullPointerException is raised here
    // when the CastContext is absent.
    return instance.provideCastContext(applicationContext);
  }
}
