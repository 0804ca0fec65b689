package com.quatefen.tv.ui.main.player

import android.net.Uri
import android.os.Looper
import android.view.View
import com.branovex.android.player.BehindLicenceCheck
import com.branovex.android.player.PlayerView
import com.quatefen.cabcommon.CabDialog
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.stubserver.BackendData
import com.quatefen.tv.AndroidHost
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.LocalBackend
import com.quatefen.tv.R
import com.quatefen.tv.appcore.socket.HandoverMessage
import com.quatefen.tv.cabdialogfactory.CabDialogFactory
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.player.PlayableAndInstructions
import com.quatefen.tv.player.PlayerInstructions
import com.quatefen.tv.player.PlayerTimeWindowData
import com.quatefen.tv.player.StartPosition
import com.quatefen.tv.player.WhenReady
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.video.Fullscreen
import com.quatefen.tv.video.MiniPlayer
import com.quatefen.tv.video.PlayerViewState
import com.quatefen.tv.video.Portrait
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * The player sheet's view model, built from the app's graph as the fragment component builds it,
 * against the local backend: its stream requests' outcomes, its start-over rules and its view states.
 */
@RunWith(AndroidHost::class)
class PlayerFragmentViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as DreiTvApplication
    private val graph = app.appComponent
    private val playerManager = graph.playerManager()
    private val viewModel = PlayerFragmentViewModel(
        graph.context(), graph.streamingUrlLoader(), graph.epgCache(), graph.myChannelInfoManager(),
        graph.broadpeakClient(), graph.clock(), playerManager, graph.dreiTvWebSocketManager(), graph.deviceId(),
        CabDialogFactory(graph.context()), graph.timeFormatter()
    )
    private val view = Sheet()

    /** The sheet as PlayerFragment is to the view model; like the fragment, it hands a started playable to the player manager. */
    private inner class Sheet : PlayerFragmentView {
        val started = ArrayList<Playable>()
        var outcomes = 0
        val viewStates = ArrayList<PlayerViewState>()
        var welcome = false
        var dialog: CabDialog? = null
        var toast: String? = null
        var shouldPlay: Boolean? = null
        var play = false
        override fun startStream(success: StreamLoadingResult.Success, whenReady: WhenReady) {
            started.add(success.playable)
            outcomes++
            if (play) playerManager.startStream(PlayableAndInstructions(success.playable, PlayerInstructions(success.response.url,
                success.response.drm, false, StartPosition.Default, whenReady, success.response.seekMode)), PlayerView(app))
            playerManager.updatePlayable(success.playable)
        }
        override fun startWelcome() { welcome = true; outcomes++ }
        override fun showDialog(cabDialog: CabDialog) { dialog = cabDialog; outcomes++ }
        override fun showToast(message: String) { toast = message }
        override fun updateShouldPlay(shouldPlay: Boolean) { this.shouldPlay = shouldPlay }
        override fun onViewStateUpdate(playerViewState: PlayerViewState) { viewStates.add(playerViewState) }
        override fun stopStream() = Unit
        override fun updateMediaDescription(program: Program?, channel: Channel?, updateImmediately: Boolean) = Unit
        override fun onMyChannelInfoUpdate(channel: Channel) = Unit
        override fun onUserChannelListUpdate(channelList: List<Channel>) = Unit
        override fun onUpdateProgramList(programList: List<Program>) = Unit
        override fun onUpdateDeviceList(deviceList: List<HandoverMessage.Connected.Device>) = Unit
        override fun toggleFullscreen() = Unit
        override fun updatePlayerWindowData(program: Program?, playerTimeWindowData: PlayerTimeWindowData?) = Unit
        override fun seekTo(ms: Long) = Unit
        override fun seekToForce(ms: Long) = Unit
        override fun seekTo(seekToDate: Instant) = Unit
    }

    private fun channel(id: String, type: Channel.Type = Channel.Type.TV) =
        Channel(ChannelId(id), id, 1, included = true, catchupSupported = true, logo = Logo(Uri.EMPTY, Uri.EMPTY), preview = Uri.EMPTY, type = type)

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    /** Requests [playable] and waits until the request has ended. */
    private fun request(playable: Playable, whenReady: WhenReady = WhenReady.PLAY) {
        val before = view.outcomes
        viewModel.requestStream(playable, whenReady)
        waitFor { view.outcomes > before }
    }

    private fun signInPaying() {
        LocalBackend.server.users["viewer"] = BackendData.User("viewer", "pw", null, BackendData.Subscription("basic", "ACTIVE"))
        graph.accessControlManager().login("viewer", "pw").blockingGet()
        viewModel.attachView(view, null)
    }

    /** The player reporting its position: the program airing then becomes the current one. */
    private fun playerAt(hour: Int, minute: Int, title: String) {
        val at = ZonedDateTime.now(ZoneId.of("Europe/Vienna")).withHour(hour).withMinute(minute).withSecond(0).withNano(0).toInstant()
        viewModel.currentPosition.accept(at)
        waitFor { viewModel.currentlyPlayingProgram?.programTitle == title }
    }

    @Test
    fun aRequestStartsTheStreamAsksForAPurchaseShowsTheServersErrorAndRetries() {
        signInPaying()
        viewModel.initViewModel(channel("one"))
        assertEquals(LiveStream(ChannelId("one")), viewModel.currentFragmentPlayable)

        // a channel outside the subscription asks for the purchase
        request(LiveStream(ChannelId("kids")))
        assertTrue(view.welcome)
        // an unknown channel shows the server's message
        request(LiveStream(ChannelId("gone")))
        assertTrue(view.dialog!!.content.contains("No channel gone"))
        assertTrue(view.started.isEmpty())

        // a live stream plays even when asked to wait
        request(LiveStream(ChannelId("one")), WhenReady.PAUSE)
        assertEquals(listOf<Playable>(LiveStream(ChannelId("one"))), view.started)
        assertEquals(true, view.shouldPlay)
        assertFalse(viewModel.showProgressBar.get())
        assertFalse(viewModel.showRetry.get())

        // the player fails: retry shows, and requests the same stream again
        viewModel.onStreamingError()
        assertTrue(viewModel.showRetry.get())
        assertEquals(app.getString(R.string.dialog_retry), viewModel.retryText.get())
        viewModel.onRetryClicked(View(app))
        waitFor { view.started.size == 2 }
        assertEquals(LiveStream(ChannelId("one")), view.started[1])
        assertFalse(viewModel.showRetry.get())
    }

    @Test
    fun startOverBeginsAtTheProgramsBeginOnlyAndPausingKeepsItWhereAllowed() {
        signInPaying()
        viewModel.initViewModel(channel("one"))
        request(LiveStream(ChannelId("one")))

        // an hour's program can be started over
        playerAt(9, 30, "Harbour Lights")
        assertTrue(viewModel.startOverAvailableForCurrentProgram.get())
        val begin = viewModel.currentlyPlayingProgram!!.beginDate.toInstant()

        // a start over that misses the program's begin falls back to live
        request(StartOverStream(ChannelId("one"), begin.plusSeconds(300)))
        assertEquals(LiveStream(ChannelId("one")), view.started.last())

        request(StartOverStream(ChannelId("one"), begin, begin.plusSeconds(60)))
        assertEquals(StartOverStream(ChannelId("one"), begin, begin.plusSeconds(60)), view.started.last())
        // leaving the page keeps the start over at the last position the player reported
        viewModel.onPauseViewPagerFragment()
        assertEquals(StartOverStream(ChannelId("one"), begin, viewModel.currentPosition.value), viewModel.currentFragmentPlayable)

        // a six-hour program can't be started over: leaving the page goes back to live
        playerAt(3, 0, "Night Music")
        assertFalse(viewModel.startOverAvailableForCurrentProgram.get())
        viewModel.onPauseViewPagerFragment()
        assertEquals(LiveStream(ChannelId("one")), viewModel.currentFragmentPlayable)

        // a radio channel's page goes back to the radio stream
        viewModel.initViewModel(channel("radio1", Channel.Type.RADIO))
        viewModel.onPauseViewPagerFragment()
        assertEquals(RadioLiveStream(ChannelId("radio1")), viewModel.currentFragmentPlayable)
    }

    @Test
    fun theLivePlayersProgressFillsTheSeekBarOverTheProgramAiringThen() {
        // behind the player SDK's licence check, once the app's start has been refused, as LiveTvPlaybackTest begins
        BehindLicenceCheck.enter(app)
        try {
            signInPaying()
            viewModel.initViewModel(channel("one"))
            view.play = true
            request(LiveStream(ChannelId("one")))
            waitFor { viewModel.progressBarDuration.get() > 0 }

            // the bar spans the program airing at the player's date, from its begin to that date
            val program = viewModel.currentlyPlayingProgram!!
            val position = viewModel.currentPosition.value!!
            assertTrue(!position.isBefore(program.beginDate.toInstant()) && position.isBefore(program.endDate.toInstant()))
            assertEquals(program.duration.toMillis(), viewModel.progressBarDuration.get())
            assertEquals(position.toEpochMilli() - program.beginDate.toInstant().toEpochMilli(), viewModel.progressBarPosition.get())
            assertEquals(viewModel.progressBarPosition.get(), viewModel.progressBarBufferedPosition.get())
            assertEquals(graph.timeFormatter().timeWithSeconds(position), viewModel.currentProgressLabel.get())
        } finally {
            playerManager.dreiTvPlayer.closePlayer()
            BehindLicenceCheck.leave()
        }
    }

    @Test
    fun eachViewStateShowsItsContainersAndTheBadgeTellsLiveFromStartOver() {
        viewModel.attachView(view, null)
        playerManager.updateViewState(Fullscreen())
        waitFor { view.viewStates.lastOrNull() is Fullscreen }
        // the player's first state, closed, didn't reach the sheet
        assertEquals(listOf<PlayerViewState>(Fullscreen()), view.viewStates)
        assertTrue(viewModel.rvChannelsVisibility.get())
        assertFalse(viewModel.playerUiContainerVisibility.get() || viewModel.rvEpgChannelContainerVisibility.get())
        assertEquals(R.drawable.exo_controls_fullscreen_exit, viewModel.getToggleFullscreenIconSrc())

        playerManager.updateViewState(Portrait())
        waitFor { view.viewStates.lastOrNull() is Portrait }
        assertFalse(viewModel.rvChannelsVisibility.get())
        assertTrue(viewModel.playerUiContainerVisibility.get() && viewModel.rvEpgChannelContainerVisibility.get())
        assertEquals(R.drawable.exo_controls_fullscreen_enter, viewModel.getToggleFullscreenIconSrc())

        playerManager.updateViewState(MiniPlayer())
        waitFor { view.viewStates.lastOrNull() is MiniPlayer }
        assertTrue(viewModel.playerInfoContainerVisibility.get())
        assertFalse(viewModel.playerUiContainerVisibility.get() || viewModel.toolbarTvPlayerVisibility.get())
        assertEquals(1f, viewModel.playerInfoContainerAlpha.get())

        // dragging the sheet a quarter open cross-fades the info into the player's controls
        viewModel.updateViewsOnSlide(0.25f)
        assertTrue(viewModel.playerInfoContainerVisibility.get() && viewModel.playerUiContainerVisibility.get())
        assertEquals(0.75f, viewModel.playerInfoContainerAlpha.get())
        assertEquals(0.25f, viewModel.playerUiContainerAlpha.get())

        // the badge: plain while live, with the live icon to jump back while started over
        playerManager.updatePlayable(LiveStream(ChannelId("one")))
        waitFor { viewModel.liveBadgeDrawable.get() == null }
        playerManager.updatePlayable(StartOverStream(ChannelId("one"), Instant.now()))
        waitFor { viewModel.liveBadgeDrawable.get() != null }
    }
}
