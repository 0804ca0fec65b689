/*
 * Tracks whether a start instant is known, keeping a queued seek until then.
 */
package com.quatefen.tv.player.currenttimeline

import org.threeten.bp.Instant

sealed class CurrentTimeline {

    data class Set(val startDate: Instant) : CurrentTimeline() {

        fun resolveToAbsolute(relativePositionMs: Long): Instant {
            // Whole seconds only: 1500 ms adds one second.
            return startDate.plusSeconds(relativePositionMs / 1000)
        }

    }

    data class Unset(val queuedSeekCommand: SeekToWhenSet?) : CurrentTimeline()

}
