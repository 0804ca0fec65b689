/*
 * Supplies an EpgOfflineStorageType by calling provideEpgOfflineStorageType on the held
 * AppModule.Companion instance, with no other inputs. The get() method passes through
 * provideInstance to the proxy method. The static methods let a caller obtain the value without
 * building a factory object.
 */
package com.quatefen.tv.injection.module;

import com.quatefen.tv.model.EpgOfflineStorageType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideEpgOfflineStorageTypeFactory implements Factory<EpgOfflineStorageType> {
  private final AppModule.Companion module;

  public AppModule_Companion_ProvideEpgOfflineStorageTypeFactory(AppModule.Companion module) {
    this.module = module;
  }

  @Override
  public EpgOfflineStorageType get() {
    return provideInstance(module);
  }

  public static AppModule_Companion_ProvideEpgOfflineStorageTypeFactory create(
      AppModule.Companion module) {
    return new AppModule_Companion_ProvideEpgOfflineStorageTypeFactory(module);
  }

  public static EpgOfflineStorageType provideInstance(AppModule.Companion module) {
    return proxyProvideEpgOfflineStorageType(module);
  }

  public static EpgOfflineStorageType proxyProvideEpgOfflineStorageType(AppModule.Companion instance) {
    // A null from the module becomes a NullPointerException here rather than a null result.
    return Preconditions.checkNotNull(instance.provideEpgOfflineStorageType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
