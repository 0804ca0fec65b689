/*
 * Works out when a stream started from a player timeline. It uses the first window's presentation
 * start time. If that time is unknown and the manifest is DASH, it falls back to the presentation
 * time offset of the first representation in the first period.
 */
package com.quatefen.tv.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import org.threeten.bp.Instant
import timber.log.Timber

object TimelineHelpers {
    /**
     * @return The [Instant] when the stream started, otherwise `null`
     */
    fun guessStreamStartInstant(timeline: Timeline, manifest: Any?): Instant? {
        Timber.d("guessStreamStartInstant: $timeline, $manifest")

        // An empty timeline skips both sources and ends at the final null.
        if (!timeline.isEmpty) {

            val firstWindow = timeline.getWindow(0, Timeline.Window())
            val presentationStartTimeMs = firstWindow.presentationStartTimeMs

            // C.TIME_UNSET marks a window with no known start time.
            if (presentationStartTimeMs != C.TIME_UNSET) {
                val streamStart = Instant.ofEpochMilli(presentationStartTimeMs)
                Timber.d("onTimelineChanged: First window starts at $streamStart")
                return streamStart
            } else {
                // A null manifest also gives null here, because null is not a DashManifest.
                return if (manifest !is DashManifest) {
                    null
                } else {
                    // fall back to the presentation time offset of the first representation
                    val presentationTimeOffset: Long =
                        manifest.getPeriod(0).adaptationSets.get(0).representations.get(0).presentationTimeOffsetUs

                    Timber.d("Presentation time offset: $presentationTimeOffset")

                    // Microseconds become epoch milliseconds: 1,600,000,000,000,000 µs becomes
                    // 1,600,000,000,000 ms.
                    val streamStart = Instant.ofEpochMilli(presentationTimeOffset / 1000)

                    Timber.d("Presentation time offset as date: ${streamStart}")

                    streamStart
                }
            }
        }
        return null
    }
}
