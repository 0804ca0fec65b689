package com.quatefen.tv

import androidx.work.WorkManager
import com.branovex.android.PlayerSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The app's start as the host gives it (manifest providers first, a signed package). */
@RunWith(AndroidHost::class)
class DreiTvApplicationTest {

    @Test
    fun onCreateRunsToItsEndAndThePlayerSdkRefusesThisHost() {
        val app = RuntimeEnvironment.getApplication() as DreiTvApplication

        // The graph is built and injected, and every component role is the one graph.
        assertTrue(app.deviceId.value.isNotBlank())
        assertTrue(app.welcomeComponent === app.appComponent && app.epgPreloadWorkerComponent === app.appComponent)
        // The daily EPG preload and its one-time run are scheduled.
        assertEquals(2, WorkManager.getInstance(app).getWorkInfosByTag("EPG_PRELOAD_WORK_REQUEST_TAG").get().size)
        // The SDK was set up last; its initialisation fails here, and the app has gone on.
        val failure = runCatching { PlayerSDK.ensureInitialized() }.exceptionOrNull()
        assertNotNull(failure)
    }
}
