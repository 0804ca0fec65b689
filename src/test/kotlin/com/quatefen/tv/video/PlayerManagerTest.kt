package com.quatefen.tv.video

import android.os.Looper
import com.branovex.android.player.BehindLicenceCheck
import com.branovex.android.player.PlayerView
import com.quatefen.stubserver.BackendData
import com.quatefen.tv.AndroidHost
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.LocalBackend
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates
import com.quatefen.tv.player.PlayableAndInstructions
import com.quatefen.tv.player.PlayerInstructions
import com.quatefen.tv.player.StartPosition
import com.quatefen.tv.player.WhenReady
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.OffsetDateTime
import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * PlayerManager as the app's graph hands it out, playing the streams the local backend gives a
 * paying user the way PlayerFragment joins them, behind the player SDK's licence check:
 * its view states and its stream reports.
 */
@RunWith(AndroidHost::class)
class PlayerManagerTest {
    private val app = RuntimeEnvironment.getApplication() as DreiTvApplication
    private val graph = app.appComponent
    private val playerManager = graph.playerManager()
    private val server = LocalBackend.server
    private val viewer = BackendData.User("viewer", "pw", null, BackendData.Subscription("plus", "ACTIVE"))
    private val states = playerManager.dreiTvPlayer.dreiTvPlayerStatesFlowable.filter { it !is DreiTvPlayerStates.ProgressUpdate }.test()

    @Before
    fun setUp() {
        // The app's start had the SDK refuse this host; the test begins behind the licence check.
        BehindLicenceCheck.enter(app)
        server.users["viewer"] = viewer // paying, set by the test alone
        graph.accessControlManager().login("viewer", "pw").blockingGet()
    }

    @After
    fun tearDown() {
        BehindLicenceCheck.leave()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out: ${states.values()}")
    }

    /** What PlayerFragment.startStream does with the stream the app's loader got for [playable]. */
    private fun play(playable: Playable, endedByTheServer: Boolean = false) {
        val result = graph.streamingUrlLoader().getStreamingUrlForPlayable(playable).test()
        waitFor { result.valueCount() == 1 }
        val success = result.values().single() as StreamLoadingResult.Success
        val response = success.response
        val instructions = PlayerInstructions(response.url, response.drm, response.streamReportEnabled,
            StartPosition.SeekToRelative(Duration.ofMillis(response.initialSeekPositionInMs)), WhenReady.PLAY,
            response.seekMode, response.adWindows, response.viewedWindows)
        if (endedByTheServer) graph.broadpeakClient().sendStreamTeardown(response.url.value).blockingGet().close()
        val playing = states.valueCount()
        playerManager.startStream(PlayableAndInstructions(playable, instructions), PlayerView(app))
        playerManager.updatePlayable(playable)
        playerManager.initializeAndStartNewStreamReport(response.streamReportEnabled, success.requestTimeStamp, response.url, response.qualityId)
        waitFor { states.values().drop(playing).any { it == DreiTvPlayerStates.Playing(true) || it is DreiTvPlayerStates.PlayerError } }
    }

    private fun playLive(channel: String) = play(LiveStream(ChannelId(channel)))

    @Test
    fun anotherChannelOrPlaybackTypeIsAnotherStreamToRequest() {
        val one = LiveStream(ChannelId("one"))
        assertEquals(true, one isNot LiveStream(ChannelId("two")))
        assertEquals(true, one isNot yesterdaysProgram())
        assertEquals(false, one isNot LiveStream(ChannelId("one")))
    }

    /** Yesterday's one-hour 09:00 program on channel one, with catch-up on since before it. */
    private fun yesterdaysProgram(): CatchupStream {
        viewer.catchup = BackendData.Switch(true, OffsetDateTime.now(server.data.zone).minusDays(2))
        val day = LocalDate.now(server.data.zone).minusDays(1)
        return CatchupStream(BroadcastId("one-harbour@$day"), ChannelId("one"),
            startDate = Instant.ofEpochSecond(day.atTime(9, 0).atZone(server.data.zone).toEpochSecond()))
    }

    @Test
    fun aPlayingChannelGoesPortraitFullscreenMiniPipAndClosed() {
        val viewStates = playerManager.currentViewStateFlowable.test()
        val playables = playerManager.currentPlayableFlowable.test()
        playLive("one")

        playerManager.updateViewState(Portrait())
        playerManager.toggleUiVisibility()
        playerManager.updateViewState(Fullscreen(uiVisible = false))
        playerManager.applyUiVisibility(true)
        playerManager.updateViewState(MiniPlayer())
        playerManager.toggleUiVisibility()
        playerManager.updateViewState(Pip())
        playerManager.applyUiVisibility(true)
        playerManager.closePlayer()
        playerManager.applyUiVisibility(true)

        // Portrait and full screen show and hide their controls (the sheet stays where it is);
        // the mini player, PiP and a closed player have none to show.
        assertEquals(listOf(Closed(), Portrait(), Portrait(false, false), Fullscreen(false), Fullscreen(true, false),
            MiniPlayer(), MiniPlayer(), Pip(), Pip(), Closed(), Closed()), viewStates.values())
        assertEquals(listOf(None, LiveStream(ChannelId("one")), None), playables.values())
    }

    @Test
    fun closingClosesThePlayerItselfOnlyForACatchupStream() {
        // A live stream is left to its player page, which stops it.
        playLive("one")
        playerManager.closePlayer()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, DreiTvPlayerStates.Close in states.values())

        play(yesterdaysProgram())
        playerManager.closePlayer()
        waitFor { DreiTvPlayerStates.Close in states.values() }
        assertEquals(None, playerManager.currentlyPlaying)
    }

    /** The channel, completion and event types of each report the backend received. */
    private fun receivedReports() = viewer.streamReports.map { JSONObject(it) }.map { report ->
        val events = report.getJSONArray("streamEvents")
        Triple(report.getString("channelId"), report.getInt("completion"), List(events.length()) { events.getJSONObject(it).getString("type") })
    }

    /** Swiping to another channel, as PlayerFragment does: the old page stops its stream, the new one plays. */
    private fun switchTo(channel: String) {
        playerManager.dreiTvPlayer.stopStream()
        playLive(channel)
    }

    @Test
    fun aStreamsReportWithItsEventsReachesTheBackendWhenTheNextStreamStarts() {
        viewer.metrics = BackendData.Switch(true, null) // the user's streaming-metrics switch
        playLive("one")
        playerManager.dreiTvPlayer.pause()
        waitFor { DreiTvPlayerStates.Playing(false) in states.values() }

        switchTo("two")
        waitFor { viewer.streamReports.isNotEmpty() }

        assertEquals(listOf(Triple("one", 1000, listOf("RequestingStream", "ResponseStream", "Stalling",
            "ReadyToStream", "Play", "ReadyToStream", "Pause", "EndStream"))), receivedReports())
    }

    @Test
    fun onlyStreamsTheBackendAsksReportsForAreReported() {
        // Off: nothing is recorded or sent.
        playLive("one")
        switchTo("two")
        // Switched on: the report begins with the next stream.
        viewer.metrics = BackendData.Switch(true, null)
        switchTo("news24")
        switchTo("one")
        // Switched off: the open report is still closed and sent; the next stream has none.
        viewer.metrics = BackendData.Switch(false, null)
        switchTo("two")
        switchTo("one")
        waitFor { viewer.streamReports.size == 2 }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("news24", "one"), receivedReports().map { it.first })
    }

    @Test
    fun aStreamTheServerHasEndedIsReportedWithItsError() {
        viewer.metrics = BackendData.Switch(true, null)
        play(LiveStream(ChannelId("one")), endedByTheServer = true) // its manifest is gone
        switchTo("two")
        waitFor { viewer.streamReports.isNotEmpty() }

        val events = JSONObject(viewer.streamReports.single()).getJSONArray("streamEvents")
        assertEquals(listOf("RequestingStream", "ResponseStream", "Stalling", "Error", "EndStream"),
            List(events.length()) { events.getJSONObject(it).getString("type") })
        assertEquals(true, "Response code 404" in events.getJSONObject(3).getString("eventSpecificValue"))
    }

    @Test
    fun seeksAreReportedWhereAllowedAndACatchupReportTellsHowMuchWasWatched() {
        viewer.metrics = BackendData.Switch(true, null)
        playLive("news24") // can't be started over
        playerManager.dreiTvPlayer.seekTo(0L)
        playerManager.dreiTvPlayer.stopStream()
        play(yesterdaysProgram())
        playerManager.dreiTvPlayer.seekTo(1_800_000L) // half of the hour
        waitFor { states.values().takeLastWhile { it !is DreiTvPlayerStates.Seeking }.contains(DreiTvPlayerStates.Playing(true)) }
        // Closed as CatchupActivity closes it: the stream stops, then the playable is cleared.
        playerManager.dreiTvPlayer.stopStream()
        playerManager.updatePlayable(None)
        waitFor { viewer.streamReports.size == 2 }

        val (live, catchup) = receivedReports()
        assertEquals(Triple("news24", 1000, false), Triple(live.first, live.second, "Seek" in live.third))
        assertEquals(Triple("one", 500, true), Triple(catchup.first, catchup.second, "Seek" in catchup.third))
        assertEquals("EndStream", catchup.third.last())
    }
}
