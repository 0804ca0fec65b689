/*
 * Describes catch-up playback of one broadcast on a channel, typed CATCHUP for Playable. The seek
 * helper resumes from the watched-until point when both dates are known, and from the caller's
 * offset otherwise.
 */
package com.quatefen.tv.core.model

import com.quatefen.time.duration.SafeDuration
import org.threeten.bp.Duration
import org.threeten.bp.Instant

data class CatchupStream(
    val broadcastId: BroadcastId,
    override val channelId: ChannelId,
    val forChromecast: Boolean = false,
    val startDate: Instant?,
    val watchedUntilDate: Instant? = null
) : Playable(PlaybackType.CATCHUP, channelId) {

    fun calculateSeekToPositionMs(initialSeekPositionMs: Long = 0L): Long {
        // Example: startDate 10:00, watchedUntilDate 10:05 and initial 1500 ms give five minutes
        // plus one second, since integer division drops 500 ms, so the result is 301000 ms.
        val seekDuration = if (startDate != null && watchedUntilDate != null) {
            // We will start somewhere in between
            SafeDuration.betweenInstant(startDate, watchedUntilDate)
                .plusSeconds(initialSeekPositionMs / 1000).toMillis()
        } else {
            // We will start from the initial position
            initialSeekPositionMs
        }

        return Duration.ofMillis(seekDuration).toMillis()
    }
}
