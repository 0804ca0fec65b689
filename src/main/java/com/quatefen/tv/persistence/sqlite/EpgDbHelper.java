package com.quatefen.tv.persistence.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Epg.db. Raising DATABASE_VERSION above the version stored in an existing file makes the
 * framework call onUpgrade.
 */
public class EpgDbHelper extends SQLiteOpenHelper {

    // If you change the database schema, increase the database version
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "Epg.db";

    public EpgDbHelper(Context context) {
        // DATABASE_VERSION is the version of the db, not of the whole app
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called only when the database file does not exist yet.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EpgContract.SQL_CREATE_ENTRIES);
        db.execSQL(EpgContract.SQL_CREATE_DAYS);
    }
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This database is only a cache for online data, so its upgrade policy is
        // to simply to discard the data and start over
        db.execSQL(EpgContract.SQL_DELETE_ENTRIES);
        // Both tables are dropped before onCreate because its CREATE TABLE statements fail if a
        // table still exists.
        db.execSQL(EpgContract.SQL_DELETE_DAYS);
        onCreate(db);
    }
}
