/*
 * Sets DrmUtils' static device data, supportedDrms and securityLevels, directly through device and
 * resets both after each test. It then checks which DRM is picked from a candidate list, from the
 * device's list minus exclusions, or from a preference, and what security level is reported.
 */
package com.branovex.android.drm

import androidx.collection.SimpleArrayMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrmUtilsTest {

    /** What the device reports: its DRM systems and their security levels. */
    private fun device(levels: Map<Drm, SecurityLevel>, vararg drms: Drm) {
        // Called without DRMs, as in the first test, the supported list is empty; pickBestDrm
        // there ranks only the list it is given.
        DrmUtils.supportedDrms = ArrayList(drms.toList())
        DrmUtils.securityLevels = SimpleArrayMap<Drm, SecurityLevel>().apply { levels.forEach { (drm, level) -> put(drm, level) } }
    }

    @After
    fun forgetDevice() {
        DrmUtils.supportedDrms = null
        DrmUtils.securityLevels = null
    }

    @Test
    fun bestDrmIsSecureWidevineElseTheMoreSecureOfWidevineAndPlayReady() {
        val all = listOf(Drm.Widevine, Drm.Playready, Drm.Clearkey)
        device(mapOf(Drm.Widevine to SecurityLevel.SECURE_MEDIA_PATH, Drm.Playready to SecurityLevel.SECURE_MEDIA_PATH))
        // Equal secure levels keep Widevine.
        assertEquals(Drm.Widevine, DrmUtils.pickBestDrm(all))

        device(mapOf(Drm.Widevine to SecurityLevel.SOFTWARE, Drm.Playready to SecurityLevel.SECURE_MEDIA_PATH))
        // A software-only Widevine loses to a PlayReady on the secure media path.
        assertEquals(Drm.Playready, DrmUtils.pickBestDrm(all))

        // An unknown PlayReady level keeps Widevine.
        device(mapOf(Drm.Widevine to SecurityLevel.SOFTWARE))
        assertEquals(Drm.Widevine, DrmUtils.pickBestDrm(all))

        // Without Widevine, PlayReady ranks above Clearkey; an empty list gives null.
        assertEquals(Drm.Playready, DrmUtils.pickBestDrm(listOf(Drm.Clearkey, Drm.Playready)))
        assertEquals(Drm.Clearkey, DrmUtils.pickBestDrm(listOf(Drm.Clearkey)))
        assertNull(DrmUtils.pickBestDrm(emptyList()))
    }

    @Test
    fun bestAvailableComesFromTheDeviceLessTheExcludedDrms() {
        // All three DRMs are supported, but only Widevine has a known level.
        device(mapOf(Drm.Widevine to SecurityLevel.SECURE_MEDIA_PATH), Drm.Widevine, Drm.Playready, Drm.Clearkey)

        assertEquals(Drm.Widevine, DrmUtils.resolveDrm(Drm.BestAvailable, null))
        // With Widevine excluded, PlayReady is chosen over Clearkey even though no level is known
        // for it.
        assertEquals(Drm.Playready, DrmUtils.resolveDrmExcluding(Drm.BestAvailable, null, setOf(Drm.Widevine)))
        assertEquals(Drm.Clearkey, DrmUtils.pickBestDrmExcluding(setOf(Drm.Widevine, Drm.Playready)))
        // A preference wins over the configured DRM, an explicit DRM is kept.
        assertEquals(Drm.Playready, DrmUtils.resolveDrm(Drm.Widevine, Drm.Playready))
        assertEquals(Drm.Playready, DrmUtils.resolveDrm(Drm.Playready, null))
    }

    @Test
    fun securityLevelIsWhatTheDeviceReportsForThatDrm() {
        device(mapOf(Drm.Widevine to SecurityLevel.ROOT_OF_TRUST), Drm.Widevine)

        assertEquals(SecurityLevel.ROOT_OF_TRUST, DrmUtils.getSecurityLevel(Drm.Widevine))
        // A DRM without a reported level, and a null DRM, both give null.
        assertNull(DrmUtils.getSecurityLevel(Drm.Playready))
        assertNull(DrmUtils.getSecurityLevel(null))
    }
}
