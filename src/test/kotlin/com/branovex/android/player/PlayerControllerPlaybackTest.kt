/*
 * Every test shares one MockWebServer that answers every path, segment names included, with the
 * two-quality manifest as application/dash+xml; setUp enters BehindLicenceCheck after starting it.
 * waitFor only runs the main looper's due tasks and sleeps in real time, so media time moves only
 * where a test calls idleFor, and the positions asserted after those calls are in that virtual
 * time. Tests that need other answers, such as a subtitle manifest or a delayed first item,
 * replace the dispatcher before opening.
 */
package com.branovex.android.player

import android.app.Application
import android.app.Notification
import android.content.Intent
import android.media.MediaFormat
import android.os.Bundle
import android.os.Looper
import com.branovex.android.PlayerSDK
import com.branovex.android.adverts.AdSchedule
import com.branovex.android.player.exceptions.BranovexPlayerException
import com.branovex.android.player.models.VideoTrackQuality
import com.branovex.android.player.playlist.MultiControllerPlaylist
import com.google.android.exoplayer2.Format
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The SDK's playback over DASH streams served on localhost: a stream opened from a PlayerConfig
 * and played, paused, seeked and released with a player listener seeing each state; a video
 * quality and a track filter selected on the opened stream, with a format change listener and
 * the controller's video quality following the played format; a chosen subtitle track selected
 * in place of the preferred one; a playlist moving to its next item and a single-controller one
 * playing its items in turn, telling its current item; the background service keeping a playback
 * while no view is attached. The SDK's native libraries and their licence check are not here;
 * the tests begin behind the check, in the state the SDK is in once the licence was loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerControllerPlaybackTest {

    private val server = MockWebServer()

    /**
     * Two video representations, 360p at 800 kbps and 720p at 3 Mbps, share one template whose
     * $RepresentationID$ and $Number$ come from ${'$'}. The single audio set carries the language
     * "de" that the format listener later reports.
     */
    private val mpd = """
        <?xml version="1.0" encoding="UTF-8"?>
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT30S" minBufferTime="PT2S">
          <Period id="0" start="PT0S">
            <AdaptationSet id="1" contentType="video" mimeType="video/mp4">
              <SegmentTemplate timescale="1000" duration="2000" startNumber="1" initialization="v-${'$'}RepresentationID${'$'}-init.mp4" media="v-${'$'}RepresentationID${'$'}-${'$'}Number${'$'}.m4s"/>
              <Representation id="low" bandwidth="800000" width="640" height="360" codecs="avc1.4d401e"/>
              <Representation id="high" bandwidth="3000000" width="1280" height="720" codecs="avc1.4d401f"/>
            </AdaptationSet>
            <AdaptationSet id="2" contentType="audio" mimeType="audio/mp4" lang="de">
              <SegmentTemplate timescale="1000" duration="2000" startNumber="1" initialization="a-init.mp4" media="a-${'$'}Number${'$'}.m4s"/>
              <Representation id="aac" bandwidth="128000" codecs="mp4a.40.2" audioSamplingRate="48000"/>
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    @Before
    fun setUp() {
        // Segment and init requests receive this same manifest body.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody(mpd).setHeader("Content-Type", "application/dash+xml")
        }
        server.start()
        BehindLicenceCheck.enter(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.shutdown()
        BehindLicenceCheck.leave()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            // idle() runs only tasks already due and does not move the clock forward.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    @Test
    fun aDashStreamPlaysPausesSeeksAndIsReleased() {
        val controller = PlayerController(RuntimeEnvironment.getApplication())
        val states = mutableListOf<PlayerController.State>()
        val errors = mutableListOf<BranovexPlayerException>()
        controller.addPlayerListener(object : AbstractPlayerListener() {
            override fun onStateChanged(newState: PlayerController.State) {
                states += newState
            }

            override fun onError(exception: BranovexPlayerException) {
                errors += exception
            }
        })

        controller.openPlayer(PlayerConfig.Builder(server.url("/live/stream.mpd").toString()).get())
        waitFor { controller.playerState == PlayerController.State.Playing }
        // The first recorded request is the manifest at the opened path.
        assertEquals("/live/stream.mpd", server.takeRequest().path)
        // The exact list fails on any extra or missing state change before playback.
        assertEquals(listOf(PlayerController.State.Preparing, PlayerController.State.Buffering,
            PlayerController.State.Playing), states)
        // Duration is in microseconds, so PT30S gives 30_000_000.
        assertEquals(30_000_000L, controller.duration)
        assertTrue(controller.isPlaying)

        controller.pausePlayback()
        waitFor { controller.playerState == PlayerController.State.Pausing }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        controller.setPosition(12_000_000L)
        // The seek position is in microseconds: 12 s.
        waitFor { controller.position == 12_000_000L }
        controller.startPlayback()
        waitFor { controller.playerState == PlayerController.State.Playing }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // 12 s plus the 2 s of virtual time played gives 14_000_000.
        assertEquals(14_000_000L, controller.position)

        controller.release()
        // Release ends in Idle, which also has to be the last state the listener heard.
        waitFor { controller.playerState == PlayerController.State.Idle }
        assertEquals(PlayerController.State.Idle, states.last())
        // Only errors of severity 2 must be absent; errors of other severities do not fail the
        // test.
        assertEquals(listOf<BranovexPlayerException>(), errors.filter { it.severity == 2 })
    }

    @Test(timeout = 10_000)
    fun anAdScheduleNoProviderLoadsFailsTheOpenWithAnError() {
        val controller = PlayerController(RuntimeEnvironment.getApplication())
        val errors = mutableListOf<BranovexPlayerException>()
        controller.addPlayerListener(object : AbstractPlayerListener() {
            override fun onError(exception: BranovexPlayerException) {
                errors += exception
            }
        })
        // No ad provider is registered, so none gives a loader for the schedule
        val config = PlayerConfig.Builder(server.url("/live/stream.mpd").toString()).get()
        // The schedule is set on the built config, after Builder.get().
        config.adSchedule = AdSchedule.Builder().get()

        controller.openPlayer(config)
        waitFor { errors.isNotEmpty() }
        assertEquals(listOf("Ad request is not supported"), errors.map { it.message })
        assertEquals(PlayerController.State.Idle, controller.playerState)
    }

    /**
     * The test runs on a 1280 by 720 dp landscape screen.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aSelectedVideoQualityAndATrackFilterChangeTheVideoSelection() {
        // A device decoder for each stream, so the track selector keeps its formats.
        for ((format, colors) in listOf(MediaFormat.createVideoFormat("video/avc", 1920, 1080) to intArrayOf(21),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2) to null)) {
            // One named codec per MIME type; the audio codec gets null color formats.
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.test." + format.getString(MediaFormat.KEY_MIME))
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(format).setColorFormats(colors).build())
                .build())
        }
        val controller = PlayerController(RuntimeEnvironment.getApplication())
        // The played formats (video height and selection reason, audio language) a listener hears.
        val videoFormats = mutableListOf<Pair<Int, Int>>()
        // Audio format changes, recorded by language.
        val audioFormats = mutableListOf<String?>()
        controller.addFormatChangeListener(object : FormatChangeListener {
            override fun onVideoFormatChange(format: Format, trigger: Int, mediaTimeMs: Long, selectedQuality: VideoTrackQuality?) {
                videoFormats += format.height to trigger
            }

            override fun onAudioFormatChange(format: Format, trigger: Int, mediaTimeMs: Long) {
                audioFormats += format.language
            }
        })
        controller.openPlayer(PlayerConfig.Builder(server.url("/live/stream.mpd").toString()).get())
        waitFor { controller.playerState == PlayerController.State.Playing }
        // The selection the player was handed for its video renderer.
        fun selection() = controller.trackSelectorRef.get().modelSelection!!.videoTrackSelection!!
        // Both representations are offered before any choice is made.
        assertEquals(listOf(360, 720), controller.videoQualities.map { it.height }.sorted())
        // The selection mode starts at -1, becomes -2 after a manual quality choice and returns to
        // -1 when that choice is cleared.
        assertEquals(-1, controller.videoQualitySelectionMode)

        // Setting videoQuality to one of the listed qualities is the manual choice.
        controller.videoQuality = controller.videoQualities.first { it.height == 720 }
        // The track selection and the controller's reported videoQuality are awaited separately.
        waitFor { selection().selectedFormat.height == 720 }
        // This reason matches the trigger that the format listener receives for the switch to 720.
        assertEquals(2, selection().selectionReason)
        assertEquals(-2, controller.videoQualitySelectionMode)
        waitFor { controller.videoQuality?.height == 720 }

        // null drops the manual choice before the filter is applied.
        controller.videoQuality = null
        // A maximum height of 360 removes the 720 representation; the second filter argument stays
        // null.
        controller.setVideoFilterConfigurations(VideoFilterConfiguration.Builder().setMaxHeight(360).get(), null)
        waitFor { controller.videoQualities.map { it.height } == listOf(360) }
        // The video track selection now holds only 360 formats.
        assertEquals(listOf(360), (0 until selection().length()).map { selection().getFormat(it).height })
        assertEquals(-1, controller.videoQualitySelectionMode)
        waitFor { controller.videoQuality?.height == 360 }
        // Three video format changes with their triggers: the start at 360, the manual switch to
        // 720, and the filter back to 360.
        assertEquals(listOf(360 to 1, 720 to 2, 360 to 1), videoFormats)
        // Audio changed once, to the set's language de.
        assertEquals(listOf("de"), audioFormats)
        controller.release()
    }

    @Test
    fun aChosenSubtitleTrackIsSelected() {
        // Two text sets, de before en, are inserted before the period's end; their relative
        // BaseURLs are served the manifest body like every other path.
        val texts = listOf("de", "en").joinToString("") {
            """<AdaptationSet contentType="text" mimeType="application/ttml+xml" lang="$it"><Representation id="$it" bandwidth="256"><BaseURL>$it.ttml</BaseURL></Representation></AdaptationSet>"""
        }
        // This dispatcher replaces setUp's before opening and sends no Content-Type header.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(mpd.replace("</Period>", "$texts</Period>"))
        }
        val controller = PlayerController(RuntimeEnvironment.getApplication())
        controller.openPlayer(PlayerConfig.Builder(server.url("/live/stream.mpd").toString()).setPreferredTextLanguage("en").get())
        waitFor { controller.playerState == PlayerController.State.Playing }
        fun selected() = controller.trackSelectorRef.get().modelSelection?.subtitleTrack?.language
        // The preferred language wins although de comes first in the manifest.
        assertEquals("en", selected())

        controller.setSubtitleTrack(controller.subtitleTracks.first { it.language == "de" })
        // setSubtitleTrack takes one of the controller's listed subtitleTracks.
        waitFor { selected() == "de" }
        controller.release()
    }

    @Test
    fun aPlaylistMovesToItsNextItem() {
        val changes = mutableListOf<String>()
        val builder = MultiControllerPlaylist.Builder()
        builder.context = RuntimeEnvironment.getApplication()
        builder.nextCount = 1
        builder.preloadThreshold = -1
        // The listener records each item's content URL, the opened first item included.
        builder.listener = object : MultiControllerPlaylist.AbstractPlaylistListener() {
            override fun onItemChanged(item: PlayerConfig, oldController: PlayerController?, newController: PlayerController?) {
                changes += item.contentUrl
            }
        }
        val playlist = builder.get()
        val first = PlayerConfig.Builder(server.url("/first.mpd").toString()).get()
        val second = PlayerConfig.Builder(server.url("/second.mpd").toString()).get()

        playlist.open(listOf(first, second), 0)
        waitFor { playlist.currentController.playerState == PlayerController.State.Playing }
        // Kept so the test can check below that the next item gets a different controller and that
        // this one is released.
        val firstController = playlist.currentController

        // next() returns the item it moves to.
        assertEquals(second, playlist.next())
        // !== checks identity, so a reused controller would keep the wait going until it times
        // out.
        waitFor {
            playlist.currentController !== firstController &&
                playlist.currentController.playerState == PlayerController.State.Playing
        }
        assertEquals(second, playlist.currentItem)
        assertEquals(listOf(first.contentUrl, second.contentUrl), changes)
        // The first item is no longer kept loaded, so its controller is released.
        waitFor { firstController.playerState == PlayerController.State.Idle }
        // With loop left unset, next() at the last item returns null.
        assertEquals(null, playlist.next())
    }

    @Test
    fun aLoopingPlaylistGoesBackFromItsFirstItemToItsLast() {
        val builder = MultiControllerPlaylist.Builder()
        builder.context = RuntimeEnvironment.getApplication()
        builder.nextCount = 1
        builder.preloadThreshold = -1
        // With loop on, previous() from index 0 wraps to the last item.
        builder.loop = true
        val playlist = builder.get()
        val first = PlayerConfig.Builder(server.url("/first.mpd").toString()).get()
        val second = PlayerConfig.Builder(server.url("/second.mpd").toString()).get()

        playlist.open(listOf(first, second), 0)
        waitFor { playlist.currentController.playerState == PlayerController.State.Playing }
        assertEquals(second, playlist.previous())
        assertEquals(second, playlist.currentItem)
    }

    @Test
    fun aSingleControllerPlaylistPlaysItsItemsInTurn() {
        // the second item (20 s) is prepared before the first (30 s), whose manifest comes a second later
        server.dispatcher = object : Dispatcher() {
            // setHeadersDelay holds the first manifest back a second, so the second item's
            // manifest arrives first. Replacing PT30S changes only mediaPresentationDuration, the
            // one place it appears, to 20 s.
            override fun dispatch(request: RecordedRequest) = if (request.path == "/first.mpd")
                MockResponse().setBody(mpd).setHeadersDelay(1, TimeUnit.SECONDS)
                else MockResponse().setBody(mpd.replace("PT30S", "PT20S"))
        }
        // An object expression with an empty body gives an instance of SingleControllerPlaylist.
        val playlist = object : SingleControllerPlaylist(RuntimeEnvironment.getApplication()) {}
        val first = PlayerConfig.Builder(server.url("/first.mpd").toString()).get()
        val second = PlayerConfig.Builder(server.url("/second.mpd").toString()).get()
        playlist.openPlaylist(listOf(first, second))
        waitFor { playlist.playerState == PlayerController.State.Playing }

        // The first item plays first although its manifest arrived later.
        assertEquals(first, playlist.currentItem)
        // Duration comes from the first manifest's 30 s, in microseconds.
        assertEquals(30_000_000L, playlist.duration)
        val state = Bundle()
        assertTrue(playlist.saveState(state))
        // The saved index is the current item's position in the list.
        assertEquals(0, state.getInt("SAVED_PLAYLIST_INDEX_BUNDLE_KEY"))

        // At the end of the first item's 30 s the second plays, and the playlist finishes after its 20 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor { playlist.playerState == PlayerController.State.Playing }
        assertEquals(second, playlist.currentItem)
        // 30 s more exceeds the second item's 20 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor { playlist.playerState == PlayerController.State.Finished }
        // The finished playlist still reports its last item as current.
        assertEquals(second, playlist.currentItem)
        playlist.release()
    }

    @Test
    fun theBackgroundServiceKeepsPlayingWhileNoViewIsAttached() {
        val context = RuntimeEnvironment.getApplication()
        // The view holds the controller first, and attachView later takes it from the view.
        val view = PlayerView(context)
        val controller = PlayerController(context)
        view.setPlayerController(controller)
        controller.openPlayer(PlayerConfig.Builder(server.url("/live/stream.mpd").toString()).get())
        waitFor { controller.playerState == PlayerController.State.Playing }
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        // onBind is called directly, and its result is cast to the service's Binder to reach
        // attachView and reconnect.
        val binder = service.onBind(Intent(context, PlayerService::class.java)) as PlayerService.Binder
        // Notification.Builder with a channel id needs API 26 or later.
        val notification = Notification.Builder(context, "playback").setContentTitle("Playing").build()

        // Attaching hands the controller to the service: the view loses it and video output is
        // turned off.
        binder.attachView(view, 7, notification, false, null)
        assertEquals(null, view.playerController)
        assertTrue(controller.isVideoDisabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A second of virtual time later, playback is still running without a view.
        assertEquals(PlayerController.State.Playing, controller.playerState)

        // reconnect returns the controller to the view, and video output comes back on.
        assertTrue(binder.reconnect(view))
        assertTrue(view.playerController === controller)
        assertTrue(!controller.isVideoDisabled)
        // Once the controller is back with the view, a second reconnect is expected to return
        // false.
        assertTrue(!binder.reconnect(view))
        controller.release()
    }
}
