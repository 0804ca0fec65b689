package com.quatefen.tv.player.branovex

import com.branovex.android.player.TimelineListener
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.time.duration.SafeDuration
import com.quatefen.tv.player.TimelineHelpers
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import com.quatefen.tv.player.currenttimeline.SeekToWhenSet
import com.google.android.exoplayer2.Timeline
import org.threeten.bp.Instant
import timber.log.Timber

// this class is responsible for keeping track of the start date/time of the stream being played
// and acts as an adapter between the player and its implementation,
// provided the player allows the registration of an TimelineListener

// one tricky part here is, that this adapter provides a way to register seek commands;
// if the current timeline isn't yet set, the seek command is queued,
// until onTimelineChanged is called and thus any queued absolute timespan or seekDate
// can be evaluated
class PlayerControllerAbsoluteStreamStartAdapter(
    val callback: Callback
) : TimelineListener {

    /**
     * Starts Unset with nothing queued; reset() returns here and drops any queued seek.
     */
    var currentTimeline: CurrentTimeline = CurrentTimeline.Unset(null)

    override fun onPeriodChanged(period: Timeline.Period?) {
        Timber.d("onPeriodChanged: $period")
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?) {
        // When no start instant can be derived, nothing changes and any queued seek stays queued.
        TimelineHelpers.guessStreamStartInstant(timeline, manifest)?.let { streamStart ->
            Timber.d("onTimelineChanged: Stream starts at $streamStart")

            // The new Set timeline is stored before the queued seek is replayed, so the date
            // branch below sees Set.
            currentTimeline.let { previousTimeline ->
                CurrentTimeline.Set(streamStart).also { newTimeline ->
                    Timber.d("Stored new Timeline: start: ${newTimeline.startDate}")
                    currentTimeline = newTimeline
                }

                // Only a change from Unset to Set replays a queued seek; later timeline changes
                // just replace the start.
                when (previousTimeline) {
                    is CurrentTimeline.Set -> {
                        // nothing to do, we had a timeline set already
                        doNothing()
                    }
                    is CurrentTimeline.Unset -> {
                        when (val it = previousTimeline.queuedSeekCommand) {
                            null -> {
                                // nothing to do, there is no queued seek command
                                doNothing()
                            }
                            is SeekToWhenSet.Date -> {
                                // so if there is a queued seek command for a date (when the timeline is set) we will seekTo now
                                when (val currentTimeline = currentTimeline) {
                                    is CurrentTimeline.Set -> {
                                        // Offset from stream start: a start of 12:00:00 and a
                                        // target of 12:05:00 give 300_000 ms.
                                        SafeDuration.betweenInstant(currentTimeline.startDate, it.seekToDate).toMillis().let { durationBetweenStreamStartAndSeekDate ->
                                            seekTo(durationBetweenStreamStartAndSeekDate)
                                        }
                                    }
                                    is CurrentTimeline.Unset -> {
                                        // I don't think this should ever happen
                                        Timber.d("I don't think this should ever happen...")
                                    }
                                }
                            }
                            is SeekToWhenSet.Ms -> {
                                // so if there is a queued seek command for a ms (when the timeline is set) we will seekTo now
                                seekTo(it.seekToMs)
                            }
                        }
                    }
                }
            }.exhaustive
        }
    }

    fun reset() {
        currentTimeline = CurrentTimeline.Unset(null)
    }

    fun seekTo(seekToDate: Instant) {
        val currentTimeline = this.currentTimeline
        if (currentTimeline is CurrentTimeline.Set) {
            SafeDuration.betweenInstant(currentTimeline.startDate, seekToDate).toMillis().let { durationBetweenStreamStartAndSeekDate ->
                seekTo(durationBetweenStreamStartAndSeekDate)
            }
        } else if (currentTimeline is CurrentTimeline.Unset) { // this is important, because currentTimeline is a var
            Timber.d("seekToWhenSetDate: $seekToDate")
            // Replaces any earlier queued command, so only the latest date survives until the
            // timeline is set.
            this.currentTimeline = CurrentTimeline.Unset(SeekToWhenSet.Date(seekToDate))
        }
    }

    /**
     * Millisecond seeks go straight to the callback and are never queued, even while Unset.
     */
    fun seekTo(seekToMs: Long) {
        Timber.d("seekTo: $seekToMs")
        // here we delegate back to the class implementing this for now...
        callback.seekTo(seekToMs)
    }

    /**
     * Date seeks arrive here converted to milliseconds from the stream start.
     */
    interface Callback {
        fun seekTo(seekToMs: Long)
    }
}
