/*
 * Supplies a CurrentAppTimeZoneIdProvider from CoreAppModule's no-argument static provides method,
 * routed through get(), provideInstance() and the proxy method.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.appcore.timeformatter.CurrentAppTimeZoneIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideCurrentAppTimeZoneIdProviderFactory implements Factory<CurrentAppTimeZoneIdProvider> {
  /**
   * The factory has no fields other than this constant, so create() can return the same object to
   * every caller.
   */
  private static final CoreAppModule_ProvideCurrentAppTimeZoneIdProviderFactory INSTANCE = new CoreAppModule_ProvideCurrentAppTimeZoneIdProviderFactory();

  public static CoreAppModule_ProvideCurrentAppTimeZoneIdProviderFactory create() {
    return INSTANCE;
  }

  @Override
  public CurrentAppTimeZoneIdProvider get() {
    return provideInstance();
  }

  public static CurrentAppTimeZoneIdProvider provideInstance() {
    return proxyProvideCurrentAppTimeZoneIdProvider();
  }

  public static CurrentAppTimeZoneIdProvider proxyProvideCurrentAppTimeZoneIdProvider() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(CoreAppModule.provideCurrentAppTimeZoneIdProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
