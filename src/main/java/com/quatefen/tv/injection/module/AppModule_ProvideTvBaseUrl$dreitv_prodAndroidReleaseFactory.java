/*
 * Supplies a plain String from the static, argument-free
 * AppModule.provideTvBaseUrl$dreitv_prodAndroidRelease. A null value throws NullPointerException.
 */
package com.quatefen.tv.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<String> {
  /**
   * create() always returns this one shared object. The class has no fields.
   */
  private static final AppModule_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory INSTANCE = new AppModule_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory();

  @Override
  public String get() {
  return provideInstance();
  }

  public static AppModule_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory create() {
    return INSTANCE;
  }

  public static String provideInstance() {
    return proxyProvideTvBaseUrl$dreitv_prodAndroidRelease();
  }

  /**
   * The module method runs on every get(), and this class does not store its result.
   */
  public static String proxyProvideTvBaseUrl$dreitv_prodAndroidRelease() {
    return Preconditions.checkNotNull(
        AppModule.provideTvBaseUrl$dreitv_prodAndroidRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
