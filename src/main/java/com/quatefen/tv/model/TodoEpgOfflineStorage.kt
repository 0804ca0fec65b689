/*
 * Implements EpgOfflineStorage with every member throwing NotImplementedError except
 * deleteProgramsFor, which reports success without touching any storage. Because the class is
 * open, a subclass can replace single members. Each throw happens during the call, not inside a
 * returned Single, Maybe or Completable, so it cannot be caught with RxJava error operators on the
 * result.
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

open class TodoEpgOfflineStorage : EpgOfflineStorage {
    override fun getProgramForBroadcastId(broadcastId: BroadcastId): Maybe<Program> {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getSortedEpgForChannel(channelId: ChannelId): Single<List<Program>> {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getSortedEpgForChannel(channelId: ChannelId, localDate: LocalDate): Single<List<Program>> {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getCurrentProgramForChannel(channelId: ChannelId, now: OffsetDateTime): Single<CurrentProgramInfo> {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Throws on every read of the property, not on subscription.
     */
    override val storedDays: Single<Map<LocalDate, LocalDateTime>> get() {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Succeeds with true for any date, including one never stored, and does no work; subscribers
     * get the value at once.
     */
    override fun deleteProgramsFor(localDate: LocalDate): Single<Boolean> {
        return Single.just(true)
    }

    override fun storeProgramsFor(localDate: LocalDate, now: LocalDateTime, programs: List<NewProgram>): Single<Boolean> {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Throws before any Completable exists, so no completion or error is ever signalled.
     */
    override fun resetStorage(): Completable {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }
}
