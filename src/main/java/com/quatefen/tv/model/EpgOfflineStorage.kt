/*
 * Contract for persistent EPG storage, kept one calendar day at a time. Programs are written and
 * deleted per day, and read back sorted per channel, for one day or overall. Also covers
 * current-program lookup, lookup by broadcast id, and a full reset. storedDays exposes each stored
 * day paired with a date-time.
 */
package com.quatefen.tv.model

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.epglistv3client.NewProgram
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime

interface EpgOfflineStorage {

    fun storeProgramsFor(localDate: LocalDate, now: LocalDateTime, programs: List<NewProgram>):
            Single<Boolean>

    fun deleteProgramsFor(localDate: LocalDate): Single<Boolean>

    fun getSortedEpgForChannel(channelId: ChannelId, localDate: LocalDate): Single<List<Program>>

    fun getSortedEpgForChannel(channelId: ChannelId): Single<List<Program>>

    fun getCurrentProgramForChannel(
            channelId: ChannelId,
            now: OffsetDateTime
    ): Single<CurrentProgramInfo>

    /**
     * Each stored day maps to a LocalDateTime, like the now value passed to storeProgramsFor.
     */
    val storedDays: Single<Map<LocalDate, LocalDateTime>>

    fun getProgramForBroadcastId(broadcastId: BroadcastId): Maybe<Program>

    fun resetStorage(): Completable
}
