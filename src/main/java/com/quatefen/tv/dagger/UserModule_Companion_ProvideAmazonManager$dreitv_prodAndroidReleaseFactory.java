/*
 * Exposes the AmazonManager returned by UserModule.Companion's
 * provideAmazonManager$dreitv_prodAndroidRelease method as a Factory. The method takes no
 * dependencies, so get(), provideInstance and the proxy method simply forward to it in turn.
 * Whether repeated get() calls share one manager is decided by the module method, not here.
 */
package com.quatefen.tv.dagger;

import com.quatefen.tv.amazon.AmazonManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_Companion_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory implements Factory<AmazonManager> {
  private final UserModule.Companion module;

  public UserModule_Companion_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory(
      UserModule.Companion module) {
    this.module = module;
  }

  @Override
  public AmazonManager get() {
    return provideInstance(module);
  }

  public static UserModule_Companion_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory create(
      UserModule.Companion module) {
    return new UserModule_Companion_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory(module);
  }

  public static AmazonManager provideInstance(UserModule.Companion module) {
    return proxyProvideAmazonManager$dreitv_prodAndroidRelease(module);
  }

  public static AmazonManager proxyProvideAmazonManager$dreitv_prodAndroidRelease(
      UserModule.Companion instance) {
    // A null result fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideAmazonManager$dreitv_prodAndroidRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
