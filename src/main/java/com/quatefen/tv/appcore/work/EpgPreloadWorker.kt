/*
 * WorkManager worker that downloads the guide for the day after the run date. On each run it asks
 * the application context to inject its dependency, then blocks until the download finishes and
 * reports success.
 */
package com.quatefen.tv.appcore.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.quatefen.tv.epglistdownloader.EpgDownloader

import javax.inject.Inject

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Downloads the EPG for tomorrow.
 */
class EpgPreloadWorker(val context: Context, val workerParams: WorkerParameters)
    : Worker(context, workerParams) {

    @Inject
    lateinit var epgDownloader: EpgDownloader

    /**
     * The application context must implement HasEpgPreloadWorkerComponent, or the cast throws.
     * Injection must come first, since reading the lateinit field before then throws.
     */
    override fun doWork(): Result {
        (applicationContext as HasEpgPreloadWorkerComponent)
            .epgPreloadWorkerComponent
            .inject(this)

        LocalTime.now().isAfter(LocalTime.of(21, 0))

        val executionTime = LocalTime.now()

        @Suppress("UNUSED_VARIABLE")
        val tempInfoLog = "EPG preload started. (execution time: " + executionTime.toString() + ")"

        // ignoreElements drops the emitted items and blockingAwait waits on the worker thread for
        // completion, rethrowing any error.
        epgDownloader.downloadEpgFor(LocalDate.now().plusDays(1), "backgroundTask")
            .ignoreElements().blockingAwait()

        return Result.success()
    }

    override fun onStopped() {
    }
}
