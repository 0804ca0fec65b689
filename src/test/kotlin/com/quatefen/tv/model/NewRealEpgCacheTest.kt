/*
 * Runs NewRealEpgCache over a RoomEpgOfflineStorage backed by a Room database and a fake
 * EpgDownloader. The fake records each requested day in downloads and stores two programs for that
 * day. The tests read downloads to tell which days the cache fetched and which it served from
 * storage. They cover the accepted day range from seven days back to fourteen ahead, the
 * re-download of a day stored four hours earlier while a day stored an hour earlier is kept, and
 * current and next lookups. The ui scheduler is trampoline and io uses Schedulers.io, so
 * blockingGet waits for the background work.
 */
package com.quatefen.tv.model

import androidx.room.Room
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.epglistdownloader.EpgDownloader
import com.quatefen.tv.epglistdownloader.EpgSynchronizationStatus
import com.quatefen.tv.persistence.room.Database
import com.quatefen.tv.persistence.room.RoomEpgOfflineStorage
import com.quatefen.tv.persistence.room.newProgram
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewRealEpgCacheTest {

    /**
     * The database is built under the app's real database name for each test instance and closed
     * after each test.
     */
    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java, Database.DB_NAME).build()
    private val storage = RoomEpgOfflineStorage(database)
    /**
     * Today, the downloader's program times and the stored timestamps all use TimeZoneFix.zoneId,
     * so they agree on where a day begins.
     */
    private val today = LocalDate.now(TimeZoneFix.zoneId)
    private val downloads = mutableListOf<LocalDate>()

    /** Stands in for the server download: stores two programs of an hour from noon on for the requested day. */
    private val downloader = object : EpgDownloader {
        // fromCallable records and stores only when the cache subscribes. The blocking store
        // completes before READY is emitted, so the programs are in storage when the cache reads
        // them.
        override fun downloadEpgFor(requestedDay: LocalDate, triggeredBy: String) = Flowable.fromCallable {
            downloads.add(requestedDay)
            // For a day D, the stored programs are D-1 from 12:00 to 13:00 and D-2 from 13:00 to
            // 14:00, with ids prefixed by the date's text.
            val start = requestedDay.atTime(12, 0).atZone(TimeZoneFix.zoneId).toOffsetDateTime()
            // The download time is the current time, so a day fetched this way is not old enough
            // to be downloaded again.
            storage.storeProgramsFor(requestedDay, LocalDateTime.now(TimeZoneFix.zoneId),
                listOf(newProgram("$requestedDay-1", start, 60), newProgram("$requestedDay-2", start.plusMinutes(60), 60))).blockingGet()
            EpgSynchronizationStatus.READY
        }
    }
    private val cache = NewRealEpgCache(downloader, storage, object : SchedulerProvider {
        override fun io() = Schedulers.io()
        override fun ui() = Schedulers.trampoline()
    })
    private val orf1 = ChannelId("orf1")

    @After
    fun close() = database.close()

    @Test
    fun onlyMinusSevenToPlusFourteenDaysAreServed() {
        // The two edge days, today plus 14 and today minus 7, are each downloaded and return both
        // programs.
        assertEquals(2, cache.getSortedEpgForChannel(orf1, today.plusDays(14), "ui").blockingGet().size)
        assertEquals(2, cache.getSortedEpgForChannel(orf1, today.minusDays(7), "ui").blockingGet().size)
        for (outside in listOf(today.plusDays(15), today.minusDays(8))) {
            // A day one step outside the range on either side is expected to fail with exactly one
            // IllegalArgumentException, awaited for up to five seconds.
            val error = cache.getSortedEpgForChannel(orf1, outside, "ui").test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors()
            assertTrue(error.single() is IllegalArgumentException)
        }
        // Only the two edge days appear here, so the rejected days caused no download.
        assertEquals(listOf(today.plusDays(14), today.minusDays(7)), downloads)
    }

    @Test
    fun aDayStoredMoreThanThreeHoursAgoIsDownloadedAgain() {
        val tomorrow = today.plusDays(1)
        val afternoon = tomorrow.atTime(15, 0).atZone(TimeZoneFix.zoneId).toOffsetDateTime()
        // Today is stored four hours ago with no programs. Tomorrow is stored one hour ago with
        // the single program x.
        storage.storeProgramsFor(today, LocalDateTime.now(TimeZoneFix.zoneId).minusHours(4), emptyList()).blockingGet()
        storage.storeProgramsFor(tomorrow, LocalDateTime.now(TimeZoneFix.zoneId).minusHours(1), listOf(newProgram("x", afternoon, 30))).blockingGet()

        cache.getSortedEpgForChannel(orf1, today, "ui").blockingGet()
        assertEquals(listOf("x"), cache.getSortedEpgForChannel(orf1, tomorrow, "ui").blockingGet().map { it.broadcastId.value })
        // Only today is fetched again. Tomorrow, stored within three hours, is served from storage
        // as x without a download.
        assertEquals(listOf(today), downloads)
    }

    @Test
    fun currentAndNextProgramsComeFromTheDownloadedDay() {
        // 12:30 falls inside D-1, which runs from 12:00 to 13:00.
        val noon = today.atTime(12, 30).atZone(TimeZoneFix.zoneId).toOffsetDateTime()
        val current = cache.getCurrentProgramForChannel(orf1, noon).blockingGet()
        assertEquals("$today-1", current.join({ it.broadcastId.value }, { null }))
        // Asking for up to three next programs returns only the two stored ones, including the
        // current one. The day is downloaded just once for both calls.
        assertEquals(listOf("$today-1", "$today-2"), cache.getNextEpgForChannel(orf1, noon, 3).blockingGet().map { it.broadcastId.value })
        assertEquals(listOf(today), downloads)
    }
}
