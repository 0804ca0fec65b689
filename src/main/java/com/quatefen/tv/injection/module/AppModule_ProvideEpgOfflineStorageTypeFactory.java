/*
 * Supplies the EpgOfflineStorageType returned by the static, argument-free
 * AppModule.provideEpgOfflineStorageType. Each get() calls that method again.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.tv.model.EpgOfflineStorageType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEpgOfflineStorageTypeFactory implements Factory<EpgOfflineStorageType> {
  /**
   * create() always returns this one object. The class has no fields, so one shared instance is
   * enough.
   */
  private static final AppModule_ProvideEpgOfflineStorageTypeFactory INSTANCE = new AppModule_ProvideEpgOfflineStorageTypeFactory();

  @Override
  public EpgOfflineStorageType get() {
  return provideInstance();
  }

  public static AppModule_ProvideEpgOfflineStorageTypeFactory create() {
    return INSTANCE;
  }

  public static EpgOfflineStorageType provideInstance() {
    return proxyProvideEpgOfflineStorageType();
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with this message if the module method
   * returns null.
   */
  public static EpgOfflineStorageType proxyProvideEpgOfflineStorageType() {
    return Preconditions.checkNotNull(
        AppModule.provideEpgOfflineStorageType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
