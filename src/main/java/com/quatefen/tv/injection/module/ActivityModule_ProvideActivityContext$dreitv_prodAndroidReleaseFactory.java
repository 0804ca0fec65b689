/*
 * Supplies a Context by calling ActivityModule.provideActivityContext$dreitv_prodAndroidRelease.
 * get goes through provideInstance to the static proxy. The constructor and create only store the
 * module, and each get asks the module again.
 */
package com.quatefen.tv.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityContext$dreitv_prodAndroidReleaseFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityContext$dreitv_prodAndroidReleaseFactory(
      ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ActivityModule module) {
    return proxyProvideActivityContext$dreitv_prodAndroidRelease(module);
  }

  public static ActivityModule_ProvideActivityContext$dreitv_prodAndroidReleaseFactory create(
      ActivityModule module) {
    return new ActivityModule_ProvideActivityContext$dreitv_prodAndroidReleaseFactory(module);
  }

  /**
   * Static entry point for callers that already hold the module; a null result is rejected with
   * NullPointerException and the fixed message.
   */
  public static Context proxyProvideActivityContext$dreitv_prodAndroidRelease(
      ActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityContext$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
