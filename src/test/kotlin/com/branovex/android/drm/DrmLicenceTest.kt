/*
 * Each test runs against a MockWebServer whose dispatcher answers "/licence" with whatever the
 * licence field holds at that moment, and answers every other path, segments included, with the
 * manifest text. setUp starts the server and enters BehindLicenceCheck, and tearDown shuts it down
 * and leaves again. waitFor polls a condition while driving Robolectric's main looper, and drm
 * builds the DRM configuration that points at the server's licence path.
 */
package com.branovex.android.drm

import android.app.Application
import android.graphics.SurfaceTexture
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.os.Looper
import android.util.Base64
import android.view.Surface
import com.branovex.android.PlayerSDK
import com.branovex.android.player.AbstractPlayerListener
import com.branovex.android.player.AbstractVideoRendererListener
import com.branovex.android.player.BehindLicenceCheck
import com.branovex.android.player.DrmLicenseLoader
import com.branovex.android.player.PlayerConfig
import com.branovex.android.player.PlayerController
import com.branovex.android.player.exceptions.BranovexPlayerException
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.time.Duration

/**
 * The SDK's DRM handling through its public calls, with a licence server of the test's own and the
 * host's stand-in for the device's DRM module: a Widevine-protected DASH stream plays once the key
 * request, carrying the manifest's init data, went through the SDK's DRM callback and the answer
 * was provided (a wrong answer ends in the SDK's DRM error); an offline licence is fetched into the
 * key store and removed. The tests begin behind the SDK's licence check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrmLicenceTest {

    private val server = MockWebServer()
    /**
     * A var read by the dispatcher on each request, so replacing it changes the answer for all
     * later licence requests.
     */
    private var licence = MockResponse().setBody("licence")
    /**
     * Base64 init data placed in the manifest's cenc:pssh element; the key request body is
     * compared against its decoded bytes.
     */
    private val pssh = "AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABISEAAAAAAAAAAAAAAAAAAAAAo="
    /**
     * ${'$'} yields a literal dollar sign, so the template reads $Number$; 30 s in 2 s segments
     * give 15 numbered segments.
     */
    private val mpd = """
        <?xml version="1.0" encoding="UTF-8"?>
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" xmlns:cenc="urn:mpeg:cenc:2013" type="static" mediaPresentationDuration="PT30S" minBufferTime="PT2S">
          <Period id="0" start="PT0S">
            <AdaptationSet id="1" contentType="video" mimeType="video/mp4">
              <ContentProtection schemeIdUri="urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"><cenc:pssh>$pssh</cenc:pssh></ContentProtection>
              <SegmentTemplate timescale="1000" duration="2000" startNumber="1" initialization="v-init.mp4" media="v-${'$'}Number${'$'}.m4s"/>
              <Representation id="low" bandwidth="800000" width="640" height="360" codecs="avc1.4d401e"/>
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path == "/licence") licence else MockResponse().setBody(mpd)
        }
        server.start()
        BehindLicenceCheck.enter(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.shutdown()
        BehindLicenceCheck.leave()
    }

    /**
     * Each of up to 500 rounds advances the main looper clock by 10 ms, checks the condition, then
     * sleeps 10 ms of real time so background threads can progress; after about 5 s of virtual
     * time it fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    /**
     * A null offlineId plays a stream; "asset-1" is the id under which the offline licence is
     * looked up in the key store.
     */
    private fun drm(offlineId: String?) = DrmConfiguration(server.url("/licence").toString(), Drm.Widevine, null, null, offlineId)

    @Test
    fun aProtectedStreamPlaysOnceItsLicenceIsProvided() {
        // The device's decoder for protected video.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.secure")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setColorFormats(intArrayOf(21))
                .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)
                    .apply { setFeatureEnabled(CodecCapabilities.FEATURE_SecurePlayback, true) }).build())
            .build())
        val controller = PlayerController(RuntimeEnvironment.getApplication())
        val errors = mutableListOf<BranovexPlayerException>()
        controller.addPlayerListener(object : AbstractPlayerListener() {
            override fun onError(exception: BranovexPlayerException) {
                errors += exception
            }
        })
        var framesShown = 0
        controller.addVideoRendererListener(object : AbstractVideoRendererListener() {
            override fun onRenderedFirstFrame(surface: Surface) {
                framesShown++
            }
        })
        // A surface from a SurfaceTexture gives the video renderer an output for the first frame
        // that is counted.
        controller.setPlayerSurface(Surface(SurfaceTexture(0)))
        val config = PlayerConfig.Builder(server.url("/stream.mpd").toString()).setDrmConfiguration(drm(null)).get()

        controller.openPlayer(config)
        waitFor { controller.playerState == PlayerController.State.Playing }
        // takeRequest returns requests in arrival order: the manifest first, then the key request,
        // which the next line expects before any segment.
        assertEquals("/stream.mpd", server.takeRequest().path)
        assertArrayEquals(Base64.decode(pssh, Base64.DEFAULT), server.takeRequest().body.readByteArray())
        // Exactly one first frame is expected on the one surface.
        assertEquals(1, framesShown)
        assertEquals(listOf<BranovexPlayerException>(), errors)
        // Released so that the same controller and config can be opened again with the empty
        // licence answer.
        controller.release()

        // An answer without a licence is refused.
        licence = MockResponse().setBody("")
        controller.openPlayer(config)
        waitFor { errors.isNotEmpty() }
        // single() fails unless exactly one error arrived.
        assertEquals(25, errors.single().errorData.getInt("code"))
        assertEquals(PlayerController.State.Idle, controller.playerState)
    }

    @Test
    fun anOfflineLicenceIsFetchedIntoTheKeyStoreAndRemoved() {
        val events = mutableListOf<String>()
        // A loader for one fetch or removal, built and sent its message through the SDK's public calls alone.
        fun loader(): DrmLicenseLoader {
            // Each loader gets a new PlayerController; the key store shared through PlayerSDK is
            // what links a fetch to a later removal.
            return DrmLicenseLoader.Builder().apply {
                controller = PlayerController(RuntimeEnvironment.getApplication())
                url = server.url("/stream.mpd").toString()
                drmConfiguration = drm("asset-1")
                offlineEnabled = true
                callback = object : DrmLicenseLoader.Callback {
                    override fun onLicenseLoaded() { events += "loaded" }
                    override fun onLicenseRemoved() { events += "removed" }
                    override fun onError(e: BranovexPlayerException) { events += "error: " + e.message }
                }
            }.get()
        }

        // The test expects message 1 to end in onLicenseLoaded and message 2 in onLicenseRemoved.
        loader().handler.sendEmptyMessage(1)
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        // PlayerSDK.keyStore is the SharedPreferencesKeyStore that BehindLicenceCheck installed,
        // keyed by the offline id.
        assertNotNull(PlayerSDK.keyStore.get("asset-1"))

        // A second loader with its own controller removes what the first one stored.
        loader().handler.sendEmptyMessage(2)
        waitFor { events.size == 2 }
        assertEquals(listOf("loaded", "removed"), events)
        assertNull(PlayerSDK.keyStore.get("asset-1"))
    }
}
