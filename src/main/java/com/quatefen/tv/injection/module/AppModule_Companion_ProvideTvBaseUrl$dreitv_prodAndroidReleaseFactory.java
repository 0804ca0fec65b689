/*
 * Supplies a String through provideTvBaseUrl$dreitv_prodAndroidRelease on the held
 * AppModule.Companion instance. The get() method delegates through provideInstance to the proxy
 * method, which checks for null and passes the value through. The method takes no other input and
 * keeps no state.
 */
package com.quatefen.tv.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<String> {
  private final AppModule.Companion module;

  public AppModule_Companion_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory(
      AppModule.Companion module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static AppModule_Companion_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory create(
      AppModule.Companion module) {
    return new AppModule_Companion_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory(module);
  }

  public static String provideInstance(AppModule.Companion module) {
    return proxyProvideTvBaseUrl$dreitv_prodAndroidRelease(module);
  }

  public static String proxyProvideTvBaseUrl$dreitv_prodAndroidRelease(AppModule.Companion instance) {
    // If the module returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.provideTvBaseUrl$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
