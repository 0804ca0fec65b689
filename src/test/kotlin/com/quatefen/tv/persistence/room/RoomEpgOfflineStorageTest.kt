package com.quatefen.tv.persistence.room

import androidx.room.Room
import com.quatefen.tv.persistence.room.entity.ProgramEntity
import com.quatefen.tv.persistence.room.entity.StoredDayEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomEpgOfflineStorageTest {

    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java, Database.DB_NAME)
        .allowMainThreadQueries().build()

    @After
    fun close() = database.close()

    private fun program(id: String, begin: Long, end: Long, title: String = "t$id") =
        ProgramEntity(id, title, null, "orf1", "https://img/$id", "2024-03-01", begin, end)

    @Test
    fun daosStoreReplaceQueryAndDelete() {
        val dao = database.getProgramDao()
        dao.insertPrograms(listOf(program("a", 100, 200), program("b", 200, 300), program("c", 50, 100)))
        dao.insertProgram(program("a", 100, 200, title = "new"))

        assertEquals(listOf("c", "a", "b"), dao.getSortedProgramsForChannel("orf1").map { it.broadcastId })
        assertEquals("new", dao.getProgramForBroadcastId("a")?.programTitle)
        assertEquals("b", dao.getCurrentProgramForChannel("orf1", 200)?.broadcastId)
        assertEquals(listOf("a", "b"), dao.getSortedProgramsForChannel("orf1", 150, 250).map { it.broadcastId })
        assertEquals(3, dao.deletePrograms(dao.getProgramsForDate("2024-03-01")))
        assertNull(dao.getCurrentProgramForChannel("orf1", 150))

        database.getStoredDayDao().insertStoredDay(StoredDayEntity("2024-03-01", "2024-03-01T10:00"))
        database.getStoredDayDao().insertStoredDay(StoredDayEntity("2024-03-01", "2024-03-01T13:00"))
        assertEquals(listOf(StoredDayEntity("2024-03-01", "2024-03-01T13:00")), database.getStoredDayDao().getAll())
    }
}
