/*
 * Room database at schema version 1, holding program and stored-day tables and exposing one DAO
 * for each. Room generates the concrete implementation.
 */
package com.quatefen.tv.persistence.room

import androidx.room.RoomDatabase
import com.quatefen.tv.persistence.room.dao.ProgramDao
import com.quatefen.tv.persistence.room.dao.StoredDayDao
import com.quatefen.tv.persistence.room.entity.ProgramEntity
import com.quatefen.tv.persistence.room.entity.StoredDayEntity

@androidx.room.Database(entities = [ProgramEntity::class, StoredDayEntity::class], version = 1)
abstract class Database : RoomDatabase() {

    companion object {
        const val DB_NAME = "epg.db"
    }

    abstract fun getProgramDao(): ProgramDao

    abstract fun getStoredDayDao(): StoredDayDao
}
