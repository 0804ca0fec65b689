package com.quatefen.tv.model

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import kotlin.math.max

/**
 * The basic epg for a broadcast is available up to 7 days in the past.
 */
private const val NUMBER_OF_DAYS_IN_THE_PAST = 7

/**
 * The basic epg for a broadcast is available for the next 14 days in advance.
 */
private const val NUMBER_OF_DAYS_IN_THE_FUTURE = 14

abstract class EpgCache {

    abstract fun getSortedEpgForChannel(channelId: ChannelId, localDate: LocalDate,
                                        triggeredBy: String): Single<List<Program>>

    abstract fun getSortedEpgForChannel(channelId: ChannelId): Single<List<Program>>

    abstract fun getCurrentProgramForChannel(
            channelId: ChannelId,
            now: OffsetDateTime
    ): Single<CurrentProgramInfo>

    abstract fun getNextEpgForChannel(
            channelId: ChannelId,
            startTime: OffsetDateTime,
            size: Int
    ): Single<List<Program>>

    abstract fun resetEpgCache()

    /**
     * Get basic epg data for a broadcast on a channel.
     */
    abstract fun getBasicProgramWithBroadcastId(broadcastId: BroadcastId): Maybe<Program>

    abstract fun storeBasicProgramInMemCache(program: Program)

    companion object {
        /**
         * Today first, then the days before and after it, ordered by their distance from today.
         */
        @JvmStatic
        fun availableDaysByDistanceFromToday(today: LocalDate): List<LocalDate> {
            // Today sits at index 0, ahead of every other day.
            val days = mutableListOf(today)
            // Loops to the longer range; past days stop after distance 7, so distances 8 to 14 add
            // only future days. Result: today, -1, +1, … -7, +7, +8 … +14, 22 days.
            for (distance in 1..max(NUMBER_OF_DAYS_IN_THE_PAST, NUMBER_OF_DAYS_IN_THE_FUTURE)) {
                if (distance <= NUMBER_OF_DAYS_IN_THE_PAST) {
                    days.add(today.minusDays(distance.toLong()))
                }
                if (distance <= NUMBER_OF_DAYS_IN_THE_FUTURE) {
                    days.add(today.plusDays(distance.toLong()))
                }
            }
            return days
        }


        // The same 22 days sorted ascending by calendar date, from today minus 7 through today
        // plus 14.
        @JvmStatic
        fun availableDaysChronologically(today: LocalDate): List<LocalDate> =
                availableDaysByDistanceFromToday(today).toMutableList().apply { sort() }

    }
}
