/*
 * Supplies a DreiTvDeviceType to the Dagger graph by asking the AppModule.Companion instance to
 * build one from a Context. The get() method calls the static provideInstance. That method pulls a
 * Context from contextProvider on each call and hands it to proxyProvideDreiTvDeviceType, which
 * forwards to the module. No value is cached here, so every get() reaches the module again.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import com.quatefen.tv.core.model.DreiTvDeviceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideDreiTvDeviceTypeFactory implements Factory<DreiTvDeviceType> {
  private final AppModule.Companion module;

  private final Provider<Context> contextProvider;

  public AppModule_Companion_ProvideDreiTvDeviceTypeFactory(AppModule.Companion module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DreiTvDeviceType get() {
    return provideInstance(module, contextProvider);
  }

  public static AppModule_Companion_ProvideDreiTvDeviceTypeFactory create(
      AppModule.Companion module, Provider<Context> contextProvider) {
    return new AppModule_Companion_ProvideDreiTvDeviceTypeFactory(module, contextProvider);
  }

  public static DreiTvDeviceType provideInstance(AppModule.Companion module,
      Provider<Context> contextProvider) {
    return proxyProvideDreiTvDeviceType(module, contextProvider.get());
  }

  public static DreiTvDeviceType proxyProvideDreiTvDeviceType(AppModule.Companion instance,
      Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so get() never hands out null.
    return Preconditions.checkNotNull(instance.provideDreiTvDeviceType(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
