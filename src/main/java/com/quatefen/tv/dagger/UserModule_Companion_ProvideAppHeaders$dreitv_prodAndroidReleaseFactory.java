/*
 * Supplies AppHeaders from UserModule.Companion with no further inputs. get() passes the stored
 * module to provideInstance, which calls the proxy, which calls the module method and checks that
 * its result is not null.
 */
package com.quatefen.tv.dagger;

import android.provider.AppHeaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_Companion_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory implements Factory<AppHeaders> {
  private final UserModule.Companion module;

  public UserModule_Companion_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory(
      UserModule.Companion module) {
    // The module is stored unchecked; a null module only fails later, with a NullPointerException
    // when get() calls into it.
    this.module = module;
  }

  @Override
  public AppHeaders get() {
    return provideInstance(module);
  }

  public static UserModule_Companion_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory create(
      UserModule.Companion module) {
    return new UserModule_Companion_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory(module);
  }

  public static AppHeaders provideInstance(UserModule.Companion module) {
    return proxyProvideAppHeaders$dreitv_prodAndroidRelease(module);
  }

  public static AppHeaders proxyProvideAppHeaders$dreitv_prodAndroidRelease(
      UserModule.Companion instance) {
    return Preconditions.checkNotNull(
        instance.provideAppHeaders$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
