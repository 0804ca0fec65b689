/*
 * Supplies a GooglePlayServiceAvailability that the AppModule.Companion instance builds from a
 * Context. The get() method, provideInstance and the proxy method form one chain: look up the
 * Context in contextProvider, call the module with it, then reject a null result. Nothing is
 * stored between calls.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tv.google.GooglePlayServiceAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideGooglePlayServiceAvailabilityFactory implements Factory<GooglePlayServiceAvailability> {
  private final AppModule.Companion module;

  /**
   * The Context is fetched only when get() or provideInstance runs, not when the factory is
   * constructed.
   */
  private final Provider<Context> contextProvider;

  public AppModule_Companion_ProvideGooglePlayServiceAvailabilityFactory(AppModule.Companion module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlayServiceAvailability get() {
    return provideInstance(module, contextProvider);
  }

  public static AppModule_Companion_ProvideGooglePlayServiceAvailabilityFactory create(
      AppModule.Companion module, Provider<Context> contextProvider) {
    return new AppModule_Companion_ProvideGooglePlayServiceAvailabilityFactory(module, contextProvider);
  }

  public static GooglePlayServiceAvailability provideInstance(AppModule.Companion module,
      Provider<Context> contextProvider) {
    // Each call fetches the Context again and asks the module for a new result.
    return proxyProvideGooglePlayServiceAvailability(module, contextProvider.get());
  }

  public static GooglePlayServiceAvailability proxyProvideGooglePlayServiceAvailability(
      AppModule.Companion instance, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGooglePlayServiceAvailability(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
