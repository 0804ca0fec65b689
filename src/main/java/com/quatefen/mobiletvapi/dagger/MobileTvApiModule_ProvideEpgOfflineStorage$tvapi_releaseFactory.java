package com.quatefen.mobiletvapi.dagger;

import com.quatefen.tv.model.EpgOfflineStorage;
import com.quatefen.tv.model.EpgOfflineStorageType;
import com.quatefen.tv.persistence.realm.RealmEpgOfflineStorage;
import com.quatefen.tv.persistence.room.RoomEpgOfflineStorage;
import com.quatefen.tv.persistence.sqlite.SQliteEpgOfflineStorage;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the EpgOfflineStorage binding from an EpgOfflineStorageType and three storage
 * implementations. Only the type provider is resolved eagerly. The SQLite, Realm and Room
 * providers are each wrapped in a Lazy, so none of those storages is built until the module
 * method, or something it hands the Lazy to, calls get() on it. Each get() of this factory creates
 * fresh Lazy wrappers, so any memoization lasts only within that call's wrappers.
 */
public final class MobileTvApiModule_ProvideEpgOfflineStorage$tvapi_releaseFactory
    implements Factory<EpgOfflineStorage> {
  /**
   * The type is resolved eagerly on each get() and passed as a plain value.
   */
  private final Provider<EpgOfflineStorageType> epgOfflineStorageTypeProvider;

  /**
   * This provider and the next two are never resolved directly here. provideInstance only wraps
   * them in Lazy values.
   */
  private final Provider<SQliteEpgOfflineStorage> sQliteEpgOfflineStorageProvider;

  private final Provider<RealmEpgOfflineStorage> realmEpgOfflineStorageProvider;

  private final Provider<RoomEpgOfflineStorage> roomEpgOfflineStorageProvider;

  public MobileTvApiModule_ProvideEpgOfflineStorage$tvapi_releaseFactory(
      Provider<EpgOfflineStorageType> epgOfflineStorageTypeProvider,
      Provider<SQliteEpgOfflineStorage> sQliteEpgOfflineStorageProvider,
      Provider<RealmEpgOfflineStorage> realmEpgOfflineStorageProvider,
      Provider<RoomEpgOfflineStorage> roomEpgOfflineStorageProvider) {
    this.epgOfflineStorageTypeProvider = epgOfflineStorageTypeProvider;
    this.sQliteEpgOfflineStorageProvider = sQliteEpgOfflineStorageProvider;
    this.realmEpgOfflineStorageProvider = realmEpgOfflineStorageProvider;
    this.roomEpgOfflineStorageProvider = roomEpgOfflineStorageProvider;
  }

  public static MobileTvApiModule_ProvideEpgOfflineStorage$tvapi_releaseFactory create(
      Provider<EpgOfflineStorageType> epgOfflineStorageTypeProvider,
      Provider<SQliteEpgOfflineStorage> sQliteEpgOfflineStorageProvider,
      Provider<RealmEpgOfflineStorage> realmEpgOfflineStorageProvider,
      Provider<RoomEpgOfflineStorage> roomEpgOfflineStorageProvider) {
    return new MobileTvApiModule_ProvideEpgOfflineStorage$tvapi_releaseFactory(epgOfflineStorageTypeProvider, sQliteEpgOfflineStorageProvider, realmEpgOfflineStorageProvider, roomEpgOfflineStorageProvider);
  }

  public static EpgOfflineStorage provideInstance(
      Provider<EpgOfflineStorageType> epgOfflineStorageTypeProvider,
      Provider<SQliteEpgOfflineStorage> sQliteEpgOfflineStorageProvider,
      Provider<RealmEpgOfflineStorage> realmEpgOfflineStorageProvider,
      Provider<RoomEpgOfflineStorage> roomEpgOfflineStorageProvider) {
    // DoubleCheck.lazy gives a Lazy that calls the provider at most once and returns the same
    // object on later get() calls. Because new wrappers are made on each invocation, two separate
    // get() calls of this factory can still trigger two separate builds of the same storage.
    return proxyProvideEpgOfflineStorage$tvapi_release(epgOfflineStorageTypeProvider.get(), DoubleCheck.lazy(sQliteEpgOfflineStorageProvider), DoubleCheck.lazy(realmEpgOfflineStorageProvider), DoubleCheck.lazy(roomEpgOfflineStorageProvider));
  }

  /**
   * Direct entry point for callers that already hold a storage type and three Lazy handles. It
   * performs no provider lookups of its own.
   */
  public static EpgOfflineStorage proxyProvideEpgOfflineStorage$tvapi_release(
      EpgOfflineStorageType offlineStorageType,
      Lazy<SQliteEpgOfflineStorage> sQliteEpgOfflineStorageLazy,
      Lazy<RealmEpgOfflineStorage> realmEpgOfflineStorageLazy,
      Lazy<RoomEpgOfflineStorage> roomEpgOfflineStorageLazy) { 
    // A null result from the module method is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(MobileTvApiModule.provideEpgOfflineStorage$tvapi_release(offlineStorageType, sQliteEpgOfflineStorageLazy, realmEpgOfflineStorageLazy, roomEpgOfflineStorageLazy), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EpgOfflineStorage get() {
    return provideInstance(epgOfflineStorageTypeProvider, sQliteEpgOfflineStorageProvider, realmEpgOfflineStorageProvider, roomEpgOfflineStorageProvider);
  }
}
