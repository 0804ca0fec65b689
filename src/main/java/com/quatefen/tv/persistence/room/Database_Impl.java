/*
 * Room's database for the program and storedDay tables. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops, opens and validates those two tables. It also stores the identity
 * hash that later opens compare against. createInvalidationTracker registers the same two tables
 * for change notifications. The DAO getters each build one instance on first use and share it
 * across threads. clearAllTables empties both tables in one transaction and then shrinks the file.
 */
package com.quatefen.tv.persistence.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quatefen.tv.persistence.room.dao.ProgramDao;
import com.quatefen.tv.persistence.room.dao.ProgramDao_Impl;
import com.quatefen.tv.persistence.room.dao.StoredDayDao;
import com.quatefen.tv.persistence.room.dao.StoredDayDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room's compiler writes for {@link Database}: schema version 1 with the tables
 * program and storedDay; Room.databaseBuilder finds it by its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Volatile, so a DAO built under the lock in getProgramDao is fully visible to threads that read
  // the field without taking the lock.
  private volatile ProgramDao _programDao;

  private volatile StoredDayDao _storedDayDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version. It has to match the version the open
    // helper expects, or the open path goes through migration instead of a plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // broadcastId is the primary key, so two programs with the same id cannot both be stored.
        // subTitle is the only column that allows null. beginDate and endDate are stored as
        // integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `program` (`broadcastId` TEXT NOT NULL, `programTitle` TEXT NOT NULL, `subTitle` TEXT, `channelId` TEXT NOT NULL, `pictureFullPath` TEXT NOT NULL, `localDateAsString` TEXT NOT NULL, `beginDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, PRIMARY KEY(`broadcastId`))");
        // localDate is the primary key, so there is at most one storedDay row per day string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `storedDay` (`localDate` TEXT NOT NULL, `lastDownloadedAt` TEXT NOT NULL, PRIMARY KEY(`localDate`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The schema's identity hash is written into the row with id 42. The string must equal the
        // two hashes passed after this delegate, because later opens compare the stored value
        // against them.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {"e438505a461744d8da6a08df5b10b30a"});
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `program`");
        db.execSQL("DROP TABLE IF EXISTS `storedDay`");
        // mCallbacks is read once into a local, so the loop works on a single list reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks are told through onDestructiveMigration that the data in both tables was
            // dropped.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before change tracking starts and before the user callbacks run, so
        // both already see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration. Neither table in this schema is a full-text-search table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected program schema is built column by column. The third Column argument is the
        // not-null flag, and the fourth is the position in the primary key: 1 for broadcastId, 0
        // for every other column.
        final HashMap<String, TableInfo.Column> _columnsProgram = new HashMap<String, TableInfo.Column>(8);
        _columnsProgram.put("broadcastId", new TableInfo.Column("broadcastId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("programTitle", new TableInfo.Column("programTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("pictureFullPath", new TableInfo.Column("pictureFullPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("localDateAsString", new TableInfo.Column("localDateAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("beginDate", new TableInfo.Column("beginDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgram = new TableInfo("program", _columnsProgram, _foreignKeysProgram, _indicesProgram);
        final TableInfo _existingProgram = TableInfo.read(db, "program");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference, such as a
        // column added by hand, returns an invalid result, and the message shows both
        // descriptions.
        if (!_infoProgram.equals(_existingProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "program(com.quatefen.tv.persistence.room.entity.ProgramEntity).\n"
                  + " Expected:\n" + _infoProgram + "\n"
                  + " Found:\n" + _existingProgram);
        }
        // storedDay is checked only once program has matched, so the first table that differs
        // decides the message.
        final HashMap<String, TableInfo.Column> _columnsStoredDay = new HashMap<String, TableInfo.Column>(2);
        _columnsStoredDay.put("localDate", new TableInfo.Column("localDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoredDay.put("lastDownloadedAt", new TableInfo.Column("lastDownloadedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoredDay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoredDay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoredDay = new TableInfo("storedDay", _columnsStoredDay, _foreignKeysStoredDay, _indicesStoredDay);
        final TableInfo _existingStoredDay = TableInfo.read(db, "storedDay");
        if (!_infoStoredDay.equals(_existingStoredDay)) {
          return new RoomOpenHelper.ValidationResult(false, "storedDay(com.quatefen.tv.persistence.room.entity.StoredDayEntity).\n"
                  + " Expected:\n" + _infoStoredDay + "\n"
                  + " Found:\n" + _existingStoredDay);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e438505a461744d8da6a08df5b10b30a", "e438505a461744d8da6a08df5b10b30a");
    // The helper comes from the factory in the configuration, and it opens the database named
    // there with the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views. Only the two named
    // tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "program","storedDay");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the database allows it, since the deletes, the
    // checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `program`");
      _db.execSQL("DELETE FROM `storedDay`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so a failing DELETE does not leave the transaction open.
      // Without setTransactionSuccessful, it rolls the deletes back.
      super.endTransaction();
      // The full WAL checkpoint and VACUUM return freed pages to the file. VACUUM is skipped while
      // an outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter, so each one maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProgramDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StoredDayDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto migrations, so this set and the list below are always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProgramDao getProgramDao() {
    // This is double-checked locking. The fast path reads the volatile field without the lock. The
    // second null check under the lock stops two threads from each building a ProgramDao_Impl.
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        if(_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  @Override
  public StoredDayDao getStoredDayDao() {
    // This uses the same double-checked pattern as getProgramDao. There is one StoredDayDao_Impl
    // per database instance.
    if (_storedDayDao != null) {
      return _storedDayDao;
    } else {
      synchronized(this) {
        if(_storedDayDao == null) {
          _storedDayDao = new StoredDayDao_Impl(this);
        }
        return _storedDayDao;
      }
    }
  }
}
