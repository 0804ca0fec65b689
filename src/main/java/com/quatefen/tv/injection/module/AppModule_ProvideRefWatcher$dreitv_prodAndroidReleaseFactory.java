/*
 * Supplies a RefWatcher by calling an instance method on the held AppModule, unlike the static
 * module methods used elsewhere. Its result is null-checked.
 */
package com.quatefen.tv.injection.module;

import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRefWatcher$dreitv_prodAndroidReleaseFactory implements Factory<RefWatcher> {
  /**
   * Kept for the factory's whole life. If it is null, the first get() throws NullPointerException
   * when the instance method is called.
   */
  private final AppModule module;

  public AppModule_ProvideRefWatcher$dreitv_prodAndroidReleaseFactory(AppModule module) {
  this.module = module;
  }

  @Override
  public RefWatcher get() {
  return provideInstance(module);
  }

  public static AppModule_ProvideRefWatcher$dreitv_prodAndroidReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideRefWatcher$dreitv_prodAndroidReleaseFactory(module);
  }

  public static RefWatcher provideInstance(AppModule module) {
    return proxyProvideRefWatcher$dreitv_prodAndroidRelease(module);
  }

  /**
   * Delegates to the instance method on the module passed in. A null RefWatcher is rejected with
   * NullPointerException.
   */
  public static RefWatcher proxyProvideRefWatcher$dreitv_prodAndroidRelease(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRefWatcher$dreitv_prodAndroidRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
