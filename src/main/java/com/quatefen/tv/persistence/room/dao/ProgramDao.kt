/*
 * Room access to the program table, which stores one row per broadcastId. Reads find programs by
 * channel (all, or those touching a time window, sorted by start), by broadcast id, by the one
 * running at a given instant, or by local date string. Inserts replace a row whose broadcastId
 * already exists, while updates and deletes match rows by that key.
 */
package com.quatefen.tv.persistence.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.quatefen.tv.persistence.room.entity.ProgramEntity

@Dao
interface ProgramDao {

    @Query("SELECT * FROM program")
    fun getAllSync(): List<ProgramEntity>

    /**
     * Returns every program of the channel, earliest beginDate first, or an empty list for an
     * unknown channelId.
     */
    @Query("SELECT * FROM program WHERE channelId = ? ORDER BY beginDate ASC")
    fun getSortedProgramsForChannel(channelId: String): List<ProgramEntity>

    /**
     * A program matches if its begin or its end lies within startOfDay..endOfDay, bounds included,
     * so a program running from 23:00 to 01:00 is returned for both days it touches.
     */
    @Query("SELECT * FROM program WHERE (channelId = :channelId AND beginDate >= :startOfDay AND beginDate <= :endOfDay) OR (channelId = :channelId AND endDate >= :startOfDay AND endDate <= :endOfDay) ORDER BY beginDate ASC")
    fun getSortedProgramsForChannel(channelId: String, startOfDay: Long, endOfDay: Long): List<ProgramEntity>

    /**
     * broadcastId is the primary key, so LIMIT 1 only states the single-row result, which is null
     * when no row matches.
     */
    @Query("SELECT * FROM program WHERE broadcastId = ? LIMIT 1")
    fun getProgramForBroadcastId(broadcastId: String): ProgramEntity?

    @Query("SELECT * FROM program WHERE channelId = :channelId AND beginDate <= :nowTimeStamp AND endDate > :nowTimeStamp LIMIT 1")
    fun getCurrentProgramForChannel(channelId: String, nowTimeStamp: Long): ProgramEntity?

    @Query("SELECT * FROM program WHERE localDateAsString = ?")
    fun getProgramsForDate(localDateString: String): List<ProgramEntity>

    /**
     * A row with the same broadcastId is replaced rather than raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProgram(program: ProgramEntity)

    /**
     * Room returns one row id per inserted entity, in list order; a broadcastId already stored
     * is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPrograms(programs: List<ProgramEntity>): List<Long>

    @Update
    fun updateProgram(program: ProgramEntity)

    @Update
    fun updatePrograms(programs: ProgramEntity)

    @Delete
    fun deleteProgram(program: ProgramEntity)

    /**
     * Returns how many rows were actually deleted; entities with no stored row are not counted.
     */
    @Delete
    fun deletePrograms(programs: List<ProgramEntity>): Int

}
