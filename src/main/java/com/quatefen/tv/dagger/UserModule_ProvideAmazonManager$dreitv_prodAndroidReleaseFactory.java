/*
 * Supplies an AmazonManager by calling the static, parameterless
 * UserModule.provideAmazonManager$dreitv_prodAndroidRelease and checking the result for null. With
 * no dependencies, one eagerly built factory instance is shared.
 */
package com.quatefen.tv.dagger;

import com.quatefen.tv.amazon.AmazonManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory implements Factory<AmazonManager> {
  /**
   * Stateless, so create() returns this same object each time.
   */
  private static final UserModule_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory INSTANCE = new UserModule_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory();

  @Override
  public AmazonManager get() {
    return provideInstance();
  }

  public static UserModule_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory create() {
    return INSTANCE;
  }

  public static AmazonManager provideInstance() {
    return proxyProvideAmazonManager$dreitv_prodAndroidRelease();
  }

  public static AmazonManager proxyProvideAmazonManager$dreitv_prodAndroidRelease() {
    AmazonManager manager = UserModule.provideAmazonManager$dreitv_prodAndroidRelease();
    // A null from the module throws NullPointerException rather than injecting null.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
