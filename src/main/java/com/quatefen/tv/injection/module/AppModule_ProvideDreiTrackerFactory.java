/*
 * Supplies a DreiTracker from a Context through the static AppModule.provideDreiTracker, without
 * holding a module instance. The get() method calls provideInstance, which reads the Context from
 * contextProvider, then the proxy method, which calls the module and checks the result. Nothing is
 * cached, so each get() asks the module again.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tracker.DreiTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDreiTrackerFactory implements Factory<DreiTracker> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDreiTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DreiTracker get() {
    return provideInstance(contextProvider);
  }

  public static AppModule_ProvideDreiTrackerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDreiTrackerFactory(contextProvider);
  }

  public static DreiTracker provideInstance(Provider<Context> contextProvider) {
    return proxyProvideDreiTracker(contextProvider.get());
  }

  public static DreiTracker proxyProvideDreiTracker(Context context) {
    // A null tracker from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.provideDreiTracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
