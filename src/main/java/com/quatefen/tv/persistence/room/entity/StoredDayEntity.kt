package com.quatefen.tv.persistence.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per localDate; inserting the same day again replaces it.
 */
@Entity(tableName = "storedDay")
data class StoredDayEntity(
    @PrimaryKey var localDate: String,
    var lastDownloadedAt: String)
