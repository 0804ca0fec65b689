/*
 * Produces a DreiTracker from the application Context by calling
 * AppModule.Companion.provideDreiTracker. get passes through provideInstance, which reads a
 * Context from its provider, to the static proxy. The proxy throws NullPointerException if the
 * module returns null. The factory holds no tracker, so every get calls the module again.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tracker.DreiTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideDreiTrackerFactory implements Factory<DreiTracker> {
  private final AppModule.Companion module;

  /**
   * Resolved once per get inside provideInstance, not at construction.
   */
  private final Provider<Context> applicationContextProvider;

  public AppModule_Companion_ProvideDreiTrackerFactory(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DreiTracker get() {
    return provideInstance(module, applicationContextProvider);
  }

  public static DreiTracker provideInstance(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    return proxyProvideDreiTracker(module, applicationContextProvider.get());
  }

  public static AppModule_Companion_ProvideDreiTrackerFactory create(AppModule.Companion module,
      Provider<Context> applicationContextProvider) {
    return new AppModule_Companion_ProvideDreiTrackerFactory(module, applicationContextProvider);
  }

  /**
   * Direct entry point for a caller holding a Context; a null tracker from the module throws
   * NullPointerException with the fixed message.
   */
  public static DreiTracker proxyProvideDreiTracker(AppModule.Companion instance,
      Context applicationContext) {
    return Preconditions.checkNotNull(instance.provideDreiTracker(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
