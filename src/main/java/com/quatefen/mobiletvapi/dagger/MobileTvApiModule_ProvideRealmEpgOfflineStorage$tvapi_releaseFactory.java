/*
 * Supplies a RealmEpgOfflineStorage from
 * MobileTvApiModule.provideRealmEpgOfflineStorage$tvapi_release. Unlike the other factories in
 * this package, it passes the Realm provider through unresolved. No Realm is obtained while this
 * factory builds the storage; when and how often one is fetched is left to the module and the
 * storage.
 */
package com.quatefen.mobiletvapi.dagger;

import com.quatefen.tv.persistence.realm.RealmEpgOfflineStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class MobileTvApiModule_ProvideRealmEpgOfflineStorage$tvapi_releaseFactory implements Factory<RealmEpgOfflineStorage> {
  /**
   * Kept as a Provider and never resolved in this class.
   */
  private final Provider<Realm> realmProvider;

  public MobileTvApiModule_ProvideRealmEpgOfflineStorage$tvapi_releaseFactory(
      Provider<Realm> realmProvider) {
    this.realmProvider = realmProvider;
  }

  @Override
  public RealmEpgOfflineStorage get() {
    return provideInstance(realmProvider);
  }

  public static MobileTvApiModule_ProvideRealmEpgOfflineStorage$tvapi_releaseFactory create(
      Provider<Realm> realmProvider) {
    return new MobileTvApiModule_ProvideRealmEpgOfflineStorage$tvapi_releaseFactory(realmProvider);
  }

  public static RealmEpgOfflineStorage provideInstance(Provider<Realm> realmProvider) {
    // The module takes the provider itself, not a resolved Realm instance.
    return proxyProvideRealmEpgOfflineStorage$tvapi_release(realmProvider);
  }

  public static RealmEpgOfflineStorage proxyProvideRealmEpgOfflineStorage$tvapi_release(
      Provider<Realm> realmProvider) {
    // Only the storage object is null-checked; the provider it receives is passed on as is.
    return Preconditions.checkNotNull(MobileTvApiModule.provideRealmEpgOfflineStorage$tvapi_release(realmProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
