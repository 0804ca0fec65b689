/*
 * Supplies the RealmConfiguration from MobileTvApiModule.provideRealmConfiguration$tvapi_release,
 * which takes no arguments, so the factory has no fields apart from its shared instance.
 */
package com.quatefen.mobiletvapi.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class MobileTvApiModule_ProvideRealmConfiguration$tvapi_releaseFactory implements Factory<RealmConfiguration> {
  /**
   * Single stateless instance returned by create(). Sharing it does not share any configuration,
   * because each get() calls the module again.
   */
  private static final MobileTvApiModule_ProvideRealmConfiguration$tvapi_releaseFactory INSTANCE = new MobileTvApiModule_ProvideRealmConfiguration$tvapi_releaseFactory();

  @Override
  public RealmConfiguration get() {
    return provideInstance();
  }

  public static MobileTvApiModule_ProvideRealmConfiguration$tvapi_releaseFactory create() {
    return INSTANCE;
  }

  public static RealmConfiguration provideInstance() {
    return proxyProvideRealmConfiguration$tvapi_release();
  }

  public static RealmConfiguration proxyProvideRealmConfiguration$tvapi_release() {
    return Preconditions.checkNotNull(MobileTvApiModule.provideRealmConfiguration$tvapi_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
