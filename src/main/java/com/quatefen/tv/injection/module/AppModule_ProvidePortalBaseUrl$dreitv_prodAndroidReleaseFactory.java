/*
 * Supplies a plain String taken from the static, argument-free
 * AppModule.providePortalBaseUrl$dreitv_prodAndroidRelease. A null value is rejected with a
 * NullPointerException.
 */
package com.quatefen.tv.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory implements Factory<String> {
  /**
   * create() hands out this single object. The class has no fields, so sharing it is enough.
   */
  private static final AppModule_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory INSTANCE = new AppModule_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory();

  @Override
  public String get() {
  return provideInstance();
  }

  public static AppModule_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory create() {
    return INSTANCE;
  }

  public static String provideInstance() {
    return proxyProvidePortalBaseUrl$dreitv_prodAndroidRelease();
  }

  /**
   * The module method is called on every get(), and this class does not store its result.
   */
  public static String proxyProvidePortalBaseUrl$dreitv_prodAndroidRelease() {
    return Preconditions.checkNotNull(
        AppModule.providePortalBaseUrl$dreitv_prodAndroidRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
