/*
 * Supplies a CastContext, or null, from a Context through the static AppModule.provideCastContext.
 * The get() method goes through provideInstance to the proxy method. Every step is marked
 * @Nullable, and null is passed through without a Preconditions check.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class AppModule_ProvideCastContextFactory implements Factory<CastContext> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideCastContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public CastContext get() {
    return provideInstance(contextProvider);
  }

  public static AppModule_ProvideCastContextFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideCastContextFactory(contextProvider);
  }

  @Nullable
  public static CastContext provideInstance(Provider<Context> contextProvider) {
    return proxyProvideCastContext(contextProvider.get());
  }

  @Nullable
  public static CastContext proxyProvideCastContext(Context context) {
    // The module result goes back as is, so null reaches the caller instead of raising an
    // exception.
    return AppModule.provideCastContext(context);
  }
}
