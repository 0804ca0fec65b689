/*
 * Defines the contract that concrete players implement, and keeps the PlayerStateListener objects
 * that each notify method calls in the order they were added. Starting, seeking, pausing and
 * volume are left to subclasses. Fast forward and rewind are built here from currentProgressInMs
 * and seekTo.
 */
package com.quatefen.tv.player

import android.support.v4.media.session.MediaSessionCompat
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import org.threeten.bp.OffsetDateTime
import java.io.IOException
import java.text.ParseException
import java.util.ArrayList

abstract class VideoPresenter {

    /**
     * Duplicates are kept, so a listener added twice is called twice for every notification.
     */
    private val mListeners = ArrayList<PlayerStateListener>()

    fun addPlayerStateListener(playerStateListener: PlayerStateListener) {
        mListeners.add(playerStateListener)
    }

    fun clearPlayerStateListener() {
        mListeners.clear()
    }

    @Throws(IOException::class, ParseException::class)
    abstract fun go(
        startPositionInMs: Long? = null
    )

    /**
     * The start is given as a wall-clock date rather than an offset.
     */
    @Throws(IOException::class, ParseException::class)
    abstract fun go(
        startPositionDate: OffsetDateTime?
    )

    /**
     * Combines the autoplay choice with either kind of start position; both positions default to
     * null.
     */
    @Throws(IOException::class, ParseException::class)
    abstract fun go(
        playWhenReady: Boolean,
        startPositionInMs: Long? = null,
        startPositionDate: OffsetDateTime? = null
    )

    fun notifyListenersPlaying() {
        for (listener in mListeners) {
            listener.isPlaying()
        }
    }

    fun notifyListenersStopped() {
        for (listener in mListeners) {
            listener.isStopped()
        }
    }

    fun notifyListenersFinished() {
        for (listener in mListeners) {
            listener.isFinished()
        }
    }

    fun notifyListenersPreparing() {
        for (listener in mListeners) {
            listener.isPreparing()
        }
    }

    fun notifyListenersPlayerError(e: Exception) {
        for (listener in mListeners) {
            listener.isPlayerError(e)
        }
    }

    abstract val numberOfDroppedFrames: Int

    abstract fun updateProgressIndicatorWithMs(currentProgressInMs: Long, durationInMs: Long)

    abstract fun pause()

    abstract fun play()

    abstract val isPlaying: Boolean

    fun fastForward() {
        // Jumps 30,000 ms ahead, so 95,000 ms becomes 125,000 ms. Nothing here limits the target
        // to duration.
        val seekTo = currentProgressInMs + 30 * 1000
        seekTo(seekTo)
    }

    fun rewind() {
        // Jumps 30,000 ms back, so 10,000 ms gives -20,000 ms, which is passed to seekTo
        // unchanged.
        val seekTo = currentProgressInMs - 30 * 1000
        seekTo(seekTo)
    }

    abstract fun seekTo(seekToMs: Long): Long?

    abstract fun seekTo(seekToDate: OffsetDateTime): Long?

    abstract fun stopAndRelease()

    /**
     * Set the audio volume of the player
     * @param audioVolume - Audio volume, from 0.0 (silence) to 1.0 (unity gain).
     */
    abstract fun setVolume(audioVolume: Float)

    abstract val mediaSession: MediaSessionCompat?

    abstract val currentTimeline: CurrentTimeline

    abstract val duration : Long

    abstract val currentProgressInMs: Long

    abstract val bufferPercentage: Int

    abstract val currentStreamingUrl: String

}
