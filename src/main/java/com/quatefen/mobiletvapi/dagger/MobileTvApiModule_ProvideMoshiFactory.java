/*
 * Supplies the Moshi instance from MobileTvApiModule.provideMoshi, which takes no inputs, so the
 * factory holds no dependencies.
 */
package com.quatefen.mobiletvapi.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileTvApiModule_ProvideMoshiFactory implements Factory<Moshi> {
  /**
   * One shared factory object is enough because there are no providers to store, and create()
   * always returns it.
   */
  private static final MobileTvApiModule_ProvideMoshiFactory INSTANCE = new MobileTvApiModule_ProvideMoshiFactory();

  @Override
  public Moshi get() {
    return provideInstance();
  }

  public static MobileTvApiModule_ProvideMoshiFactory create() {
    return INSTANCE;
  }

  public static Moshi provideInstance() {
    return proxyProvideMoshi();
  }

  public static Moshi proxyProvideMoshi() {
    return Preconditions.checkNotNull(MobileTvApiModule.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
