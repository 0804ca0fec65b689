package com.quatefen.tv.epglistdownloader

import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.tv.epglistv3client.EpgListClient
import com.quatefen.tv.model.EpgOfflineStorage
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.ConcurrentHashMap
import org.threeten.bp.Clock
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import timber.log.Timber

/**
 * This is the actual implementation of [EpgDownloader].
 */
class RealEpgDownloader(private val epgListClient: EpgListClient, private val epgOfflineStorage: EpgOfflineStorage, private val schedulerProvider: SchedulerProvider, private val clock: Clock) : EpgDownloader {

    /**
     * This map is a thread-safe guard to avoid multiple concurrent downloads for the same date.
     */
    private val epgUpdatePendingMap = ConcurrentHashMap<LocalDate, BehaviorSubject<EpgSynchronizationStatus>>()

    /**
     * putIfAbsent claims the date atomically, so only one download per date runs at once.
     */
    override fun downloadEpgFor(requestedDay: LocalDate, triggeredBy: String): Flowable<EpgSynchronizationStatus> {
        // Prepare a "status" subject, that will be returned in case of concurrent requests for the same date.
        val updateStatusSubject = BehaviorSubject.create<EpgSynchronizationStatus>().also { subject ->
            val previous = epgUpdatePendingMap.putIfAbsent(requestedDay, subject)
            // This means we found something in the map already...
            if (previous != null) {
                Timber.d("A request for new data for $requestedDay is currently pending ($triggeredBy)")
                // BehaviorSubject replays the latest status to this late subscriber.
                return previous.toFlowable(BackpressureStrategy.LATEST)
            }
        }
        Timber.d("Starting a request for new data for $requestedDay ($triggeredBy)")

        // Given we haven't found the date in the pending list, this means that as of now we are the only ones actually doing something for this specific date.

        Flowable.just(Command.DELETE, Command.LOAD).concatMapCompletable { command ->
            when (command) {
                // The Single's value is dropped; only completion or error matters.
                Command.DELETE -> epgOfflineStorage.deleteProgramsFor(requestedDay).ignoreElement()
                Command.LOAD -> downloadEpgForDay(requestedDay, triggeredBy)
            }
        }.doOnSubscribe {
            // Runs on the io thread, possibly after the subject is returned.
            updateStatusSubject.onNext(EpgSynchronizationStatus.DOWNLOADING)
        }.subscribeOn(schedulerProvider.io()).subscribe(Action {
            Timber.d("onCompleted for $requestedDay ($triggeredBy)")
            // Removed before terminating, so later requests start a fresh download.
            epgUpdatePendingMap.remove(requestedDay)
            // READY must come before onComplete or subscribers never see it.
            updateStatusSubject.onNext(EpgSynchronizationStatus.READY); updateStatusSubject.onComplete()
        }, Consumer { e: Throwable ->
            Timber.e(e, "onError for $requestedDay ($triggeredBy)")
            // Removed on error too, so the next request retries instead of joining a failed
            // subject.
            epgUpdatePendingMap.remove(requestedDay)
            updateStatusSubject.onError(e)
        })
        // Cancelling this Flowable does not stop the download.
        return updateStatusSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Timestamp comes from the injected clock, read when the programs arrive.
     */
    private fun downloadEpgForDay(localDate: LocalDate, triggeredBy: String): Completable =
            epgListClient.getAllProgramsFor(localDate, triggeredBy).flatMap { programs ->
                epgOfflineStorage.storeProgramsFor(localDate, LocalDateTime.now(clock), programs)
            }.ignoreElement() // we ignore the result of the storing operation

    /**
     * This enum represents the various steps performed by the downloader
     */
    enum class Command {

        /**
         * Delete the current data
         */
        DELETE,

        /**
         * Load new data
         */
        LOAD
    }
}
