/*
 * Turns player state changes and seeks into Start and Stop active-channel events sent through
 * WebSocketEventSender. Playing raises two flags and sends Start. Pausing and onSeekTo each
 * consume their own flag, so a Stop goes out only once after each Playing. Finished sends Stop
 * unconditionally, and Idle clears both flags. sendActiveChannel stamps each event with a stream
 * time built from the timeline start plus the player position, and drops the event when the player
 * is idle, the timeline is unset, or the playable is None or Chromecast.
 */
package com.quatefen.tv.player.socket

import com.branovex.android.player.AbstractPlayerListener
import com.branovex.android.player.PlayerController
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.core.socket.ActiveTvChannelMessage
import com.quatefen.tv.player.branovex.PlayerControllerAbsoluteStreamStartAdapter
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import java.util.concurrent.atomic.AtomicBoolean

class WebSocketEventPlayerListener(
    private val webSocketEventSender: WebSocketEventSender,
    private val playerController: PlayerController,
    private val playerControllerAbsoluteStreamStartAdapter: PlayerControllerAbsoluteStreamStartAdapter,
    private val currentPlayableProvider: CurrentPlayableProvider
) : AbstractPlayerListener() {

    /**
     * Set on Playing and consumed by Pausing, so several Pausing states with no Playing between
     * them produce a single Stop.
     */
    private val playerHasResumedPlaybackSinceLastPause = AtomicBoolean(false)

    /**
     * Same pattern for seeks: set on Playing, consumed in onSeekTo.
     */
    private val playerHasResumedPlaybackSinceLastSeekTo = AtomicBoolean(false)

    /**
     * Reads the player state, timeline, position and playable at call time, so the event reflects
     * the moment the listener callback runs.
     */
    private fun sendActiveChannel(event: ActiveTvChannelMessage.Event) {
        if (playerController.playerState === PlayerController.State.Idle) {
            return
        }

        // The start instant comes from the adapter's timeline, not from the playable, and the
        // position is added to it to get a wall-clock time.
        val absoluteStreamStart = playerControllerAbsoluteStreamStartAdapter.currentTimeline
        when (absoluteStreamStart) {
            is CurrentTimeline.Set -> {
                when (val currentPlayable = currentPlayableProvider.currentPlayable) {
                    is CatchupStream,
                    is LiveStream,
                    is StartOverStream,
                    is RadioLiveStream -> {
                        // Player position is in microseconds
                        val timeInStream =
                            absoluteStreamStart.startDate.plusSeconds((playerController.position / 1_000_000))

                        // Integer division truncates, so a position of 90_500_000 adds 90 seconds
                        // to startDate and drops the half second.
                        webSocketEventSender.sendActiveTvChannel(
                            currentPlayable,
                            event,
                            timeInStream
                        )
                    }

                    // Neither catchup nor live - nothing to report
                    is None,
                    is ChromecastLiveStream -> Unit

                }
            }

            // Timeline is not yet set - skipping this one
            is CurrentTimeline.Unset -> Unit

        }.exhaustive
    }

    /**
     * A later Playing state sends Start again with the new position and re-arms the flag.
     */
    override fun onSeekTo(newPosition: Long) {
        // getAndSet runs before isPlaying and clears the flag even when isPlaying is false. A second seek
        // before Playing sends nothing.
        if (playerHasResumedPlaybackSinceLastSeekTo.getAndSet(false) && playerController.isPlaying) {
            sendActiveChannel(ActiveTvChannelMessage.Event.Stop)
        }
    }

    override fun onStateChanged(state: PlayerController.State) {
        when (state) {
            // Resetting here means a new session cannot emit Stop from a Pausing or seek before
            // its first Playing.
            PlayerController.State.Idle -> {
                playerHasResumedPlaybackSinceLastPause.set(false)
                playerHasResumedPlaybackSinceLastSeekTo.set(false)
            }

            // Buffering leaves both flags set, so a Playing after Buffering sends another Start
            // with nothing in between.
            PlayerController.State.Preparing,
            PlayerController.State.Buffering -> doNothing()

            PlayerController.State.Pausing -> {
                if (playerHasResumedPlaybackSinceLastPause.getAndSet(false)) {
                    sendActiveChannel(ActiveTvChannelMessage.Event.Stop)
                } else {
                    doNothing()
                }
            }

            PlayerController.State.Playing -> {
                playerHasResumedPlaybackSinceLastPause.set(true)
                playerHasResumedPlaybackSinceLastSeekTo.set(true)
                sendActiveChannel(ActiveTvChannelMessage.Event.Start)
            }

            // Sends Stop regardless of the flags and leaves them unchanged.
            PlayerController.State.Finished -> sendActiveChannel(ActiveTvChannelMessage.Event.Stop)
        }.exhaustive
    }

    /**
     * Read on every send; the type of the returned playable decides whether anything is reported.
     */
    interface CurrentPlayableProvider {

        val currentPlayable: Playable
    }
}
