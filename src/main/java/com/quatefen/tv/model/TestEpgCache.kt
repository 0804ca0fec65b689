/*
 * Subclass of EpgCache in which every overridden operation throws NotImplementedError as soon as
 * it is called. Since the class is open, a subclass can override only the methods one case uses,
 * while any other call fails at once. The throw happens before any Single or Maybe is built, so
 * the error never travels through a reactive onError path.
 */
package com.quatefen.tv.model

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

open class TestEpgCache : EpgCache() {
    /**
     * Fails on the call itself; a subscriber never gets the chance to handle it as a stream error.
     */
    override fun getNextEpgForChannel(channelId: ChannelId, startTime: OffsetDateTime, size: Int): Single<List<Program>> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getBasicProgramWithBroadcastId(broadcastId: BroadcastId): Maybe<Program> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getSortedEpgForChannel(channelId: ChannelId): Single<List<Program>> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getSortedEpgForChannel(channelId: ChannelId, localDate: LocalDate, triggeredBy: String): Single<List<Program>> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getCurrentProgramForChannel(channelId: ChannelId, now: OffsetDateTime): Single<CurrentProgramInfo> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    /**
     * Not reactive, so the caller receives the exception directly.
     */
    override fun resetEpgCache() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun storeBasicProgramInMemCache(program: Program) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }
}
