/*
 * Round-trips DrmKeyStorage values through SharedPreferencesKeyStore across fresh instances on the
 * same context. It also round-trips them through MemoryKeyStore, whose fresh instances see each
 * other's entries and which wraps a bare key set id stored in the old format.
 */
package com.branovex.android.drm

import android.app.Application
import android.content.Context
import com.branovex.android.player.DrmKeyStorage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyStoreTest {

    /**
     * After storing, only keySetId, the validity of 90_000 and flags 3 are checked.
     */
    private val keys = DrmKeyStorage(byteArrayOf(1, 2, 3), 500L, 90_000L, 1_000L, 2_000L, 3)

    @Test
    fun sharedPreferencesStoreKeepsKeysAcrossInstances() {
        val context = RuntimeEnvironment.getApplication()
        SharedPreferencesKeyStore(context).store("asset-1", keys)

        val reopened = SharedPreferencesKeyStore(context)
        val read = reopened.get("asset-1")!!
        assertArrayEquals(keys.keySetId, read.keySetId)
        assertEquals(90_000L, read.keyValidUntilMs)
        assertEquals(3.toByte(), read.flags)
        assertEquals(setOf("asset-1"), reopened.getAll().keys)
        // The SDK's preferences file holds them, Base64 encoded.
        assertTrue(context.getSharedPreferences("branovex.offline.keys", Context.MODE_PRIVATE).contains("asset-1"))

        // remove reports true for an existing entry and false once it is gone.
        assertTrue(reopened.remove("asset-1"))
        assertFalse(reopened.remove("asset-1"))
        assertNull(SharedPreferencesKeyStore(context).get("asset-1"))
    }

    @Test
    fun memoryStoreIsSharedAndReadsOldFormatAsKeySetId() {
        val oldKeySetId = ByteArray(12) { it.toByte() }
        // put stores a bare byte array, and get wraps it with -1 as its validity.
        MemoryKeyStore().put("old", oldKeySetId)
        val read = MemoryKeyStore().get("old")!!
        assertArrayEquals(oldKeySetId, read.keySetId)
        assertEquals(-1L, read.keyValidUntilMs)
        // Each call uses a new MemoryKeyStore, so removal works across instances too.
        assertTrue(MemoryKeyStore().remove("old"))
        assertNull(MemoryKeyStore().get("old"))
    }
}
