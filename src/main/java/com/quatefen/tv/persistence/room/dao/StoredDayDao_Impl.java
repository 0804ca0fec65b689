/*
 * Persists StoredDayEntity rows in the `storedDay` table, each a localDate string paired with a
 * lastDownloadedAt string, through a Room database. The constructor builds insert, delete and
 * update adapters keyed on localDate. Each write method runs one adapter call inside its own
 * transaction, so a batch either fully commits or fully rolls back. Both reads map each cursor row
 * back to an entity and then release the pooled query. Every method blocks and rejects calls made
 * inside a suspending Room transaction.
 */
package com.quatefen.tv.persistence.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatefen.tv.persistence.room.entity.StoredDayEntity;

import java.util.ArrayList;
import java.util.List;

public final class StoredDayDao_Impl implements StoredDayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StoredDayEntity> __insertionAdapterOfStoredDayEntity;

  private final EntityDeletionOrUpdateAdapter<StoredDayEntity> __deletionAdapterOfStoredDayEntity;

  private final EntityDeletionOrUpdateAdapter<StoredDayEntity> __updateAdapterOfStoredDayEntity;

  public StoredDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoredDayEntity = new EntityInsertionAdapter<StoredDayEntity>(__db) {
      @Override
      public String createQuery() {
        // A row clashing on a uniqueness constraint is replaced rather than causing a failure, so
        // recording the same day again overwrites its lastDownloadedAt.
        return "INSERT OR REPLACE INTO `storedDay` (`localDate`,`lastDownloadedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoredDayEntity value) {
        if (value.getLocalDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalDate());
        }
        // lastDownloadedAt is bound as text and may be null.
        if (value.getLastDownloadedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastDownloadedAt());
        }
      }
    };
    this.__deletionAdapterOfStoredDayEntity = new EntityDeletionOrUpdateAdapter<StoredDayEntity>(__db) {
      @Override
      public String createQuery() {
        // Only localDate is bound, so the matching row is removed whatever its lastDownloadedAt
        // holds.
        return "DELETE FROM `storedDay` WHERE `localDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoredDayEntity value) {
        if (value.getLocalDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalDate());
        }
      }
    };
    this.__updateAdapterOfStoredDayEntity = new EntityDeletionOrUpdateAdapter<StoredDayEntity>(__db) {
      @Override
      public String createQuery() {
        // The third slot repeats localDate for the WHERE clause. A constraint violation aborts and
        // throws, which rolls back the caller's transaction.
        return "UPDATE OR ABORT `storedDay` SET `localDate` = ?,`lastDownloadedAt` = ? WHERE `localDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoredDayEntity value) {
        if (value.getLocalDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalDate());
        }
        if (value.getLastDownloadedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastDownloadedAt());
        }
        if (value.getLocalDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalDate());
        }
      }
    };
  }

  /**
   * Single insert in its own transaction; endTransaction in finally commits only if
   * setTransactionSuccessful was reached.
   */
  @Override
  public void insertStoredDay(final StoredDayEntity storedDay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoredDayEntity.insert(storedDay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertStoredDays(final List<StoredDayEntity> storedDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity in input order, and the whole batch shares one transaction.
      List<Long> _result = __insertionAdapterOfStoredDayEntity.insertAndReturnIdsList(storedDays);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStoredDay(final StoredDayEntity storedDay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStoredDayEntity.handle(storedDay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStoredDays(final List<StoredDayEntity> storedDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handleMultiple is discarded, so callers cannot tell how many
      // days were actually removed.
      __deletionAdapterOfStoredDayEntity.handleMultiple(storedDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStoredDay(final StoredDayEntity storedDay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStoredDayEntity.handle(storedDay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All updates run in one transaction; days absent from the table update nothing and raise no
   * error.
   */
  @Override
  public void updateStoredDays(final List<StoredDayEntity> storedDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStoredDayEntity.handleMultiple(storedDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Exact-string match on localDate. The list is empty when no row matches, including when
   * targetDay is null.
   */
  @Override
  public List<StoredDayEntity> getStoredDaysForDate(final String targetDay) {
    final String _sql = "SELECT * FROM storedDay WHERE localDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetDay);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfLastDownloadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloadedAt");
      // Presized from the cursor count; each entity is rebuilt with the two-argument constructor
      // in the order date, then lastDownloadedAt.
      final List<StoredDayEntity> _result = new ArrayList<StoredDayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoredDayEntity _item;
        final String _tmpLocalDate;
        _tmpLocalDate = _cursor.getString(_cursorIndexOfLocalDate);
        final String _tmpLastDownloadedAt;
        _tmpLastDownloadedAt = _cursor.getString(_cursorIndexOfLastDownloadedAt);
        _item = new StoredDayEntity(_tmpLocalDate,_tmpLastDownloadedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every stored day with no ORDER BY, so the order of the result is not guaranteed.
   */
  @Override
  public List<StoredDayEntity> getAll() {
    final String _sql = "SELECT * FROM storedDay";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfLastDownloadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloadedAt");
      final List<StoredDayEntity> _result = new ArrayList<StoredDayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoredDayEntity _item;
        final String _tmpLocalDate;
        _tmpLocalDate = _cursor.getString(_cursorIndexOfLocalDate);
        final String _tmpLastDownloadedAt;
        _tmpLastDownloadedAt = _cursor.getString(_cursorIndexOfLastDownloadedAt);
        _item = new StoredDayEntity(_tmpLocalDate,_tmpLastDownloadedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
