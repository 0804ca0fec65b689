/*
 * Serves EPG programs from in-memory persistent maps placed in front of the offline storage.
 * Storage reads that carry a date run only after EpgDaySynchronizer reports READY for that day,
 * and that happens once the day is stored and was stored less than about three hours ago.
 * Otherwise a download runs first. Each public read tries memory first through concat and take(1),
 * so storage is subscribed only on a miss. A sync reaching READY clears the all-EPG map, and a
 * download of today's EPG clears the current-program map.
 */
package com.quatefen.tv.model

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.time.isBetweenStartInclusiveEndExclusive
import com.quatefen.time.duration.SafeDuration
import com.quatefen.time.duration.isLongerThan
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.epglistdownloader.EpgDownloader
import com.quatefen.tv.epglistdownloader.EpgSynchronizationStatus
import com.quatefen.tv.rx.Maybes
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import org.pcollections.HashTreePMap
import org.pcollections.PMap
import org.pcollections.TreePVector
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

class NewRealEpgCache(
        epgDownloader: EpgDownloader,
        private val epgOfflineStorage: EpgOfflineStorage,
        private val schedulerProvider: SchedulerProvider
) : EpgCache() {

    /**
     * Shares the same storage instance as this cache, so the days it downloads are the ones the
     * gated storage reads then see.
     */
    private val epgDaySynchronizer = EpgDaySynchronizer(epgDownloader, epgOfflineStorage)

    /**
     * Keyed by channelId.value and filled only by getCurrentProgramOtherwise. An entry is only
     * served while `now` is inside its time range.
     */
    private var currentProgramMemCache: PMap<String, Program> = HashTreePMap.empty()
    /**
     * Filled only by the overload of getSortedEpgForChannel that takes no date. It is dropped
     * entirely each time any day sync reaches READY.
     */
    private var allEpgMemCache: PMap<String, List<Program>> = HashTreePMap.empty()
    /**
     * Filled only through storeBasicProgramInMemCache and read by getBasicProgramWithBroadcastId.
     */
    private var programsFromOtherRequestsMemCache: PMap<BroadcastId, Program> = HashTreePMap.empty()

    override fun resetEpgCache() {
        currentProgramMemCache = HashTreePMap.empty()
        allEpgMemCache = HashTreePMap.empty()
        // The storage reset is fire-and-forget, and a failure is only logged, so this method
        // returns before storage is cleared.
        epgOfflineStorage.resetStorage().subscribe({}, { Timber.e(it, "resetting EPG storage failed") })
    }

    override fun storeBasicProgramInMemCache(program: Program) {
        programsFromOtherRequestsMemCache = programsFromOtherRequestsMemCache.plus(program.broadcastId, program)
    }

    override fun getBasicProgramWithBroadcastId(broadcastId: BroadcastId): Maybe<Program> {
        // concat subscribes to the storage lookup only if the memory Maybe completes empty, and
        // firstElement keeps the first hit. The result is empty when neither source has the
        // broadcast.
        return Maybe.concat(
                Maybes.fromNullable<Program>(programsFromOtherRequestsMemCache[broadcastId]),
                epgOfflineStorage.getProgramForBroadcastId(broadcastId).subscribeOn(schedulerProvider.io())
        ).firstElement()
    }

    private fun <T> afterEpgDaySynchronized(raw: Single<T>, requestedDay: LocalDate, triggeredBy: String): Single<T> {
        // A day outside availableDaysChronologically(today) fails at once, with no download
        // attempted.
        val availableDays = availableDaysChronologically(LocalDate.now(TimeZoneFix.zoneId))
        return if (requestedDay in availableDays) {
            epgDaySynchronizer
                    .checkIfAvailableDownloadIfNeededAndTellMeWhenYoureDone(requestedDay, triggeredBy)
                    .doOnNext {
                        // A download of today's EPG makes the cached current programs suspect, so
                        // they are dropped before any of them can be served during the download.
                        if (it == EpgSynchronizationStatus.DOWNLOADING && requestedDay == LocalDate.now(TimeZoneFix.zoneId)) {
                            currentProgramMemCache = HashTreePMap.empty()
                        }
                    }
                    .skipWhile { it != EpgSynchronizationStatus.READY }
                    .doOnNext {
                        Timber.w("resetting allEpgMemCache")
                        allEpgMemCache = HashTreePMap.empty()
                    }
                    .take(1)
                    .ignoreElements()
                    .andThen(raw)
        } else {
            Single.error(IllegalArgumentException("EPG for $requestedDay is not currently available (outside of valid range)"))
        }
    }

    private fun getCurrentProgramFromMemory(channelId: ChannelId, now: OffsetDateTime): Maybe<CurrentProgramInfo> {
        // The end is exclusive. For a cached program running 20:00–21:00, a request at 21:00 is
        // filtered out and falls through to the synchronized storage read.
        return Maybes.fromNullable(currentProgramMemCache[channelId.value])
                .filter { now.isBetweenStartInclusiveEndExclusive(it.beginDate, it.endDate) }
                .doOnSuccess {}
                .map { CurrentProgramInfo.nowShowing(it) }
    }

    private fun getCurrentProgramOtherwise(channelId: ChannelId, now: OffsetDateTime): Single<CurrentProgramInfo> {
        return afterEpgDaySynchronized(
                epgOfflineStorage.getCurrentProgramForChannel(channelId, now)
                        .subscribeOn(schedulerProvider.io()),
                now.toLocalDate(),
                "ui"
        )
                .doOnSuccess {
                    // Only the first callback of continued writes to the memory cache, and the
                    // second does nothing.
                    it.continued({
                        currentProgramMemCache = currentProgramMemCache.plus(channelId.value, it)
                    }) {}
                }
    }

    private fun getSortedEpgForChannelFromMemCache(channelId: ChannelId): Maybe<List<Program>> {
        // The map is read at subscription time, so a later concat sees the cache as it is then.
        return Maybe.defer {
            val programs = allEpgMemCache[channelId.value]
            if (programs == null) {
                Maybe.empty<List<Program>>()
            }
            else {
                Maybe.just(programs)
            }
        }
    }

    override fun getCurrentProgramForChannel(channelId: ChannelId, now: OffsetDateTime): Single<CurrentProgramInfo> {
        val fromMemory = getCurrentProgramFromMemory(channelId, now).toObservable()
        val otherwise = getCurrentProgramOtherwise(channelId, now).toObservable()
        // On a memory hit, take(1) means neither the sync nor storage is touched. On a miss, the
        // storage Single supplies the one element that singleOrError requires.
        return Observable.concat(fromMemory, otherwise).take(1).singleOrError()
    }

    /**
     * Builds the list by recursion: each further program is the one current at the previous
     * program's endDate. With size 3 it asks for start, then end1, then end2. If any step's join
     * takes its second branch, the list stops there and is shorter than size.
     */
    override fun getNextEpgForChannel(channelId: ChannelId, startTime: OffsetDateTime, size: Int): Single<List<Program>> {
        return when {
            // Zero or negative sizes yield an empty list without any lookup.
            size < 1 -> {
                Single.just(emptyList())
            }
            // Base case of the recursion: at most one program, the one current at startTime.
            size == 1 -> {
                getCurrentProgramForChannel(channelId, startTime)
                    .map {
                        it.join(
                            {
                                TreePVector.singleton<Program>(it) as List<Program>
                            },
                            {
                                TreePVector.empty<Program>() as List<Program>
                            }
                        )
                    }
            }
            else -> {
                getCurrentProgramForChannel(channelId, startTime)
                    .flatMap {
                        it.join(
                            { program ->
                                getNextEpgForChannel(channelId, program.endDate, size - 1).map { programList ->
                                    TreePVector.singleton<Program>(program).plusAll(programList) as List<Program>
                                }
                            },
                            {
                                Single.just(TreePVector.empty<Program>() as List<Program>)
                            }
                        )
                    }
            }
        }
    }

    /**
     * This dated read is gated on the sync of localDate and never reads or fills the memory cache.
     */
    override fun getSortedEpgForChannel(channelId: ChannelId, localDate: LocalDate, triggeredBy: String): Single<List<Program>> {
        return afterEpgDaySynchronized(
                epgOfflineStorage
                        .getSortedEpgForChannel(channelId, localDate)
                        .subscribeOn(schedulerProvider.io()),
                localDate,
                triggeredBy
        )
    }

    /**
     * Memory first; a storage result fills allEpgMemCache. This overload never goes through
     * afterEpgDaySynchronized, so it starts no download.
     */
    override fun getSortedEpgForChannel(channelId: ChannelId): Single<List<Program>> {
        // A cached list stays until a day sync reaches READY or resetEpgCache runs.
        return Observable.concat(
                getSortedEpgForChannelFromMemCache(channelId).doOnSuccess{}.toObservable(),
                epgOfflineStorage
                        .getSortedEpgForChannel(channelId)
                        .doOnSuccess {}
                        .doOnSuccess{
                            allEpgMemCache = allEpgMemCache.plus(channelId.value, it)
                        }
                        .toObservable()
        ).take(1).singleOrError()
    }

    /**
     * Decides per day whether the stored EPG can be used as is or must be downloaded first, and
     * reports this as a status stream.
     */
    class EpgDaySynchronizer(
            private val epgDownloader: EpgDownloader,
            private val epgOfflineStorage: EpgOfflineStorage
    ) {

        fun checkIfAvailableDownloadIfNeededAndTellMeWhenYoureDone(
                requestedDay: LocalDate,
                triggeredBy: String
        ): Flowable<EpgSynchronizationStatus> {
            return epgOfflineStorage
                    .storedDays
                    .toFlowable()
                    .flatMap { storedDays ->
                        if (!storedDays.containsKey(requestedDay)) {
                            // A day that was never stored is downloaded, and the downloader's
                            // status stream becomes the result.
                            epgDownloader.downloadEpgFor(requestedDay, triggeredBy)
                        } else {
                            val last = storedDays[requestedDay]!!
                            val now = LocalDateTime.now(TimeZoneFix.zoneId)
                            val between = SafeDuration.between(last, now)
                            // the stored time is when the data was completely stored, so allow a few seconds
                            // for the request/response and database IO
                            if (between.isLongerThan(Duration.ofHours(3).minusSeconds(3))) {
                                epgDownloader.downloadEpgFor(requestedDay, triggeredBy)
                            } else {
                                // Fresh data needs no download, so READY is emitted at once and
                                // the gated read proceeds immediately.
                                Flowable.just(EpgSynchronizationStatus.READY)
                            }
                        }
                    }
        }
    }
}
