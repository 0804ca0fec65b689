package com.quatefen.tv.persistence.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.quatefen.tv.persistence.room.entity.StoredDayEntity

@Dao
interface StoredDayDao {

    @Query("")
    fun getAll(): List<StoredDayEntity>

    @Query("")
    fun getStoredDaysForDate(localDateString: String): List<StoredDayEntity>

    /**
     * Default conflict strategy aborts, so inserting a localDate already stored throws.
     */
    @Insert
    fun insertStoredDay(storedDay: StoredDayEntity)

    @Insert
    fun insertStoredDays(storedDays: List<StoredDayEntity>): List<Long>

    @Update
    fun updateStoredDay(storedDay: StoredDayEntity)

    /**
     * Rows are matched by localDate; entries without a stored row are ignored.
     */
    @Update
    fun updateStoredDays(storedDays: List<StoredDayEntity>)

    @Delete
    fun deleteStoredDay(storedDay: StoredDayEntity)

    @Delete
    fun deleteStoredDays(storedDays: List<StoredDayEntity>)

}
