/*
 * Checks RoomEpgOfflineStorage on a Room database: storing a day's programs with a download time,
 * reading the stored days, the sorted per-channel list, the current program, lookup by broadcast
 * id and deleting a day. The file also defines newProgram, which NewRealEpgCacheTest imports to
 * build its programs.
 */
package com.quatefen.tv.persistence.room

import android.net.Uri
import androidx.room.Room
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.epglistv3client.NewProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/**
 * The end is start plus minutes. By default the title is t followed by the id and the channel is
 * orf1, with an image Uri built from the id.
 */
fun newProgram(id: String, start: OffsetDateTime, minutes: Long, title: String = "t$id", channel: String = "orf1") =
    NewProgram(BroadcastId(id), start, start.plusMinutes(minutes), ChannelId(channel), channel, title, null,
        Uri.parse("https://img.example/$id.jpg"), false)

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomEpgOfflineStorageTest {

    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java, Database.DB_NAME).build()
    private val storage = RoomEpgOfflineStorage(database)

    @After
    fun close() = database.close()

    @Test
    fun storesADayQueriesItsProgramsAndDeletesIt() {
        val day = LocalDate.of(2024, 3, 1)
        val nine = day.atTime(9, 0).atOffset(ZoneOffset.UTC)
        // The day is first stored at 03:00, with a from 09:00 to 10:00 and b from 10:00 to 11:00.
        storage.storeProgramsFor(day, day.atTime(3, 0), listOf(newProgram("a", nine, 60), newProgram("b", nine.plusHours(1), 60))).blockingGet()
        // A refreshed program and a later download of the same day replace the old rows.
        storage.storeProgramsFor(day, day.atTime(6, 0), listOf(newProgram("a", nine, 60, title = "news"))).blockingGet()

        // One entry per day is kept, with the time of the latest store, 06:00.
        assertEquals(mapOf(day to LocalDateTime.of(2024, 3, 1, 6, 0)), storage.storedDays.blockingGet())
        // The second store replaced a's title, while b from the first store is still listed with
        // its default title tb. Both are returned in start order.
        assertEquals(listOf("news", "tb"), storage.getSortedEpgForChannel(ChannelId("orf1")).blockingGet().map { it.programTitle })
        // At exactly 10:00, the program starting then (b) is expected as current, not a, which
        // ends then.
        val atTen = storage.getCurrentProgramForChannel(ChannelId("orf1"), nine.plusHours(1)).blockingGet()
        assertEquals("b", atTen.join({ it.broadcastId.value }, { null }))
        assertEquals("a", storage.getProgramForBroadcastId(BroadcastId("a")).blockingGet()?.broadcastId?.value)

        // Deleting the day removes its stored-days entry and its programs, so lookup by a's id
        // then gives null.
        storage.deleteProgramsFor(day).blockingGet()
        assertEquals(emptyMap<LocalDate, LocalDateTime>(), storage.storedDays.blockingGet())
        assertNull(storage.getProgramForBroadcastId(BroadcastId("a")).blockingGet())
    }
}
