/*
 * Supplies an AndroidVersion by calling CoreAppModule's static provides method on each get(), and
 * nothing is cached here. The call goes from get() to provideInstance() to the proxy method. If
 * the module returns null, the proxy method throws a NullPointerException with the given message.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.cabcommon.AndroidVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideAndroidVersion$tv_app_core_releaseFactory implements Factory<AndroidVersion> {
  private static final CoreAppModule_ProvideAndroidVersion$tv_app_core_releaseFactory INSTANCE = new CoreAppModule_ProvideAndroidVersion$tv_app_core_releaseFactory();

  public static CoreAppModule_ProvideAndroidVersion$tv_app_core_releaseFactory create() {
    return INSTANCE;
  }

  @Override
  public AndroidVersion get() {
    return provideInstance();
  }

  public static AndroidVersion provideInstance() {
    return proxyProvideAndroidVersion$tv_app_core_release();
  }

  public static AndroidVersion proxyProvideAndroidVersion$tv_app_core_release() {
    return Preconditions.checkNotNull(CoreAppModule.provideAndroidVersion$tv_app_core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
