/*
 * Supplies a GooglePlayServiceAvailability by taking a Context from contextProvider and handing it
 * to the static AppModule.provideGooglePlayServiceAvailability. A null return becomes a
 * NullPointerException.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tv.google.GooglePlayServiceAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGooglePlayServiceAvailabilityFactory implements Factory<GooglePlayServiceAvailability> {
  /**
   * Read anew on each get(), so nothing is cached here.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGooglePlayServiceAvailabilityFactory(Provider<Context> contextProvider) {
  this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlayServiceAvailability get() {
  return provideInstance(contextProvider);
  }

  public static AppModule_ProvideGooglePlayServiceAvailabilityFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideGooglePlayServiceAvailabilityFactory(contextProvider);
  }

  public static GooglePlayServiceAvailability provideInstance(Provider<Context> contextProvider) {
    return proxyProvideGooglePlayServiceAvailability(contextProvider.get());
  }

  /**
   * The null check here is the only guard between the module method and the injection point. A
   * null module result fails fast instead of reaching callers.
   */
  public static GooglePlayServiceAvailability proxyProvideGooglePlayServiceAvailability(
      Context context) {
    return Preconditions.checkNotNull(
        AppModule.provideGooglePlayServiceAvailability(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
