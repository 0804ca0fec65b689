/*
 * Keeps an in-memory map of stream reports keyed by an id taken from the clock, persists the whole
 * map after each change, and uploads pending reports to the API. Callers enable reporting with
 * initializeStreamingReportManager, then for each stream call startNewStreamReport, the add
 * methods and closeCurrentAndSendAllStreamReport; every other public method returns at once while
 * reporting is disabled. Sending works on a snapshot and marks its ids as in flight, so
 * overlapping send calls don't upload the same report twice. Reports whose upload gets neither
 * success nor 400 or 500 stay stored for the next send.
 */
package com.quatefen.tv.report

import android.util.Pair
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.models.report.StreamEvent
import com.quatefen.mobiletvapi.models.report.StreamReport
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.PlaybackType
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

@PerApplication
class StreamingReportManager(
    private val streamReportOfflineStorage: StreamReportOfflineStorage,
    private val mobileTvApiService: MobileTvApiService,
    private val moshi: Moshi,
    private val streamReportFactory: StreamReportFactory
) {
    private var enableStreamReport = false
    /**
     * Id of the report that add and close calls update; it is reset to 0 on close, so later add
     * calls change nothing unless a report is stored under 0.
     */
    private var currentReportId: Int = 0
    private var streamingMetricsMap = ConcurrentHashMap<Int, StreamReport>()
    /**
     * Ids of reports currently being uploaded; only the keys are used.
     */
    private val sendingReportIds = ConcurrentHashMap<Int, Boolean>()

    private fun sendAllStreamReports() {
        if (!enableStreamReport) {
            return
        }
        // Iterates over a snapshot, so adds and removes on the live map during sending don't
        // affect which keys are sent.
        // Reports already being sent by an earlier call are left out of the snapshot.
        val sendingMap = ConcurrentHashMap(streamingMetricsMap)
        sendingMap.keys.removeAll(sendingReportIds.keys)
        sendingMap.keys.forEach { sendingReportIds[it] = true }
        // concatMap sends one report at a time and waits for its response before the next;
        // requests run on the io scheduler and results are handled on the main thread.
        Observable.fromIterable(sendingMap.keys)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap { streamIndex: Int ->
                val streamReport = sendingMap[streamIndex]!!
                mobileTvApiService.sendStreamReport(streamReport)
                    .map { response -> Pair.create(streamIndex, response) }
                    .toObservable()
            }
            .doFinally { sendingReportIds.keys.removeAll(sendingMap.keys) }
            .subscribe({ response ->
                if (response.second.isSuccessful) {
                    streamingMetricsMap.remove(response.first)
                    Timber.d("onNext - sendStreamReport  ${response.first} successful and removed from map")
                } else {
                    when (response.second.code()) {
                        400, 500 -> {
                            streamingMetricsMap.remove(response.first)
                            Timber.e("onNext - sendStreamReport ${response.first} not valid; removed from map")
                        }
                    }
                }
            }, { throwable ->
                streamReportOfflineStorage.saveStreamReport(streamingMetricsMap)
                Timber.e(throwable, "onError - sendStreamReport failed ")
            }, {
                // Saves once after all responses so the removals reach storage.
                streamReportOfflineStorage.saveStreamReport(streamingMetricsMap)
            })
    }

    fun addPlaybackStreamEventToReport(streamEvent: StreamEvent) {

        if (!enableStreamReport) {
            return
        }

        // Appends in place to the current report and rewrites the whole stored map; nothing
        // happens if no report has the current id.
        streamingMetricsMap[currentReportId]?.let {
            it.streamEvents.add(streamEvent)
            streamReportOfflineStorage.saveStreamReport(streamingMetricsMap)
        }
    }

    fun addStreamStartedEventToReport(streamEvent: StreamEvent, contentUrl: String) {

        if (!enableStreamReport) {
            return
        }

        streamingMetricsMap[currentReportId]?.let {
            it.streamEvents.add(streamEvent)
            it.contentURL = contentUrl
            streamReportOfflineStorage.saveStreamReport(streamingMetricsMap)
        }
    }

    fun closeCurrentAndSendAllStreamReport(
        completion: Int, droppedFrames: Int, streamReportGeneralError: String?
    ) {

        if (!enableStreamReport) {
            return
        }

        streamingMetricsMap[currentReportId]?.let {

            it.completion = completion
            it.numberOfFramesDropped = droppedFrames
            it.generalError = streamReportGeneralError

            streamReportOfflineStorage.saveStreamReport(streamingMetricsMap)

            Timber.d(
                "Closing StreamReport@${System.identityHashCode(it)} %d:\n%s",
                currentReportId, moshi.adapter(StreamReport::class.java).toJson(it)
            )
            currentReportId = 0
        }
        // Runs even when no report is current, so reports left in the map still get sent.
        sendAllStreamReports()
    }

    fun initializeStreamingReportManager(enableStreamReport: Boolean?) {

        // A null or unchanged flag is ignored, so repeated enable calls don't reload from storage.
        if (enableStreamReport == null || this.enableStreamReport == enableStreamReport) {
            return
        }

        if (enableStreamReport) {
            this.enableStreamReport = true
            // Enabling replaces the in-memory map with the stored one, so reports saved by an
            // earlier run get sent.
            streamingMetricsMap = streamReportOfflineStorage.loadStreamReport()
            Timber.d("loaded streamReports with size: %d", streamingMetricsMap.size)
            if (streamingMetricsMap.isNotEmpty()) {
                sendAllStreamReports()
            }
        } else {
            // Disabling discards all pending reports, both in memory and in storage.
            this.enableStreamReport = false
            streamingMetricsMap = ConcurrentHashMap()
            streamReportOfflineStorage.saveStreamReport(streamingMetricsMap)
        }
    }


    fun startNewStreamReport(playbackType: PlaybackType, channelId: ChannelId, qualityId: Int) {

        if (!enableStreamReport) {
            return
        }

        // Report id is taken from the lower 28 bits of the current time
        currentReportId = (System.currentTimeMillis() and 0xFFFFFFF).toInt()
        // With only 28 bits kept, the id is never negative and repeats every 2^28 ms, about 74.6
        // hours.
        val streamReport = streamReportFactory.createNewStreamReport(
            playbackType,
            channelId,
            qualityId
        )
        // If the id is taken or the map already holds MAX_REPORT_MAP_SIZE reports, the new report
        // is not stored, yet currentReportId keeps the new id.
        if (!streamingMetricsMap.containsKey(currentReportId) && streamingMetricsMap.size < MAX_REPORT_MAP_SIZE) {
            streamingMetricsMap[currentReportId] = streamReport
            streamReportOfflineStorage.saveStreamReport(streamingMetricsMap)
        }
    }

    /**
     * Supplies each StreamReport that startNewStreamReport stores.
     */
    interface StreamReportFactory {
        fun createNewStreamReport(
            playbackType: PlaybackType,
            channelId: ChannelId,
            qualityId: Int
        ): StreamReport
    }

    companion object {
        /**
         * Upper bound on stored reports, including those still waiting to be sent.
         */
        private const val MAX_REPORT_MAP_SIZE = 10
    }
}
