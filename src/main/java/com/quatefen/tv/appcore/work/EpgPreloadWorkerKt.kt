/*
 * Schedules the daily background guide preload with WorkManager. setupEpgPreloadWork acts only
 * when no work exists under the tag. It then takes a first run time from
 * calculateTimeForFirstRequest and enqueues both a daily periodic request and a one-time request,
 * each delayed until that time. calculateTimeForFirstRequest uses 21:05 on API 23 and otherwise a
 * random time from randomTimeBetween. setupEpgPreloadWorkImmediately enqueues an undelayed
 * one-time run.
 */
@file:JvmName("EpgPreloadWorkerKt")

package com.quatefen.tv.appcore.work

import android.content.Context
import android.os.Build

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Serves both as the tag and as the unique periodic work name.
 */
private const val EPG_PRELOAD_WORK_REQUEST_TAG = "EPG_PRELOAD_WORK_REQUEST_TAG"

fun setupEpgPreloadWork(context: Context) {
    // get() blocks the calling thread until WorkManager answers. Any work info returned for the
    // tag, in whatever state, prevents new scheduling.
    val previouslyEnqueuedWork = WorkManager.getInstance(context).getWorkInfosByTag(EPG_PRELOAD_WORK_REQUEST_TAG).get()
    "Previously enqueued EPG preload work: $previouslyEnqueuedWork"

    if (previouslyEnqueuedWork.size <= 0) {
        val now = LocalDateTime.now()
        val timeForFirstRequest: LocalDateTime = calculateTimeForFirstRequest(now, Build.VERSION.SDK_INT)
        val timeUntilFirstRequest: Duration = Duration.between(now, timeForFirstRequest)

        // A one-day period with a one-hour flex lets each run happen within the last hour of its
        // period.
        val epgPreloadWorkRequest: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(
                EpgPreloadWorker::class.java,
                1, TimeUnit.DAYS,
                1, TimeUnit.HOURS)
                .setInitialDelay(timeUntilFirstRequest.toMillis(), TimeUnit.MILLISECONDS)
                .addTag(EPG_PRELOAD_WORK_REQUEST_TAG)
                .build()

        // REPLACE cancels any periodic work already enqueued under the same unique name.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            EPG_PRELOAD_WORK_REQUEST_TAG,
            ExistingPeriodicWorkPolicy.REPLACE,
            epgPreloadWorkRequest
        )

        // Insofar as I can see the only way to execute a PeriodicWorkRequest immediately is to create a separate
        // one-time task
        val oneTimeWorkRequest = OneTimeWorkRequest.Builder(EpgPreloadWorker::class.java)
            .setInitialDelay(timeUntilFirstRequest.toMillis(), TimeUnit.MILLISECONDS)
            .addTag(EPG_PRELOAD_WORK_REQUEST_TAG)
            .build()
        // This request carries the same tag, so it also counts in the check on the next call.
        WorkManager.getInstance(context).enqueue(oneTimeWorkRequest)

        "Newly enqueued EPG preload work: ${WorkManager.getInstance(context).getWorkInfosByTag(EPG_PRELOAD_WORK_REQUEST_TAG).get()}"

        "EPG should be preloaded for this device: Sometime in the hour before " +
                "${timeForFirstRequest.format(DateTimeFormatter.ofPattern("HH:mm:ss"))} everyday. " +
                "(Except API Level ${Build.VERSION_CODES.M})"
    }
}

fun setupEpgPreloadWorkImmediately(context: Context) {
    val oneTimeWorkRequest = OneTimeWorkRequest.Builder(EpgPreloadWorker::class.java).build()
    WorkManager.getInstance(context).enqueue(oneTimeWorkRequest)
}

/**
 * Example: at 23:00 on API 23, 21:05 has already passed, so the result is 21:05 tomorrow. The
 * default level of 0 takes the random branch.
 */
fun calculateTimeForFirstRequest(now: LocalDateTime, deviceApiLevel: Int = 0): LocalDateTime {
    val today = now.toLocalDate()
    val tomorrow = today.plusDays(1)

    val timeForFirstRequestToday = if (deviceApiLevel == Build.VERSION_CODES.M) { // API Level 23
        LocalTime.of(21, 5)
    } else {
        val earliestPossibleTime = LocalTime.of(22, 5)
        val latestPossibleTime = LocalTime.of(23, 55)

        randomTimeBetween(earliestPossibleTime, latestPossibleTime)
    }

    // isAfter is strict, so a time equal to now is treated as passed and moved to tomorrow.
    val timeForFirstRequest =
        if (timeForFirstRequestToday.isAfter(now.toLocalTime())) {
            // The calculated time is still ahead of now, so EPG is preloaded today.
            timeForFirstRequestToday.atDate(today)
        } else {
            // The calculated time has already passed, so EPG is preloaded tomorrow.
            timeForFirstRequestToday.atDate(tomorrow)
        }
    return timeForFirstRequest
}

/**
 * Adds a uniform random whole number of seconds in [0, length) to start. For 22:05 to 23:55 that
 * is 6600 seconds, giving 22:05:00 to 23:54:59. end must be after start, or nextLong throws.
 */
fun randomTimeBetween(start: LocalTime, end: LocalTime): LocalTime {
    val seconds = start.plusSeconds(
        Random.nextLong(Duration.between(start, end).seconds)
    )
    return seconds
}
