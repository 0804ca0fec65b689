/*
 * Persists TV programs in the `program` table through a Room database, mapping each ProgramEntity
 * field to one column by position. The constructor builds three statement adapters once. Each
 * write method wraps one adapter call in its own transaction. Each read method binds its arguments
 * to a pooled RoomSQLiteQuery, walks the returned Cursor and rebuilds entities with the
 * eight-argument constructor, then closes the cursor and releases the query. Channel reads filter
 * by channelId and sort by beginDate, and single-row lookups return null when nothing matches.
 * Every method blocks and rejects calls made inside a suspending Room transaction.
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

import com.quatefen.tv.persistence.room.entity.ProgramEntity;

import java.util.ArrayList;
import java.util.List;

public final class ProgramDao_Impl implements ProgramDao {
  /**
   * Database shared by every method; all three adapters below are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Prepared INSERT OR REPLACE statement reused by insertProgram and insertPrograms.
   */
  private final EntityInsertionAdapter<ProgramEntity> __insertionAdapterOfProgramEntity;

  /**
   * DELETE matched on broadcastId alone, so the other fields of the passed entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ProgramEntity> __deletionAdapterOfProgramEntity;

  /**
   * Full-row UPDATE keyed on broadcastId, used by both updateProgram and updatePrograms.
   */
  private final EntityDeletionOrUpdateAdapter<ProgramEntity> __updateAdapterOfProgramEntity;

  public ProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter takes its SQL from createQuery and fills the placeholders per entity through
    // bind.
    this.__insertionAdapterOfProgramEntity = new EntityInsertionAdapter<ProgramEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a uniqueness constraint is deleted and the new
        // one written, so inserting the same program again refreshes it instead of failing. The
        // column order here fixes bind indexes 1 to 8 below.
        return "INSERT OR REPLACE INTO `program` (`broadcastId`,`programTitle`,`subTitle`,`channelId`,`pictureFullPath`,`localDateAsString`,`beginDate`,`endDate`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramEntity value) {
        // Nullable text fields bind SQL NULL explicitly; positions 1 to 6 must follow the column
        // list in createQuery.
        if (value.getBroadcastId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBroadcastId());
        }
        if (value.getProgramTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgramTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
        }
        if (value.getPictureFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPictureFullPath());
        }
        if (value.getLocalDateAsString() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalDateAsString());
        }
        // beginDate and endDate are primitive longs, so they always bind a number and need no null
        // check.
        stmt.bindLong(7, value.getBeginDate());
        stmt.bindLong(8, value.getEndDate());
      }
    };
    this.__deletionAdapterOfProgramEntity = new EntityDeletionOrUpdateAdapter<ProgramEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. A null id binds NULL, and since `= NULL` is never true in SQL,
        // that deletes nothing.
        return "DELETE FROM `program` WHERE `broadcastId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramEntity value) {
        if (value.getBroadcastId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBroadcastId());
        }
      }
    };
    this.__updateAdapterOfProgramEntity = new EntityDeletionOrUpdateAdapter<ProgramEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement with an exception, so the
        // caller's transaction is never marked successful and rolls back. The ninth placeholder
        // repeats broadcastId in the WHERE clause: the row is found by the entity's own id, and
        // the id column is rewritten with that same value.
        return "UPDATE OR ABORT `program` SET `broadcastId` = ?,`programTitle` = ?,`subTitle` = ?,`channelId` = ?,`pictureFullPath` = ?,`localDateAsString` = ?,`beginDate` = ?,`endDate` = ? WHERE `broadcastId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramEntity value) {
        if (value.getBroadcastId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBroadcastId());
        }
        if (value.getProgramTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgramTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelId());
        }
        if (value.getPictureFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPictureFullPath());
        }
        if (value.getLocalDateAsString() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalDateAsString());
        }
        stmt.bindLong(7, value.getBeginDate());
        stmt.bindLong(8, value.getEndDate());
        // Index 9 feeds the WHERE clause; an entity whose id matches no row updates zero rows
        // without error.
        if (value.getBroadcastId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBroadcastId());
        }
      }
    };
  }

  /**
   * Runs the insert in its own transaction. setTransactionSuccessful is reached only if insert
   * returns normally, and endTransaction in finally then commits, or rolls back when an exception
   * skipped the success mark.
   */
  @Override
  public void insertProgram(final ProgramEntity program) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking
    // database call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProgramEntity.insert(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All entities are written in one transaction, so a failure on any row rolls back the whole
   * batch. The result holds one row id per input entity, in input order; an empty input gives an
   * empty list.
   */
  @Override
  public List<Long> insertPrograms(final List<ProgramEntity> programs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfProgramEntity.insertAndReturnIdsList(programs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose broadcastId equals the entity's; zero matches is not an error, and the
   * affected count is discarded.
   */
  @Override
  public void deleteProgram(final ProgramEntity program) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProgramEntity.handle(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the delete once per entity and sums the affected rows, so the result
   * counts rows actually removed. For three entities where one id is absent, it returns 2. Any
   * exception rolls back every delete in the batch.
   */
  @Override
  public int deletePrograms(final List<ProgramEntity> programs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfProgramEntity.handleMultiple(programs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose broadcastId equals the entity's; a missing row is
   * skipped without error.
   */
  @Override
  public void updateProgram(final ProgramEntity program) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProgramEntity.handle(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes a single entity and runs the same one-row update as updateProgram.
   */
  @Override
  public void updatePrograms(final ProgramEntity program) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProgramEntity.handle(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every program of one channel, earliest beginDate first; rows with equal beginDate come
   * back in no fixed order. A null channelId binds NULL, which matches no row, so the result is
   * then empty.
   */
  @Override
  public List<ProgramEntity> getSortedProgramsForChannel(final String channelId) {
    final String _sql = "SELECT * FROM program WHERE channelId = ? ORDER BY beginDate ASC";
    // Pooled query with one argument slot. It must be released after use, which the finally block
    // does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // rather than mid-iteration.
      final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPictureFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureFullPath");
      final int _cursorIndexOfLocalDateAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "localDateAsString");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      // Presized to the row count; an empty result yields an empty list, never null.
      final List<ProgramEntity> _result = new ArrayList<ProgramEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramEntity _item;
        final String _tmpBroadcastId;
        _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
        final String _tmpProgramTitle;
        _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmpPictureFullPath;
        _tmpPictureFullPath = _cursor.getString(_cursorIndexOfPictureFullPath);
        final String _tmpLocalDateAsString;
        _tmpLocalDateAsString = _cursor.getString(_cursorIndexOfLocalDateAsString);
        final long _tmpBeginDate;
        _tmpBeginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        // Argument order must match the ProgramEntity constructor: id, title, subtitle, channel,
        // picture path, date string, begin, end.
        _item = new ProgramEntity(_tmpBroadcastId,_tmpProgramTitle,_tmpSubTitle,_tmpChannelId,_tmpPictureFullPath,_tmpLocalDateAsString,_tmpBeginDate,_tmpEndDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on normal return and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the whole table with no ORDER BY, so row order is whatever SQLite yields, and every row
   * becomes an entity in memory at once.
   */
  @Override
  public List<ProgramEntity> getAllSync() {
    final String _sql = "SELECT * FROM program";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPictureFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureFullPath");
      final int _cursorIndexOfLocalDateAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "localDateAsString");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final List<ProgramEntity> _result = new ArrayList<ProgramEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramEntity _item;
        final String _tmpBroadcastId;
        _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
        final String _tmpProgramTitle;
        _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmpPictureFullPath;
        _tmpPictureFullPath = _cursor.getString(_cursorIndexOfPictureFullPath);
        final String _tmpLocalDateAsString;
        _tmpLocalDateAsString = _cursor.getString(_cursorIndexOfLocalDateAsString);
        final long _tmpBeginDate;
        _tmpBeginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        _item = new ProgramEntity(_tmpBroadcastId,_tmpProgramTitle,_tmpSubTitle,_tmpChannelId,_tmpPictureFullPath,_tmpLocalDateAsString,_tmpBeginDate,_tmpEndDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A program matches if its beginDate lies in [from, to] or its endDate does, both ends
   * inclusive, and results are sorted by beginDate. With from=100 and to=200, a program running
   * 50–150 matches by its end, 150–250 by its begin, and 120–180 by both but is returned once. A
   * program running 50–250 starts and ends outside the window and is not returned.
   */
  @Override
  public List<ProgramEntity> getSortedProgramsForChannel(final String channelId, final long from,
      final long to) {
    final String _sql = "SELECT * FROM program WHERE (channelId = ? AND beginDate >= ? AND beginDate <= ?) OR (channelId = ? AND endDate >= ? AND endDate <= ?) ORDER BY beginDate ASC";
    // Six slots, because channelId, from and to each appear once in each OR branch.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Bind order follows the placeholders left to right: 1 and 4 take channelId, 2 and 5 take
    // from, 3 and 6 take to. Shifting any of them would compare values against the wrong column.
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    _argIndex = 4;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, from);
    _argIndex = 6;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPictureFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureFullPath");
      final int _cursorIndexOfLocalDateAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "localDateAsString");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final List<ProgramEntity> _result = new ArrayList<ProgramEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramEntity _item;
        final String _tmpBroadcastId;
        _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
        final String _tmpProgramTitle;
        _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmpPictureFullPath;
        _tmpPictureFullPath = _cursor.getString(_cursorIndexOfPictureFullPath);
        final String _tmpLocalDateAsString;
        _tmpLocalDateAsString = _cursor.getString(_cursorIndexOfLocalDateAsString);
        final long _tmpBeginDate;
        _tmpBeginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        _item = new ProgramEntity(_tmpBroadcastId,_tmpProgramTitle,_tmpSubTitle,_tmpChannelId,_tmpPictureFullPath,_tmpLocalDateAsString,_tmpBeginDate,_tmpEndDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches localDateAsString by exact string equality, so targetDay must use the same text format
   * the entities were stored with; no ordering is applied.
   */
  @Override
  public List<ProgramEntity> getProgramsForDate(final String targetDay) {
    final String _sql = "SELECT * FROM program WHERE localDateAsString = ?";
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
      final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPictureFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureFullPath");
      final int _cursorIndexOfLocalDateAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "localDateAsString");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final List<ProgramEntity> _result = new ArrayList<ProgramEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramEntity _item;
        final String _tmpBroadcastId;
        _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
        final String _tmpProgramTitle;
        _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmpPictureFullPath;
        _tmpPictureFullPath = _cursor.getString(_cursorIndexOfPictureFullPath);
        final String _tmpLocalDateAsString;
        _tmpLocalDateAsString = _cursor.getString(_cursorIndexOfLocalDateAsString);
        final long _tmpBeginDate;
        _tmpBeginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        _item = new ProgramEntity(_tmpBroadcastId,_tmpProgramTitle,_tmpSubTitle,_tmpChannelId,_tmpPictureFullPath,_tmpLocalDateAsString,_tmpBeginDate,_tmpEndDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the program airing at time now using the half-open test beginDate <= now < endDate. With
   * begin=100 and end=200, now=100 matches but now=200 does not, so back-to-back programs never
   * both match at their shared boundary. If overlapping rows both cover now, LIMIT 1 without ORDER
   * BY returns one of them with no fixed choice; null comes back when none match.
   */
  @Override
  public ProgramEntity getCurrentProgramForChannel(final String channelId, final long now) {
    final String _sql = "SELECT * FROM program WHERE channelId = ? AND beginDate <= ? AND endDate > ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    // The same now value fills both the beginDate and the endDate comparison.
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPictureFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureFullPath");
      final int _cursorIndexOfLocalDateAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "localDateAsString");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final ProgramEntity _result;
      // moveToFirst is false on an empty cursor, which is the no-match case that yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpBroadcastId;
        _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
        final String _tmpProgramTitle;
        _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmpPictureFullPath;
        _tmpPictureFullPath = _cursor.getString(_cursorIndexOfPictureFullPath);
        final String _tmpLocalDateAsString;
        _tmpLocalDateAsString = _cursor.getString(_cursorIndexOfLocalDateAsString);
        final long _tmpBeginDate;
        _tmpBeginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        _result = new ProgramEntity(_tmpBroadcastId,_tmpProgramTitle,_tmpSubTitle,_tmpChannelId,_tmpPictureFullPath,_tmpLocalDateAsString,_tmpBeginDate,_tmpEndDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one program by broadcastId. LIMIT 1 stops at the first hit, and null is returned when
   * the id is absent or null.
   */
  @Override
  public ProgramEntity getProgramForBroadcastId(final String broadcastId) {
    final String _sql = "SELECT * FROM program WHERE broadcastId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (broadcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, broadcastId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
      final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPictureFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureFullPath");
      final int _cursorIndexOfLocalDateAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "localDateAsString");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final ProgramEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBroadcastId;
        _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
        final String _tmpProgramTitle;
        _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmpPictureFullPath;
        _tmpPictureFullPath = _cursor.getString(_cursorIndexOfPictureFullPath);
        final String _tmpLocalDateAsString;
        _tmpLocalDateAsString = _cursor.getString(_cursorIndexOfLocalDateAsString);
        final long _tmpBeginDate;
        _tmpBeginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        final long _tmpEndDate;
        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
        _result = new ProgramEntity(_tmpBroadcastId,_tmpProgramTitle,_tmpSubTitle,_tmpChannelId,_tmpPictureFullPath,_tmpLocalDateAsString,_tmpBeginDate,_tmpEndDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
