/*
 * Supplies a String bound through this factory by calling
 * providePortalBaseUrl$dreitv_prodAndroidRelease on the held AppModule.Companion instance. The
 * get() method, provideInstance and the proxy method each delegate to the next. The module's
 * return value passes through unchanged after a null check.
 */
package com.quatefen.tv.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<String> {
  private final AppModule.Companion module;

  public AppModule_Companion_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory(
      AppModule.Companion module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static AppModule_Companion_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory create(
      AppModule.Companion module) {
    return new AppModule_Companion_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory(module);
  }

  public static String provideInstance(AppModule.Companion module) {
    return proxyProvidePortalBaseUrl$dreitv_prodAndroidRelease(module);
  }

  public static String proxyProvidePortalBaseUrl$dreitv_prodAndroidRelease(
      AppModule.Companion instance) {
    // Throws NullPointerException if the module returns null, so consumers of the String binding
    // never see null.
    return Preconditions.checkNotNull(instance.providePortalBaseUrl$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
