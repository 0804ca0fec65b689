/*
 * Drives one PlayerController at a time and turns its callbacks into DreiTvPlayerStates events,
 * which subscribers read through dreiTvPlayerStatesFlowable. startStream builds a fresh controller
 * with its listeners, resets all per-stream state from the PlayerInstructions and opens the
 * player; stopStream or closePlayer reports a final Stop and releases it. Every position seek
 * passes seekTo, which applies the instructions' seek mode, then the absolute-start adapter, whose
 * callback lands in reallySeekTo to clamp and apply it. While playing, each accepted position tick
 * rebuilds playerTimeWindowData from the ad windows and from viewed windows grown out of the
 * positions actually played. When ad skipping is forbidden, those windows cap forward seeks.
 */
package com.quatefen.tv.player

import android.content.Context
import com.branovex.android.player.AbrConfiguration
import com.branovex.android.player.AbstractPlayerListener
import com.branovex.android.player.PlayerConfig
import com.branovex.android.player.PlayerController
import com.branovex.android.player.PlayerView
import com.branovex.android.player.exceptions.BranovexPlayerException
import com.branovex.sdk.thumbs.ThumbnailProvider
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.errors.pseudoStacktrace
import com.quatefen.time.duration.SafeDuration
import com.quatefen.time.isBetweenStartInclusiveEndExclusive
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.PlayerTimeWindow
import com.quatefen.tv.core.model.PlayerTimeWindow.Viewed
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.SeekMode.FORBIDDEN
import com.quatefen.tv.core.model.SeekMode.FORBIDDEN_TO_SKIP_ADS
import com.quatefen.tv.core.model.SeekMode.UNRESTRICTED
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.core.model.normalizePlayerTimeWindows
import com.quatefen.tv.numberformatting.formatted
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.Close
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.Finished
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.PlayerError
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.Playing
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.Preparing
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.ProgressUpdate
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.Seeking
import com.quatefen.tv.player.DreiTvPlayer.DreiTvPlayerStates.Stop
import com.quatefen.tv.player.StartPosition.Default
import com.quatefen.tv.player.StartPosition.SeekToAbsolute
import com.quatefen.tv.player.StartPosition.SeekToRelative
import com.quatefen.tv.player.WhenReady.PAUSE
import com.quatefen.tv.player.WhenReady.PLAY
import com.quatefen.tv.player.branovex.DrmTodayConfigurationFactory
import com.quatefen.tv.player.branovex.PlayerControllerAbsoluteStreamStartAdapter
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import com.quatefen.tv.player.currenttimeline.CurrentTimeline.Set
import com.quatefen.tv.player.currenttimeline.CurrentTimeline.Unset
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.quatefen.tv.player.socket.WebSocketEventPlayerListener
import com.quatefen.tv.player.socket.WebSocketEventSender
import com.google.android.exoplayer2.C
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import timber.log.Timber

const val MS_TO_LIVE_EDGE = 30000L

@PerApplication
class DreiTvPlayer @Inject constructor(
    @ApplicationContext val context: Context,
    private val webSocketEventSender: WebSocketEventSender,
    drmTodayEnvironment: DrmTodayEnvironment
) : WebSocketEventPlayerListener.CurrentPlayableProvider {

    /**
     * FAST_FORWARD_MS and REWIND_MS are the relative jumps used by fastForward and rewind, in the
     * same milliseconds as currentProgressInMs.
     */
    companion object {
        const val FAST_FORWARD_MS = 30_000L
        const val REWIND_MS = 10_000L
        const val FAST_FORWARD_SECONDS = 30L
        const val REWIND_SECONDS = 10L
        const val START_OVER_MAX_DURATION = 240L
    }

    /**
     * Events published on dreiTvPlayerStates; ProgressUpdate is the only one that reaches
     * subscribers even when it equals the previous event.
     */
    sealed class DreiTvPlayerStates {

        /**
         * currentProgressDate is null while the timeline is unset, and playerTimeWindowData is
         * null until updatePlayerTimeWindowData has built it for the current stream.
         */
        data class ProgressUpdate(
            val currentProgressInMs: Long,
            val durationInMs: Long,
            val currentProgressDate: Instant?,
            val playerTimeWindowData: PlayerTimeWindowData?
        ) : DreiTvPlayerStates()

        data class BitrateUpdate(val currentBitrate: Int) : DreiTvPlayerStates()

        data class PlayerError(val exception: Exception) : DreiTvPlayerStates()

        object Preparing : DreiTvPlayerStates()
        data class Playing(val playWhenReady: Boolean) : DreiTvPlayerStates()
        sealed class Seeking : DreiTvPlayerStates() {
            /**
             * Carries the absolute position read just before the controller is moved, so listeners
             * know where the jump started.
             */
            data class Successful(val positionBeforeSeeking: Instant) : Seeking()
            /**
             * Emitted when the seek mode refuses a seek; the millisecond seekTo follows it with
             * either a ProgressUpdate or a seek to the cap, while the Instant seekTo may follow it
             * with nothing.
             */
            object NotAllowed : Seeking()
        }

        /**
         * Final report built by stopStream: completion is per mille of duration, e.g. 30,000 of
         * 120,000 gives 250, and it is 1000 when duration is not positive.
         */
        data class Stop(
            val currentProgressDate: Instant,
            val currentProgressInMs: Long,
            val durationInMs: Long,
            val completion: Int,
            val streamReportGeneralError: String?
        ) : DreiTvPlayerStates()

        object Finished : DreiTvPlayerStates()
        object Close : DreiTvPlayerStates()

        object AudioFocusLost : DreiTvPlayerStates()
    }

    /**
     * Set by startStream and read through CurrentPlayableProvider by the
     * WebSocketEventPlayerListener registered there; updatePlayerTimeWindowData also picks the
     * window data type from it.
     */
    override var currentPlayable: Playable = None
    /**
     * Replaced by a new controller in each startStream; the one created here has no listeners and
     * only serves the getters until then.
     */
    private var playerController: PlayerController = PlayerController(context)
    /**
     * Instructions of the current stream; the !! uses in startStream rely on the assignment made
     * just before them.
     */
    var playerInstructions: PlayerInstructions? = null
    private val streamQualityLoggingListener = StreamQualityLoggingListener()
    private val firstFrameRenderedListener = FirstFrameRenderedListener()
    private val drmTodayConfigurationFactory = DrmTodayConfigurationFactory(drmTodayEnvironment)

    /**
     * PublishRelay hands each event only to the subscribers present at accept time and replays
     * nothing to late subscribers.
     */
    val dreiTvPlayerStates = PublishRelay.create<DreiTvPlayerStates>()
    /**
     * The comparer treats two consecutive equal states as duplicates unless they are
     * ProgressUpdate, so a repeated Playing(true) is dropped while identical progress ticks still
     * pass; LATEST keeps only the newest item for a slow consumer, and share() multicasts one
     * upstream subscription.
     */
    val dreiTvPlayerStatesFlowable: Flowable<DreiTvPlayerStates> = dreiTvPlayerStates
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged({ old, new -> new !is ProgressUpdate && old == new }) //always let progress updates through
        .doOnNext { state -> "dreiTvPlayerState update after: $state --- ${Thread.currentThread()}" }
        .share()

    /**
     * Both this and currentBitrate are reset to 0 by every startStream.
     */
    var totalDroppedFrames = 0
    var currentBitrate = 0
    /**
     * Built on the first accepted tick with a set timeline, refreshed on every later tick and
     * cleared by startStream.
     */
    var playerTimeWindowData: PlayerTimeWindowData? = null
    /**
     * Viewed windows of the current stream, seeded from the instructions and grown by
     * updatePlayerTimeWindowData.
     */
    private var currentViewedWindows: List<Viewed> = emptyList()
    /**
     * Window currently being extended by playback; null until the first accepted tick after
     * startStream.
     */
    private var currentViewedWindow: Viewed? = null
    /**
     * Holds the last fatal player error text until stopStream puts it into a Stop event and clears
     * it.
     */
    private var streamReportGeneralError: String? = null
    /**
     * False after startStream and after every applied seek, true once the controller reports
     * Playing; while false, position ticks are ignored, so ticks between a seek and resumed
     * playback neither emit progress nor extend viewed windows.
     */
    private val playerHasResumedPlaybackSinceLastSeekTo = AtomicBoolean(false)

    /**
     * The controller position is divided by 1000 here while reallySeekTo multiplies targets by
     * 1000, so both conversions must change together.
     */
    val currentProgressInMs: Long
        get() = playerController.position / 1000

    /**
     * Same /1000 scaling as currentProgressInMs; calculateSeekToMs and the Stop completion both
     * rely on it.
     */
    val duration: Long
        get() = playerController.duration / 1000

    val playerState: PlayerController.State
        get() = playerController.playerState

    /**
     * Nullable: the controller may have no ThumbnailProvider component.
     */
    val thumbnailProvider: ThumbnailProvider?
        get() = playerController.getComponent(ThumbnailProvider::class.java)

    /**
     * The adapter's callback is the only caller of reallySeekTo, so a seek takes effect only when
     * the adapter calls back here.
     */
    val playerControllerAbsoluteStreamStartAdapter = PlayerControllerAbsoluteStreamStartAdapter(object : PlayerControllerAbsoluteStreamStartAdapter.Callback {
        override fun seekTo(seekToMs: Long) {
            reallySeekTo(seekToMs)
        }
    })


    /**
     * Extends the open viewed window with the current absolute position, tolerating 5 s beyond
     * either edge. Example: with a window from 0 s to 300 s, a position of 303 s gives 0–303 s; a
     * position of 310 s falls outside the band, so the old window is appended to viewedWindowsTmp
     * and a zero-length window at 310 s is returned. With no open window, a zero-length one starts
     * at the position.
     */
    private fun calculateCurrentViewedWindow(viewedWindowsTmp: MutableList<Viewed>, dreiTvCurrentTimeline: Set): Viewed {
        val viewedWindow = dreiTvCurrentTimeline.resolveToAbsolute(currentProgressInMs)
        return (currentViewedWindow?.let { cuViewedWindow ->
            val cuViewedS = cuViewedWindow.start.minusSeconds(5)
            val cuViewedE = cuViewedWindow.end.plusSeconds(5)

            when {
                !viewedWindow.isBetweenStartInclusiveEndExclusive(cuViewedS, cuViewedE) -> {
                    //add cuViewedWindow to viewed list - create new viewedWindow with start = end
                    viewedWindowsTmp.add(cuViewedWindow)
                    Viewed(viewedWindow, viewedWindow)
                }
                viewedWindow.isAfter(cuViewedWindow.end) -> cuViewedWindow.copy(end = viewedWindow)
                viewedWindow.isBefore(cuViewedWindow.start) -> cuViewedWindow.copy(start = viewedWindow)
                else -> cuViewedWindow
            }
        } ?: Viewed(viewedWindow, viewedWindow))
    }

    /**
     * Walks the windows in list order and stops at the first relevant one. If that window contains
     * the current date, the cap is the current date itself; if it starts at or after the current
     * date, the cap is its start; with no match the cap is Instant.MAX. Because the first match
     * wins, an earlier window placed later in the list is not considered.
     */
    private fun maxSeekToDate(windows: List<PlayerTimeWindow>, currentProgressDate: Instant, seekToDate: Instant): Instant {
        windows.forEach { window ->
            val windowContainsEffectiveSeekToDateA = window.contains(currentProgressDate)
            val windowContainsEffectiveSeekToDateB = window.start >= currentProgressDate
            when {
                windowContainsEffectiveSeekToDateA -> return currentProgressDate
                windowContainsEffectiveSeekToDateB -> return window.start
            }
        }
        return Instant.MAX
    }

    /**
     * Millisecond counterpart of maxSeekToDate over LongRanges. Example: with range
     * 60,000..90,000, current 30,000 gives 60,000; current 70,000 gives 70,000 because it lies
     * inside the range; current 95,000 matches no range and gives Long.MAX_VALUE.
     */
    private fun maxSeekToMs(windowsLongRanges: List<LongRange>, currentProgressInMs: Long, seekToMs: Long): Long {
        val maxSeekToMs = windowsLongRanges.firstOrNull { adWindow ->
            val maxProgressPositionIsInWindow = adWindow.contains(currentProgressInMs)
            val seekToMsIsAfterAdWindow = adWindow.first >= currentProgressInMs

            maxProgressPositionIsInWindow || seekToMsIsAfterAdWindow
        }?.let {
            if (it.contains(currentProgressInMs)) {
                currentProgressInMs
            } else {
                it.first
            }
        } ?: Long.MAX_VALUE

        return maxSeekToMs
    }

    /**
     * Goes through seekTo, so the seek mode can refuse or cap the jump.
     */
    fun fastForward() {
        seekTo(currentProgressInMs + FAST_FORWARD_MS)
    }

    /**
     * A target below 0 is clamped to 0 by calculateSeekToMs if the seek reaches reallySeekTo.
     */
    fun rewind() {
        seekTo(currentProgressInMs - REWIND_MS)
    }

    /**
     * Must be called for each new stream: it swaps in a new controller, resets everything tied to
     * the previous stream and only then calls openPlayer, so all listeners are registered before
     * the player is opened.
     */
    fun startStream(playableAndInstructions: PlayableAndInstructions, playerView: PlayerView) {
        "Starting stream playable: ${playableAndInstructions.playable}\nwith instructions: ${playableAndInstructions.instructions}"

        // The WebSocketEventPlayerListener receives this controller, the adapter and this player
        // as the provider of currentPlayable.
        playerController = PlayerController(context).apply {
            addPlayerListener(playerListener)
            addTimelineListener(playerControllerAbsoluteStreamStartAdapter)
            addPlayerListener(WebSocketEventPlayerListener(webSocketEventSender, this, playerControllerAbsoluteStreamStartAdapter, this@DreiTvPlayer))
            addFormatChangeListener(streamQualityLoggingListener)
            addVideoRendererListener(firstFrameRenderedListener)
        }
        // Position ticks stay ignored until the new stream reports Playing.
        playerHasResumedPlaybackSinceLastSeekTo.set(false)
        playerControllerAbsoluteStreamStartAdapter.reset()

        playerInstructions = playableAndInstructions.instructions
        currentPlayable = playableAndInstructions.playable
        playerTimeWindowData = null
        // Seeds tracking with the instructions' viewed windows, or with an empty list when there
        // are no instructions.
        currentViewedWindows = playerInstructions?.viewedWindows?.toMutableList() ?: mutableListOf()
        currentViewedWindow = null
        currentBitrate = 0
        totalDroppedFrames = 0

        streamReportGeneralError = null

        // Binds the new controller to the view before the player is opened.
        playerView.setPlayerController(playerController)

        PlayerConfig.Builder(playerInstructions!!.streamingUrl.value)
            .apply {
                when (val startPosition = playerInstructions!!.startPosition) {
                    is SeekToRelative -> {
                        val startPositionMs = startPosition.duration.toMillis()
                        // The relative start is multiplied by 1000, the same scale reallySeekTo
                        // uses, except that 0 becomes 1. Example: 90 s is 90,000 ms and is passed
                        // as 90,000,000; 0 s is passed as 1.
                        val startPositionMsAdapted = if (startPositionMs == 0L) 1L else startPositionMs * 1000
                        setPositionToPlay(startPositionMsAdapted)
                    }
                    is SeekToAbsolute -> {
                        // Absolute starts go to the adapter, which was reset above, instead of
                        // into the config.
                        playerControllerAbsoluteStreamStartAdapter.seekTo(startPosition.instant)
                    }
                    Default -> {
                        //nothing
                    }
                }
            }
            .apply {
                val streamDrmAuthInfo = playerInstructions!!.streamDrmAuthInfo
                streamDrmAuthInfo?.let {
                    // DRM is configured only when the instructions carry auth info.
                    setDrmConfiguration(drmTodayConfigurationFactory.buildDrmTodayConfiguration(streamDrmAuthInfo))
                }
            }
            .apply {
                // PAUSE opens the stream without starting playback.
                setStartPlaying(
                    when (playerInstructions!!.whenReady) {
                        PLAY -> true
                        PAUSE -> false
                    }
                )
            }
            .apply {
                val abrConfiguration = AbrConfiguration.Builder().apply {
                    // Quality may rise only after 4 s, and the first selection is capped at a
                    // bitrate of 2,000,000.
                    setMinDurationForQualityIncrease(4L, TimeUnit.SECONDS)
                    setMaxInitialBitrate(2_000_000L)
                }.get()
                setAbrConfiguration(abrConfiguration)
            }
            .get()
            .let {
                playerController.openPlayer(it)
            }
    }

    fun closePlayer() {
        // Close is emitted after Stop, so subscribers see the final report first.
        stopStream()

        dreiTvPlayerStates.accept(Close)
    }

    fun stopStream() {
        // Stop is emitted only once a timeline is set, because its absolute date is resolved from
        // that timeline; the controller is paused and released in either case.
        val streamCurrentTimeline = playerControllerAbsoluteStreamStartAdapter.currentTimeline
        if (streamCurrentTimeline is Set) {
            dreiTvPlayerStates.accept(Stop(
                streamCurrentTimeline.resolveToAbsolute(currentProgressInMs),
                currentProgressInMs,
                duration,
                if (duration > 0)
                    ((currentProgressInMs * 1000) / duration).toInt() else 1000,
                streamReportGeneralError
            ))

            // Cleared so the same error is not reported again with a later Stop.
            streamReportGeneralError = null
        }

        playerController.pausePlayback()
        playerController.release()
    }

    /**
     * Bypasses the seek mode entirely; seekTo uses it once a seek is allowed.
     */
    fun seekToForcePosition(seekToMs: Long) {
        playerControllerAbsoluteStreamStartAdapter.seekTo(seekToMs)
    }

    /**
     * UNRESTRICTED passes the target through; FORBIDDEN refuses it and re-emits the current
     * progress; FORBIDDEN_TO_SKIP_ADS allows any backward seek but caps forward seeks at the next
     * ad window not yet viewed.
     */
    fun seekTo(seekToMs: Long) {
        // The elvis branch runs only when no instructions are set, since seekMode itself is
        // non-nullable; such seeks are forced.
        playerInstructions?.seekMode?.let { seekModeEnum ->

            when (seekModeEnum) {
                UNRESTRICTED -> seekToForcePosition(seekToMs)
                FORBIDDEN -> {
                    dreiTvPlayerStates.accept(Seeking.NotAllowed)

                    //force progress update
                    val currentProgressInMs = currentProgressInMs
                    // The date adds whole seconds only, e.g. 90,500 ms adds 90 s, and it is null
                    // while the timeline is unset; the same derivation is repeated below and in
                    // sendProgressUpdate.
                    val currentProgressDate = (playerControllerAbsoluteStreamStartAdapter.currentTimeline as? Set)?.startDate?.plusSeconds(currentProgressInMs / 1000)
                    dreiTvPlayerStates.accept(ProgressUpdate(this.currentProgressInMs, duration, currentProgressDate, playerTimeWindowData))
                }
                FORBIDDEN_TO_SKIP_ADS -> {
                    val currentProgressInMs = currentProgressInMs
                    val currentProgressDate = (playerControllerAbsoluteStreamStartAdapter.currentTimeline as? Set)?.startDate?.plusSeconds(currentProgressInMs / 1000)
                    //everything before that is not forbidden because it does not include ads in ad windows

                    when {
                        seekToMs < currentProgressInMs -> {
                            seekToForcePosition(seekToMs)
                        }
                        else -> {
                            // Without window data the cap is 0, so every forward seek is refused
                            // until the first tick builds it. Example: at current 30,000 with an
                            // unviewed ad range 60,000..90,000, a target of 50,000 is applied,
                            // while a target of 120,000 is refused and playback jumps to 60,000.
                            // At current 70,000, inside the range, the cap is 70,000, so a forward
                            // target only yields NotAllowed and a progress update.
                            val maxSeekToMs = playerTimeWindowData?.adMinusViewedWindowsRelative?.let { adMinusViewed ->
                                maxSeekToMs(adMinusViewed, currentProgressInMs, seekToMs)
                            } ?: 0L

                            "maxSeekToMs: $maxSeekToMs -- currentProgressInMs: $currentProgressInMs"
                            when {
                                //user wants to seek to position that is before maxSeekToMs
                                seekToMs < maxSeekToMs -> {
                                    seekToForcePosition(seekToMs)
                                }
                                else -> {
                                    dreiTvPlayerStates.accept(Seeking.NotAllowed)
                                    when {
                                        //current progress is smaller than the first adWindow -> go back to
                                        //equivalent position to the first adWindow
                                        currentProgressInMs < maxSeekToMs -> {
                                            seekToForcePosition(maxSeekToMs)
                                        }
                                        else -> {
                                            //don't seekTo, but force progress update
                                            dreiTvPlayerStates.accept(ProgressUpdate(currentProgressInMs, duration, currentProgressDate, playerTimeWindowData))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } ?: seekToForcePosition(seekToMs)
    }


    /**
     * Instant counterpart of seekTo(Long). FORBIDDEN only emits NotAllowed, with no progress
     * update. In FORBIDDEN_TO_SKIP_ADS, missing window data sets the cap to the current date, so a
     * forward seek is refused and nothing else happens.
     */
    fun seekTo(seekToDate: Instant) {
        playerInstructions?.seekMode?.let { seekModeEnum ->

            when (seekModeEnum) {
                UNRESTRICTED -> seekToForcePosition(seekToDate)
                FORBIDDEN -> {
                    dreiTvPlayerStates.accept(Seeking.NotAllowed)
                }
                FORBIDDEN_TO_SKIP_ADS -> {
                    //everything before that is not forbidden because it does not include ads in ad windows

                    when (val playerCurrentTimeline = playerControllerAbsoluteStreamStartAdapter.currentTimeline) {
                        is Set -> {
                            val currentProgressDate = playerCurrentTimeline.resolveToAbsolute(currentProgressInMs)
                            when {
                                //user wants to seek to position that is before the current progress
                                seekToDate < currentProgressDate -> {
                                    seekToForcePosition(seekToDate)
                                }
                                else -> {
                                    val allAdAndViewedWindows = playerTimeWindowData?.adMinusViewedWindows
                                    // Uses the PlayerTimeWindow list rather than the LongRange
                                    // list used by the millisecond seekTo; the cap rules are those
                                    // of maxSeekToDate.
                                    val maxSeekToDate = allAdAndViewedWindows?.let { maxSeekToDate(it, currentProgressDate, seekToDate) } ?: currentProgressDate


                                    "maxSeekToDate: $maxSeekToDate -- currentProgressDate: $currentProgressDate"
                                    when {
                                        //user wants to seek to position that is before maxSeekToDate
                                        seekToDate < maxSeekToDate -> {
                                            seekToForcePosition(seekToDate)
                                        }
                                        else -> {
                                            dreiTvPlayerStates.accept(DreiTvPlayerStates.Seeking.NotAllowed)
                                            when {
                                                //current progress is smaller than the first adWindow -> go back to
                                                //equivalent position to the first adWindow
                                                currentProgressDate < maxSeekToDate -> {
                                                    // Jumps to the start of the next unviewed ad window
                                                    // when playback has not reached it yet.
                                                    seekToForcePosition(maxSeekToDate)
                                                }
                                                else -> {
                                                    doNothing()
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }
                        is Unset -> TODO("I don't think this should happen - if you want to seek before timeline is available you should use seekToForcePosition")
                    }.exhaustive
                }
            }
        } ?: seekToForcePosition(seekToDate)
    }

    /**
     * Runs when the adapter calls back with a relative target. A target equal to the current
     * position, which calculateSeekToMs returns as -1, is dropped without any event. Otherwise it
     * suppresses ticks until Playing returns, reports Successful with the position read before
     * moving, moves the controller and emits a ProgressUpdate that carries the target rather than
     * a re-read position.
     */
    private fun reallySeekTo(seekToMs: Long) {
        val effectiveSeekToMs = calculateSeekToMs(seekToMs)
        if (effectiveSeekToMs != -1L) {
            playerHasResumedPlaybackSinceLastSeekTo.set(false)

            when (val dreiTvCurrentTimeline = dreiTvCurrentTimeline()) {
                is Set -> {
                    dreiTvPlayerStates.accept(
                        Seeking.Successful(
                            dreiTvCurrentTimeline.resolveToAbsolute(currentProgressInMs)
                        )
                    )
                }
                is Unset -> {
                    doNothing()
                }
            }.exhaustive

            "effectiveSeekToMs: ${effectiveSeekToMs.formatted()}"

            // Scaled by 1000, the inverse of the /1000 in currentProgressInMs.
            playerController.setPosition(effectiveSeekToMs * 1000)

            val playerCurrentTimeline = playerControllerAbsoluteStreamStartAdapter.currentTimeline
            val currentProgressDate = (playerCurrentTimeline as? Set)?.startDate?.plusSeconds(currentProgressInMs / 1000)
            dreiTvPlayerStates.accept(ProgressUpdate(effectiveSeekToMs, duration, currentProgressDate, playerTimeWindowData))
        }
    }

    /**
     * Clamps to the range from 0 to duration, e.g. -5,000 gives 0, and 700,000 with a duration of
     * 600,000 gives 600,000; the upper clamp is skipped while the controller's raw duration is
     * negative. Returns -1 when the clamped target equals the current position; since a clamped
     * target is never negative, -1 cannot be mistaken for one.
     */
    private fun calculateSeekToMs(seekToMs: Long): Long {
        val durationSafe = duration
        val seekTo = when {
            seekToMs < 0 -> 0L
            seekToMs > durationSafe && playerController.duration >= 0 -> durationSafe
            else -> seekToMs
        }
        "seekToMs: $seekTo (currentProgress: $currentProgressInMs duration: $duration maxDuration: $durationSafe)"

        return if (seekTo == currentProgressInMs) -1 else seekTo
    }

    fun pause() {
        playerController.pausePlayback()
    }

    fun play() {
        playerController.startPlayback()
    }

    /**
     * Registered on every controller that startStream builds.
     */
    val playerListener = object : AbstractPlayerListener() {
        override fun onPlaybackPositionChanged(playbackPositionMs: Long) {
            "onPlaybackPositionChanged: $playbackPositionMs"

            // Ticks between a seek or stream start and the next Playing state are skipped
            // entirely.
            if (playerHasResumedPlaybackSinceLastSeekTo.get()) {
                updatePlayerTimeWindowData()
                sendProgressUpdate()
            }
        }

        override fun onError(error: BranovexPlayerException) {
            Timber.e(error, "isPlayerError")

            //only errors are reported as player errors
            if (error.severity == BranovexPlayerException.SEVERITY_ERROR) {
                streamReportGeneralError = pseudoStacktrace(error)

                dreiTvPlayerStates.accept(PlayerError(error))
            }
        }

        override fun onStateChanged(state: PlayerController.State) {
            "onStateChanged: $state"

            when (state) {
                PlayerController.State.Idle -> {/*do nothing*/
                    doNothing()
                }
                // Playing re-enables position ticks after a seek or a start.
                PlayerController.State.Playing -> {
                    playerHasResumedPlaybackSinceLastSeekTo.set(true)
                    dreiTvPlayerStates.accept(Playing(true))
                }
                PlayerController.State.Pausing -> dreiTvPlayerStates.accept(Playing(false))
                // Buffering and Preparing both map to Preparing, and the flowable collapses
                // repeats of it.
                PlayerController.State.Buffering,
                PlayerController.State.Preparing -> dreiTvPlayerStates.accept(Preparing)

                PlayerController.State.Finished -> dreiTvPlayerStates.accept(Finished)
            }.exhaustive
        }

        // Shared by position and duration callbacks; the date is null while the timeline is unset.
        private fun sendProgressUpdate() {
            val currentProgressInMs = currentProgressInMs
            val playerCurrentTimeline = playerControllerAbsoluteStreamStartAdapter.currentTimeline
            val currentProgressDate = (playerCurrentTimeline as? Set)?.startDate?.plusSeconds(currentProgressInMs / 1000)
            dreiTvPlayerStates.accept(
                ProgressUpdate(
                    currentProgressInMs,
                    duration,
                    currentProgressDate,
                    playerTimeWindowData
                )
            )
        }

        // Unlike position ticks, this is not gated by playerHasResumedPlaybackSinceLastSeekTo, and
        // the update re-reads duration from the controller rather than using durationUs.
        override fun onDurationChanged(durationUs: Long) {
            "onDurationChanged: ${Duration.ofMillis(durationUs / 1000)}"

            sendProgressUpdate()
        }
    }

    val isPlaying: Boolean
        get() = playerController.isPlaying

    /**
     * Preparing, Idle and Finished count as unable to play, while Buffering counts as able.
     */
    val isAbleToPlay: Boolean
        get() = playerController.playerState == PlayerController.State.Playing
                || playerController.playerState == PlayerController.State.Pausing
                || playerController.playerState == PlayerController.State.Buffering

    fun dreiTvCurrentTimeline(): CurrentTimeline =
        playerControllerAbsoluteStreamStartAdapter.currentTimeline

    private fun seekToForcePosition(seekToDate: Instant) {
        playerControllerAbsoluteStreamStartAdapter.seekTo(seekToDate)
    }

    /**
     * Does nothing while the timeline is unset. The data object is built once per stream according
     * to the playable type; then every call folds the current position into the viewed windows and
     * copies the data with them. Live data also refreshes its offset to now, start-over data moves
     * its end to the absolute end of the current duration, and catch-up data keeps its bounds.
     */
    private fun updatePlayerTimeWindowData() {
        (playerControllerAbsoluteStreamStartAdapter.currentTimeline as? Set)?.let { dreiTvCurrentTimel ->

            if (playerTimeWindowData == null) {
                // Built only while null; None and Chromecast playables leave it null, so the build
                // is retried on every tick while viewed-window tracking still runs.
                playerTimeWindowData = when (val playable = currentPlayable) {
                    is RadioLiveStream,
                    is LiveStream -> PlayerTimeWindowData.Live(
                        playerInstructions?.adWindows ?: emptyList(),
                        playerInstructions?.viewedWindows ?: emptyList(),
                        SafeDuration.betweenInstant(dreiTvCurrentTimel.resolveToAbsolute(currentProgressInMs), Instant.now()).toMillis()
                    )
                    is StartOverStream -> PlayerTimeWindowData.Startover(
                        dreiTvCurrentTimel.startDate,
                        dreiTvCurrentTimel.resolveToAbsolute(duration),
                        playerInstructions?.adWindows ?: emptyList(),
                        playerInstructions?.viewedWindows ?: emptyList()
                    )
                    is CatchupStream -> PlayerTimeWindowData.Catchup(
                        dreiTvCurrentTimel.startDate,
                        dreiTvCurrentTimel.resolveToAbsolute(duration),
                        playerInstructions?.adWindows ?: emptyList(),
                        playerInstructions?.viewedWindows ?: emptyList()
                    )
                    is None, is ChromecastLiveStream -> {
                        doNothing()
                        null
                    }
                }
            }

            // Works on a copy: the closed window, if any, and the open window are appended, then
            // the result is normalized and stored as currentViewedWindows.
            val allCurrentViewedWindows = currentViewedWindows.toMutableList()
            calculateCurrentViewedWindow(allCurrentViewedWindows, dreiTvCurrentTimel).also { viewedWindow ->
                currentViewedWindow = viewedWindow
                allCurrentViewedWindows += viewedWindow
            }
            currentViewedWindows = normalizePlayerTimeWindows(allCurrentViewedWindows)

            playerTimeWindowData = when (val allPlayerTimeWindowData = playerTimeWindowData) {
                is PlayerTimeWindowData.Live -> {
                    allPlayerTimeWindowData.copy(
                        adWindows = allPlayerTimeWindowData.adWindows,
                        viewedWindows = currentViewedWindows,
                        liveToCurrentProgressOffsetMs = SafeDuration
                            .betweenInstant(dreiTvCurrentTimel.resolveToAbsolute(currentProgressInMs), Instant.now())
                            .toMillis()
                    )
                }
                is PlayerTimeWindowData.Startover -> {
                    allPlayerTimeWindowData.copy(
                        beginDate = allPlayerTimeWindowData.beginDate,
                        endDate = dreiTvCurrentTimel.resolveToAbsolute(duration),
                        adWindows = allPlayerTimeWindowData.adWindows,
                        viewedWindows = currentViewedWindows
                    )
                }
                is PlayerTimeWindowData.Catchup -> {
                    allPlayerTimeWindowData.copy(
                        beginDate = allPlayerTimeWindowData.beginDate,
                        endDate = allPlayerTimeWindowData.endDate,
                        adWindows = allPlayerTimeWindowData.adWindows,
                        viewedWindows = currentViewedWindows
                    )
                }
                null -> {
                    null
                }
            }
        }
    }
}
