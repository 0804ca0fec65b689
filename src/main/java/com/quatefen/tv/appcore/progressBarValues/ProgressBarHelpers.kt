/*
 * Turns a program's start and end, the current time and an optional watched-until time into the
 * two fractions of a progress bar. Before the start both fractions are 0, and after the end only
 * the watched part counts. While the program runs, the primary fraction is the watched or elapsed
 * part and the secondary one is the stretch from watchedUntil to now. Every time span is turned
 * into float milliseconds and divided by the program's length, and times out of order throw
 * IllegalArgumentException.
 */
package com.quatefen.tv.appcore.progressBarValues

import com.quatefen.time.duration.SafeDuration
import org.threeten.bp.Instant

fun buildProgressBarValues(
    programStart: Instant,
    programEnd: Instant,
    now: Instant,
    watchedUntil: Instant?
): ProgressBarValues {
    // Checked first so programDuration is never negative; equal start and end pass through.
    if (programEnd.isBefore(programStart)) {
        throw IllegalArgumentException("Program end time must not be before program start time")
    }

    val programDuration = programStart.humanDurationTo(programEnd)
    // A program that starts as it ends has no length to divide by; its fractions are 0.
    fun fractionOfProgram(duration: Float) = if (programDuration == 0f) 0f else duration / programDuration

    return when {
        // isBefore is strict, so now equal to programStart takes the running branch and yields 0
        // elapsed.
        now.isBefore(programStart) -> ProgressBarValues(0f, 0f)
        // now exactly at programEnd is not after it, so it is still handled as running.
        now.isAfter(programEnd) -> {
            if (watchedUntil == null) {
                ProgressBarValues(0f, 0f)
            } else {
                // Some paranoid checks before we proceed
                if (watchedUntil.isBefore(programStart)) {
                    throw IllegalArgumentException("Watched until time must not be before program start time")
                }
                if (watchedUntil.isAfter(programEnd)) {
                    throw IllegalArgumentException("Watched until time must not be after program end time")
                }

                val watchedSinceStartDuration = programStart.humanDurationTo(watchedUntil)
                // Example: a 60-minute program watched until minute 15 gives 900000 / 3600000 =
                // 0.25, so the bar is (0.25, 0).
                val watchedFraction = watchedSinceStartDuration / programDuration
                ProgressBarValues(watchedFraction, 0f)
            }
        }
        else -> { // When the currently played program is running
            if (watchedUntil == null) {
                // With no watched time, the elapsed time fills the primary part; 30 minutes into a
                // 60-minute program gives 0.5.
                val elapsedSinceStartDuration = programStart.humanDurationTo(now)
                val watchedFraction = fractionOfProgram(elapsedSinceStartDuration)
                ProgressBarValues(watchedFraction, 0f)
            } else {
                // Some paranoid checks before we proceed
                if (watchedUntil.isBefore(programStart)) {
                    throw IllegalArgumentException("Watched until time must not be before program start time")
                }
                if (watchedUntil.isAfter(programEnd)) {
                    throw IllegalArgumentException("Watched until time must not be after program end time")
                }
                // Keeps the live fraction below from going negative.
                if (watchedUntil.isAfter(now)) {
                    throw IllegalArgumentException("Watched until time must not be after the current time")
                }

                val watchedSinceStartDuration = programStart.humanDurationTo(watchedUntil)
                val watchedFraction = fractionOfProgram(watchedSinceStartDuration)

                // Example: a 100-minute program watched until minute 20 with now at minute 50
                // gives 0.2 and 0.3, leaving 0.5 remaining.
                val remainedFractionOfLive = fractionOfProgram(watchedUntil.humanDurationTo(now))

                ProgressBarValues(watchedFraction, remainedFractionOfLive)
            }
        }
    }
}

/**
 * Milliseconds from this instant to [other] as a Float, so that two of them divide into a bar
 * fraction.
 */
private fun Instant.humanDurationTo(other: Instant): Float =
    SafeDuration.betweenInstant(this, other).toMillis().toFloat()
