/*
 * Supplies AppHeaders from the static, parameterless
 * UserModule.provideAppHeaders$dreitv_prodAndroidRelease; the factory keeps no state, so create()
 * returns a single shared instance.
 */
package com.quatefen.tv.dagger;

import android.provider.AppHeaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory implements Factory<AppHeaders> {
  /**
   * Built once when the class loads and reused for every create() call.
   */
  private static final UserModule_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory INSTANCE = new UserModule_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory();

  @Override
  public AppHeaders get() {
    return provideInstance();
  }

  public static UserModule_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory create() {
    return INSTANCE;
  }

  public static AppHeaders provideInstance() {
    return proxyProvideAppHeaders$dreitv_prodAndroidRelease();
  }

  public static AppHeaders proxyProvideAppHeaders$dreitv_prodAndroidRelease() {
    AppHeaders headers = UserModule.provideAppHeaders$dreitv_prodAndroidRelease();
    // Null results fail here with a NullPointerException.
    Preconditions.checkNotNull(headers, "Cannot return null from a non-@Nullable @Provides method");
    return headers;
  }
}
