/*
 * Supplies a CurrentAppTimeZoneIdProvider from the companion module's no-argument provider method.
 * The static create builds the factory around a module instance, and get(), provideInstance and
 * the proxy form one call chain that ends in a null check.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.timeformatter.CurrentAppTimeZoneIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_Companion_ProvideCurrentAppTimeZoneIdProviderFactory implements Factory<CurrentAppTimeZoneIdProvider> {
  private final CoreAppModule.Companion module;

  public CoreAppModule_Companion_ProvideCurrentAppTimeZoneIdProviderFactory(
      CoreAppModule.Companion module) {
    this.module = module;
  }

  @Override
  public CurrentAppTimeZoneIdProvider get() {
    return provideInstance(module);
  }

  public static CoreAppModule_Companion_ProvideCurrentAppTimeZoneIdProviderFactory create(
      CoreAppModule.Companion module) {
    return new CoreAppModule_Companion_ProvideCurrentAppTimeZoneIdProviderFactory(module);
  }

  public static CurrentAppTimeZoneIdProvider provideInstance(CoreAppModule.Companion module) {
    return proxyProvideCurrentAppTimeZoneIdProvider(module);
  }

  public static CurrentAppTimeZoneIdProvider proxyProvideCurrentAppTimeZoneIdProvider(
      CoreAppModule.Companion instance) {
    // A null from the module causes a NullPointerException with this message instead of a null
    // injection.
    return Preconditions.checkNotNull(instance.provideCurrentAppTimeZoneIdProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
