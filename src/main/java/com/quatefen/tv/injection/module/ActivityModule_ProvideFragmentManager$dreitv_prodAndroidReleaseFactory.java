/*
 * Supplies a FragmentManager by calling
 * ActivityModule.provideFragmentManager$dreitv_prodAndroidRelease. get goes through
 * provideInstance to the static proxy, which throws NullPointerException if the module returns
 * null. The factory keeps no result, so every get calls the module again.
 */
package com.quatefen.tv.injection.module;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideFragmentManager$dreitv_prodAndroidReleaseFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideFragmentManager$dreitv_prodAndroidReleaseFactory(
      ActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return provideInstance(module);
  }

  public static FragmentManager provideInstance(ActivityModule module) {
    return proxyProvideFragmentManager$dreitv_prodAndroidRelease(module);
  }

  public static ActivityModule_ProvideFragmentManager$dreitv_prodAndroidReleaseFactory create(
      ActivityModule module) {
    return new ActivityModule_ProvideFragmentManager$dreitv_prodAndroidReleaseFactory(module);
  }

  /**
   * Usable without a factory object; the module's result is returned as is unless it is null,
   * which throws.
   */
  public static FragmentManager proxyProvideFragmentManager$dreitv_prodAndroidRelease(
      ActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideFragmentManager$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
