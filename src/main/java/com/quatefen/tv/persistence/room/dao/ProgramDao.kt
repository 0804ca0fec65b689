package com.quatefen.tv.persistence.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.quatefen.tv.persistence.room.entity.ProgramEntity

@Dao
interface ProgramDao {

    @Query("")
    fun getAllSync(): List<ProgramEntity>

    @Query("")
    fun getSortedProgramsForChannel(channelId: String): List<ProgramEntity>

    @Query("")
    fun getSortedProgramsForChannel(channelId: String, startOfDay: Long, endOfDay: Long): List<ProgramEntity>

    @Query("")
    fun getProgramForBroadcastId(broadcastId: String): ProgramEntity?

    @Query("")
    fun getCurrentProgramForChannel(channelId: String, nowTimeStamp: Long): ProgramEntity?

    @Query("")
    fun getProgramsForDate(localDateString: String): List<ProgramEntity>

    @Insert
    fun insertProgram(program: ProgramEntity)

    /**
     * Room returns one row id per inserted entity, in list order; a broadcastId already stored
     * aborts the insert with an exception.
     */
    @Insert
    fun insertPrograms(programs: List<ProgramEntity>): List<Long>

    @Update
    fun updateProgram(program: ProgramEntity)

    @Update
    fun updatePrograms(programs: ProgramEntity)

    @Delete
    fun deleteProgram(program: ProgramEntity)

    /**
     * Rows are matched by broadcastId; the result counts only rows actually removed, so unknown
     * entities add nothing.
     */
    @Delete
    fun deletePrograms(programs: List<ProgramEntity>): Int

}
