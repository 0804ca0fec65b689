/*
 * Defines the table names, column names and SQL statements for a two-table SQLite cache of a
 * program guide, with one row per broadcast and one row per downloaded day. The column constants
 * are used both in the CREATE statements below and in the storage class's queries and inserts, so
 * renaming one changes the schema the helper creates as well as every read and write.
 */
package com.quatefen.tv.persistence.sqlite;

import android.provider.BaseColumns;

public final class EpgContract {

    /**
     * Holds only constants, so it is never instantiated.
     */
    private EpgContract() {

    }

    /**
     * These fragments are concatenated into the SQL strings; the leading space keeps each type
     * apart from the column name before it.
     */
    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";

    public static final class EpgEntry implements BaseColumns {
        public static final String TABLE_NAME = "entry";

        // as per the Android convention, the id is also called _ID and is inherited from BaseColumns
        public static final String COLUMN_NAME_TITLE = "broadcast_id";
        public static final String COLUMN_NAME_SUBTITLE = "sub_title";
        /**
         * Per-channel queries filter on this column, which stores the channel id under the name
         * given here.
         */
        public static final String COLUMN_NAME_CHANNEL_ID = "sequence_name";
        public static final String COLUMN_PICTURE_FULL_PATH = "picture_full_path";
        public static final String COLUMN_NAME_BEGIN_TIME = "begin_time";
        public static final String COLUMN_NAME_END_TIME = "end_time";

        /**
         * A projection of every column; readers look columns up by name, so the order here does
         * not affect row mapping.
         */
        public static final String[] ALL_COLUMNS = new String[]{
                EpgEntry._ID,
                EpgEntry.COLUMN_NAME_TITLE,
                EpgEntry.COLUMN_NAME_SUBTITLE,
                EpgEntry.COLUMN_NAME_CHANNEL_ID,
                EpgEntry.COLUMN_PICTURE_FULL_PATH,
                EpgEntry.COLUMN_NAME_BEGIN_TIME,
                EpgEntry.COLUMN_NAME_END_TIME
        };

    }

    public static final class StoredDay implements BaseColumns {

        public static final String TABLE_NAME = "day";

        // the id is also called _ID and is inherited from BaseColumns, same as tha day, stored in string, i.e "2018-01-25"
        public static final String COLUMN_NAME_LAST_DOWNLOADED = "last_downloaded";

        /**
         * A projection of both day columns, read back by name.
         */
        public static final String[] ALL_COLUMNS = new String[]{
                StoredDay._ID,
                StoredDay.COLUMN_NAME_LAST_DOWNLOADED
        };
    }

    /**
     * The broadcast id is a TEXT primary key, so a second insert with the same id conflicts. Begin
     * and end are INTEGER so that range queries compare them numerically.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + EpgEntry.TABLE_NAME + " (" +
                    EpgEntry._ID + TEXT_TYPE + " PRIMARY KEY NOT NULL" + COMMA_SEP +
                    EpgEntry.COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
                    EpgEntry.COLUMN_NAME_SUBTITLE + TEXT_TYPE + COMMA_SEP +
                    EpgEntry.COLUMN_NAME_CHANNEL_ID + TEXT_TYPE + COMMA_SEP +
                    EpgEntry.COLUMN_PICTURE_FULL_PATH + TEXT_TYPE + COMMA_SEP +
                    EpgEntry.COLUMN_NAME_BEGIN_TIME + INTEGER_TYPE + COMMA_SEP +
                    EpgEntry.COLUMN_NAME_END_TIME + INTEGER_TYPE +
                    " )";

    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + EpgEntry.TABLE_NAME;

    /**
     * The last_downloaded column has no declared type, so SQLite keeps the value in the form it is
     * inserted.
     */
    public static final String SQL_CREATE_DAYS =
            "CREATE TABLE " + StoredDay.TABLE_NAME + " (" +
                    StoredDay._ID + TEXT_TYPE + " PRIMARY KEY NOT NULL" + COMMA_SEP +
                    StoredDay.COLUMN_NAME_LAST_DOWNLOADED + // Timestamp needs no type
                    " )";

    /**
     * Used together with SQL_DELETE_ENTRIES to discard both tables before recreating them.
     */
    public static final String SQL_DELETE_DAYS =
            "DROP TABLE IF EXISTS " + StoredDay.TABLE_NAME;

}
