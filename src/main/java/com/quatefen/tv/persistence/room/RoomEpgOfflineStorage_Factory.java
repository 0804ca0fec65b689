/*
 * A Dagger factory that creates a new RoomEpgOfflineStorage on every get. The Database is taken
 * from its provider at that moment. newRoomEpgOfflineStorage skips the provider and uses a ready
 * Database.
 */
package com.quatefen.tv.persistence.room;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomEpgOfflineStorage_Factory implements Factory<RoomEpgOfflineStorage> {
  private final Provider<Database> databaseProvider;

  public RoomEpgOfflineStorage_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomEpgOfflineStorage get() {
    return provideInstance(databaseProvider);
  }

  public static RoomEpgOfflineStorage_Factory create(Provider<Database> databaseProvider) {
    return new RoomEpgOfflineStorage_Factory(databaseProvider);
  }

  public static RoomEpgOfflineStorage provideInstance(Provider<Database> databaseProvider) {
    // The provider is asked again on each call. Whether the storages share one Database depends on
    // that provider's scope.
    return new RoomEpgOfflineStorage(databaseProvider.get());
  }

  public static RoomEpgOfflineStorage newRoomEpgOfflineStorage(Database database) {
    return new RoomEpgOfflineStorage(database);
  }
}
