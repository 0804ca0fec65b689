/*
 * Room access to the storedDay table, keyed by the localDate string, whose rows record the days
 * already stored together with when each was last downloaded. Inserts replace the existing row for
 * a day, and updates and deletes match rows by localDate.
 */
package com.quatefen.tv.persistence.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.quatefen.tv.persistence.room.entity.StoredDayEntity

@Dao
interface StoredDayDao {

    @Query("SELECT * FROM storedDay")
    fun getAll(): List<StoredDayEntity>

    /**
     * localDate is the primary key, so the list holds at most one row, and it is empty if that day
     * was never stored.
     */
    @Query("SELECT * FROM storedDay WHERE localDate = ?")
    fun getStoredDaysForDate(localDateString: String): List<StoredDayEntity>

    /**
     * Inserting a localDate already stored replaces its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStoredDay(storedDay: StoredDayEntity)

    /**
     * Returns one row id per entity in list order, and a day that is already stored is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStoredDays(storedDays: List<StoredDayEntity>): List<Long>

    @Update
    fun updateStoredDay(storedDay: StoredDayEntity)

    @Update
    fun updateStoredDays(storedDays: List<StoredDayEntity>)

    @Delete
    fun deleteStoredDay(storedDay: StoredDayEntity)

    @Delete
    fun deleteStoredDays(storedDays: List<StoredDayEntity>)

}
