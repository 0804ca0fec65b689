/*
 * Holds a progress bar's two fractions, rejecting pairs whose sum exceeds 1, and derives the rest
 * of the bar as the remaining fraction.
 */
package com.quatefen.tv.appcore.progressBarValues

data class ProgressBarValues(
    val primaryProgressFraction: Float,
    val secondaryProgressFraction: Float
) {
    init {
        val totalProgress = primaryProgressFraction + secondaryProgressFraction
        if (totalProgress > 1f) {
            throw IllegalArgumentException("Total progress must not be greater than 1")
        }
    }

    val remainingProgressFraction: Float = 1f - (primaryProgressFraction + secondaryProgressFraction)
}
