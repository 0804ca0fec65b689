/*
 * Supplies a DreiTvDeviceType by asking contextProvider for a Context and passing it to the static
 * AppModule.provideDreiTvDeviceType. A null result is turned into a NullPointerException.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tv.core.model.DreiTvDeviceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDreiTvDeviceTypeFactory implements Factory<DreiTvDeviceType> {
  /**
   * Asked for a Context on every get(). This class keeps no Context or result of its own.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDreiTvDeviceTypeFactory(Provider<Context> contextProvider) {
  this.contextProvider = contextProvider;
  }

  @Override
  public DreiTvDeviceType get() {
  return provideInstance(contextProvider);
  }

  public static AppModule_ProvideDreiTvDeviceTypeFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDreiTvDeviceTypeFactory(contextProvider);
  }

  public static DreiTvDeviceType provideInstance(Provider<Context> contextProvider) {
    return proxyProvideDreiTvDeviceType(contextProvider.get());
  }

  /**
   * Takes the Context directly, so it can be called without a Provider. provideInstance ends up
   * here too.
   */
  public static DreiTvDeviceType proxyProvideDreiTvDeviceType(Context context) {
    return Preconditions.checkNotNull(
        AppModule.provideDreiTvDeviceType(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
