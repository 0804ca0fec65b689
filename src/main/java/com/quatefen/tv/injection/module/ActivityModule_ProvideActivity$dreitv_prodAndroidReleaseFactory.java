/*
 * Supplies an Activity by calling ActivityModule.provideActivity$dreitv_prodAndroidRelease. get
 * goes through provideInstance to the static proxy, and the proxy throws NullPointerException with
 * a fixed message if the module returns null. The constructor and create only store the module, so
 * nothing is fetched until get.
 */
package com.quatefen.tv.injection.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivity$dreitv_prodAndroidReleaseFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivity$dreitv_prodAndroidReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideInstance(module);
  }

  public static Activity provideInstance(ActivityModule module) {
    return proxyProvideActivity$dreitv_prodAndroidRelease(module);
  }

  public static ActivityModule_ProvideActivity$dreitv_prodAndroidReleaseFactory create(
      ActivityModule module) {
    return new ActivityModule_ProvideActivity$dreitv_prodAndroidReleaseFactory(module);
  }

  public static Activity proxyProvideActivity$dreitv_prodAndroidRelease(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideActivity$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
