/*
 * Implements the offline program-guide store on SQLite, using EpgContract's tables through
 * database handles from EpgDbHelper. Each public read or write wraps a private method in
 * Single.defer, Maybe.defer or Completable.fromAction, so the database work runs only when the
 * returned source is subscribed, on the subscriber's thread; resetStorage instead moves to the io
 * scheduler. Downloaded days go into the day table with their download time, and their broadcasts
 * go into the entry table, where the channel and the begin and end timestamps drive the per-day
 * and current-program queries.
 */
package com.quatefen.tv.persistence.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.quatefen.mobiletvapi.models.response.Program;
import com.quatefen.tv.core.model.BroadcastId;
import com.quatefen.tv.core.model.ChannelId;
import com.quatefen.tv.epglistv3client.NewProgram;
import com.quatefen.tv.model.CurrentProgramInfo;
import com.quatefen.tv.model.EpgOfflineStorage;
import com.quatefen.tv.persistence.Utils;
import com.quatefen.tv.persistence.sqlite.EpgContract.EpgEntry;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.pcollections.HashTreePMap;
import org.pcollections.PMap;
import org.pcollections.PVector;
import org.pcollections.TreePVector;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

public class SQliteEpgOfflineStorage implements EpgOfflineStorage {
    private final EpgDbHelper epgDbHelper;

    /**
     * Guards the debug and error logging throughout the class; the Log.e calls here mark empty
     * query results, not failures.
     */
    private static final boolean LOG_SQLITE = true;


    public SQliteEpgOfflineStorage(EpgDbHelper epgDbHelper) {
        this.epgDbHelper = epgDbHelper;
    }

    /**
     * Loads every stored day into a persistent map from date to last download time. The _ID column
     * holds LocalDate.toString text such as 2018-01-25, and the download column holds
     * LocalDateTime.toString text, both written by insertDayAndPrograms. A row in another format
     * makes parse throw, and the deferring Single then emits that error. The sort names
     * EpgEntry._ID, which is the same _id column StoredDay inherits.
     */
    private SingleSource readStoredDays() throws Exception {

        SQLiteDatabase db = epgDbHelper.getReadableDatabase();
        Cursor cursor = db.query(EpgContract.StoredDay.TABLE_NAME, EpgContract.StoredDay.ALL_COLUMNS,
                null, null, null, null,
                EpgContract.EpgEntry._ID + " ASC");

        PMap<LocalDate, LocalDateTime> storedDays = HashTreePMap.empty();
        // Checking the count first keeps the do/while from reading an empty cursor; an empty table
        // gives an empty map, not an error.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();

            do {
                LocalDate storedDate = LocalDate.parse(cursor.getString(cursor.getColumnIndex(EpgContract.StoredDay._ID)));
                LocalDateTime lastDownloaded = LocalDateTime.parse(cursor.getString(cursor.getColumnIndex(EpgContract.StoredDay.COLUMN_NAME_LAST_DOWNLOADED)));
                storedDays = storedDays.plus(storedDate, lastDownloaded);
            } while (cursor.moveToNext());

            if (LOG_SQLITE) {
                Log.d("SQliteEpgOfflineStorage", "Found " + storedDays.size() + " days in table");
            }
        } else {
            if (LOG_SQLITE) {
                Log.e("SQliteEpgOfflineStorage", "no days found in table");
            }
        }
        cursor.close();
        return Single.just(storedDays);
    }

    /**
     * Queries the entry table and appends each row to an immutable vector in cursor order, so the
     * sort clause passed in sets the list order. No matching rows gives an empty list.
     */
    private SingleSource queryAllPrograms(String[] selectedCols, String selectionClause, String[] selectionArgs, String sortDirection) throws Exception {
        SQLiteDatabase db = epgDbHelper.getReadableDatabase();
        Cursor cursor = db.query(EpgContract.EpgEntry.TABLE_NAME, selectedCols,
                selectionClause, selectionArgs,
                null, null,
                sortDirection);

        PVector<Program> programs = TreePVector.empty();
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();

            do {
                programs = programs.plus(mapRowToProgram(cursor));
            } while (cursor.moveToNext());

            if (LOG_SQLITE) {
                Log.d("SQliteEpgOfflineStorage", "Found " + programs.size() + " in table");
            }
        } else {
            if (LOG_SQLITE) {
                Log.e("SQliteEpgOfflineStorage", "no programs found in table");
            }
        }
        cursor.close();
        return Single.just(programs);
    }

    /**
     * Returns at most one program, because the query passes "1" as the row limit and no sort
     * order. When nothing matches, the Maybe completes empty instead of failing.
     */
    private MaybeSource queryFirstProgram(String[] selectedCols, String selectionClause, String[] selectionArgs) throws Exception {
        SQLiteDatabase db = epgDbHelper.getReadableDatabase();
        Cursor cursor = db.query(EpgContract.EpgEntry.TABLE_NAME, selectedCols,
                selectionClause, selectionArgs,
                null, null,
                null, "1");

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();

            // Builds the Program the same way mapRowToProgram does, so any change to the row
            // mapping must be made in both places.
            Program program = new Program(Utils.storageTimestampToOffsetUtc(cursor.getInt(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_BEGIN_TIME))),
                    new BroadcastId(cursor.getString(cursor.getColumnIndex(EpgEntry._ID))),
                    new ChannelId(cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_CHANNEL_ID))),
                    Utils.storageTimestampToOffsetUtc(cursor.getInt(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_END_TIME))),
                    Uri.parse(cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_PICTURE_FULL_PATH))),
                    cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_TITLE)),
                    cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_SUBTITLE)));

            if (LOG_SQLITE) {
                Log.d("SQliteEpgOfflineStorage", "Found " + program + " in table");
            }

            cursor.close();
            return Maybe.just(program);
        } else {
            if (LOG_SQLITE) {
                Log.e("SQliteEpgOfflineStorage", "no programs found in table");
            }
            cursor.close();
            return Maybe.empty();
        }
    }

    /**
     * Deletes all rows but keeps both tables, so later inserts work without the helper recreating
     * the schema.
     */
    private void clearAllTables() throws Exception {
        SQLiteDatabase db = epgDbHelper.getWritableDatabase();
        db.delete(EpgContract.StoredDay.TABLE_NAME, null, null);
        db.delete(EpgContract.EpgEntry.TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Records the day with its download time, then inserts its programs. The day row is written
     * before the transaction begins, so it is committed on its own even when the program inserts
     * are rolled back.
     */
    private SingleSource insertDayAndPrograms(List<NewProgram> programs, LocalDate day, LocalDateTime dateTime) throws Exception {
        if (LOG_SQLITE) {
            Log.d("SQliteEpgOfflineStorage", "inserting day: " + day + " and $ " + programs.size() + " programs: " + Thread.currentThread());
        }

        SQLiteDatabase db = epgDbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Keys the day by its ISO date text, the form readStoredDays parses back.
        values.put(EpgContract.StoredDay._ID, day.toString());
        values.put(EpgContract.StoredDay.COLUMN_NAME_LAST_DOWNLOADED, dateTime.toString());

        // Insert the row for this day; an existing row for the same day is replaced
        db.insertWithOnConflict(EpgContract.StoredDay.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // Groups all program inserts in one transaction. setTransactionSuccessful is reached only
        // if the loop finishes; endTransaction in the finally block then commits, and otherwise
        // rolls back.
        try {
            db.beginTransaction();

            for (NewProgram program : programs) {
                ContentValues programValues = new ContentValues();
                // The broadcast id is the primary key, so a broadcast already cached keeps its old
                // title and times; the ignored insert never updates them.
                programValues.put(EpgContract.EpgEntry._ID, program.getId().getValue());
                programValues.put(EpgContract.EpgEntry.COLUMN_NAME_TITLE, program.getTitle());
                programValues.put(EpgContract.EpgEntry.COLUMN_NAME_CHANNEL_ID, program.getChannelId().getValue());
                // String.valueOf writes a null image URL as the text "null" rather than as SQL
                // NULL.
                programValues.put(EpgContract.EpgEntry.COLUMN_PICTURE_FULL_PATH, String.valueOf(program.getImageUrl()));
                // Readers convert these values with Utils.storageTimestampToOffsetUtc, so the two
                // Utils conversions must stay consistent with each other.
                programValues.put(EpgContract.EpgEntry.COLUMN_NAME_BEGIN_TIME, Utils.offsetDateTimeToStorageTimestamp(program.getStart()));
                programValues.put(EpgContract.EpgEntry.COLUMN_NAME_END_TIME, Utils.offsetDateTimeToStorageTimestamp(program.getEnd()));

                // if the row already exists, ignore this program
                db.insertWithOnConflict(EpgContract.EpgEntry.TABLE_NAME, null, programValues, SQLiteDatabase.CONFLICT_IGNORE);

                if (LOG_SQLITE) {
                    Log.d("SQliteEpgOfflineStorage", "inserted Program " + program.getTitle() + "!");
                }
            }

            db.setTransactionSuccessful();
            if (LOG_SQLITE) {
                Log.d("SQliteEpgOfflineStorage", "Inserted day and all programs!");
            }
        } catch (SQLException e) {
            if (LOG_SQLITE) {
                Log.e("SQliteEpgOfflineStorage", "exception : " + e.getMessage());
            }
            // Returning from the catch block still runs the finally block, so the transaction is
            // ended and rolled back before the error Single reaches the caller.
            return Single.error(e);
        } finally {
            db.endTransaction();
        }

        return Single.just(true);
    }

    /**
     * Maps the row the cursor is on to a Program, finding each column by name. The cursor must
     * already be positioned on a row, and the projection must include all of these columns.
     */
    private static final Program mapRowToProgram(Cursor cursor) {
        Program program = new Program(Utils.storageTimestampToOffsetUtc(cursor.getInt(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_BEGIN_TIME))),
                new BroadcastId(cursor.getString(cursor.getColumnIndex(EpgEntry._ID))),
                new ChannelId(cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_CHANNEL_ID))),
                Utils.storageTimestampToOffsetUtc(cursor.getInt(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_END_TIME))),
                Uri.parse(cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_PICTURE_FULL_PATH))),
                cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_TITLE)),
                cursor.getString(cursor.getColumnIndex(EpgEntry.COLUMN_NAME_SUBTITLE)));

        return program;
    }

    /**
     * Each subscription runs the query again against the current table contents. The array named
     * channelId is the full list of selection arguments, not only a channel.
     */
    private Single<List<Program>> readAllFromDB(String[] selectedCols, String selectionClause, String[] channelId, String sortDirection) {
        List<String> registeredIds = Arrays.asList(channelId);

        return Single.defer(() -> queryAllPrograms(selectedCols, selectionClause, channelId, sortDirection));
    }

    /**
     * Deferred like readAllFromDB, so the lookup runs again on each subscription.
     */
    private Maybe<Program> readFirstFromDB(String[] selectedCols, String selectionClause, String[] channelId) {
        return Maybe.defer(() -> queryFirstProgram(selectedCols, selectionClause, channelId));
    }

    /**
     * Writes one program with a plain insert, storing begin and end as the epoch seconds of each
     * local date-time read as UTC.
     */
    private void storeProgram(Program program, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(EpgEntry._ID, program.getBroadcastId().getValue());
        values.put(EpgEntry.COLUMN_NAME_TITLE, program.getProgramTitle());
        values.put(EpgEntry.COLUMN_NAME_CHANNEL_ID, program.getChannelId().getValue());
        values.put(EpgEntry.COLUMN_NAME_BEGIN_TIME, program.getBeginDate().toLocalDateTime().toEpochSecond(ZoneOffset.UTC));
        values.put(EpgEntry.COLUMN_NAME_END_TIME, program.getEndDate().toLocalDateTime().toEpochSecond(ZoneOffset.UTC));

        long newRowId = db.insert(EpgEntry.TABLE_NAME, null, values);
        Log.d("SQliteEpgOfflineStorage", "Stored Program " + program.toString());
        Log.d("SQliteEpgOfflineStorage", "Stored ContentValues " + values.toString());
    }

    @Override
    public Single<List<Program>> getSortedEpgForChannel(ChannelId channelId) {
        return null;
        // TODO: implement
    }

    /**
     * Selects the channel's programs that begin or end within the given day, including both
     * bounds, sorted by begin time. Example: with day bounds S and E, a program from S-3600 to
     * S+3600 matches through its end time, while one from S-3600 to E+3600 matches neither range
     * and is left out.
     */
    @Override
    public Single<List<Program>> getSortedEpgForChannel(ChannelId channelId, LocalDate day) {
        if (LOG_SQLITE) {
            Log.d("SQliteEpgOfflineStorage", "querying for channelId: " + channelId);
        }
        if(LOG_SQLITE) {
            Log.d("SQliteEpgOfflineStorage", "querying for start: " + day);
        }

        // Selection arguments are strings, but comparing them with INTEGER-affinity columns makes
        // SQLite convert numeric text, so BETWEEN still compares numbers.
        String startOfDayEpgTimestamp = String.valueOf(Utils.storageTimestampAtStartOfLocalDay(day));

        if(LOG_SQLITE) {
            Log.d("SQliteEpgOfflineStorage", "querying for start: " + startOfDayEpgTimestamp);
        }

        String endOfDayEpgTimestamp = String.valueOf(Utils.storageTimestampAtEndOfLocalDay(day));

        if(LOG_SQLITE) {
            Log.d("SQliteEpgOfflineStorage", "querying for end: " + endOfDayEpgTimestamp);
        }

        // programs that begin or end within the day
        Single s = readAllFromDB(EpgEntry.ALL_COLUMNS,
                EpgEntry.COLUMN_NAME_CHANNEL_ID + " = ? AND (" + EpgEntry.COLUMN_NAME_BEGIN_TIME + " BETWEEN ? AND ? OR " + EpgEntry.COLUMN_NAME_END_TIME + " BETWEEN ? AND ? )",
                new String[]{channelId.getValue(), startOfDayEpgTimestamp, endOfDayEpgTimestamp, startOfDayEpgTimestamp, endOfDayEpgTimestamp},
                EpgEntry.COLUMN_NAME_BEGIN_TIME + " ASC");
    return s;


    }

    /**
     * Matches on the primary key, so at most one row is found; an unknown id completes empty.
     */
    @Override
    public Maybe<Program> getProgramForBroadcastId(BroadcastId id) {
        return readFirstFromDB(EpgEntry.ALL_COLUMNS, EpgEntry._ID + " = ?", new String[]{id.getValue()});
    }

    @NotNull
    @Override
    public Completable resetStorage() {
        // onErrorComplete turns any failure of the deletes into normal completion, so the returned
        // Completable never signals an error.
        return Completable.fromAction(this::clearAllTables).onErrorComplete().subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Map<LocalDate, LocalDateTime>> getStoredDays() {
        // readStoredDays runs again on each subscription, so the map reflects the table at that
        // moment.
        return Single.defer(this::readStoredDays);
    }

    @Override
    public Single<Boolean> storeProgramsFor(LocalDate day, LocalDateTime nowApproximationTime, List<NewProgram> programs) {
        // The time passed in becomes the day's last-downloaded value and replaces any earlier
        // value for the same day.
        return Single.defer(() -> insertDayAndPrograms(programs, day, nowApproximationTime));
    }

    /**
     * Logs the request and emits false; no rows are touched.
     */
    @Override
    public Single<Boolean> deleteProgramsFor(LocalDate day) {
        if (LOG_SQLITE) {
            Log.e("SQliteEpgOfflineStorage", "deleting Programs for day " + day);
        }

        return Single.just(false);
    }

    /**
     * Finds the program on the channel whose interval contains now, using begin <= now < end, and
     * wraps it as now showing. If nothing matches, the empty Maybe becomes nowShowingNothing, so
     * the Single emits a value unless the query fails. Example: at now = 1000, a program from 900
     * to 1000 is excluded and one from 1000 to 1100 is chosen.
     */
    @Override
    public Single<CurrentProgramInfo> getCurrentProgramForChannel(ChannelId channelId, OffsetDateTime now) {
        if (LOG_SQLITE) {
            Log.d("SQliteEpgOfflineStorage", "querying for channelId: " + channelId);
            Log.d("SQliteEpgOfflineStorage", "querying for time: " + now);
        }
        // The same epoch-second value fills both time placeholders in the query below.
        final String epochSecondSQLQueryValue = String.valueOf(now.toEpochSecond());
        if (LOG_SQLITE) {
            Log.d("SQliteEpgOfflineStorage", "querying for epochSecondSQLQueryValue: " + epochSecondSQLQueryValue);
        }



        return readFirstFromDB(EpgEntry.ALL_COLUMNS,EpgEntry.COLUMN_NAME_CHANNEL_ID + " = ? AND " + EpgEntry.COLUMN_NAME_BEGIN_TIME + " <= ? AND " + EpgEntry.COLUMN_NAME_END_TIME + " > ?",
                new String[]{channelId.getValue(), epochSecondSQLQueryValue, epochSecondSQLQueryValue})
                .map(currentProgram -> CurrentProgramInfo.nowShowing(currentProgram))
                .toSingle(CurrentProgramInfo.nowShowingNothing());
    }
}
