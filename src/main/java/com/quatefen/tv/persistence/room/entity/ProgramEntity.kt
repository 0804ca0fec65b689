/*
 * One broadcast row keyed by broadcastId, whose channelId, beginDate and endDate drive
 * ProgramDao's channel and time queries.
 */
package com.quatefen.tv.persistence.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "program")
data class ProgramEntity(
    @PrimaryKey val broadcastId: String,
    val programTitle: String,
    val subTitle: String?,
    val channelId: String,
    val pictureFullPath: String,
    val localDateAsString: String,
    val beginDate: Long,
    val endDate: Long
)
