package com.quatefen.tv.persistence.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per localDate; inserting the same day again conflicts.
 */
@Entity
data class StoredDayEntity(
    @PrimaryKey var localDate: String,
    var lastDownloadedAt: String)
