/*
 * Holds the ad and viewed time windows of a playback session in three variants: Live, Catchup and
 * Startover. The base class subtracts the viewed windows from the ad windows with the imported
 * minus operator. Catchup and Startover turn each window list into ranges relative to their begin
 * and end dates. Live keeps its relative lists empty.
 */
package com.quatefen.tv.player

import com.quatefen.tv.core.model.PlayerTimeWindow
import com.quatefen.tv.core.model.minus
import com.quatefen.tv.core.model.toRelative
import org.threeten.bp.Instant

sealed class PlayerTimeWindowData(
    adWindows: List<PlayerTimeWindow.Ad>,
    viewedWindows: List<PlayerTimeWindow.Viewed>
) {
    /**
     * This is set in the base constructor, which runs before subclass initializers, so Catchup and
     * Startover can already use it when they build their relative lists.
     */
    val adMinusViewedWindows = adWindows - viewedWindows
    abstract val adWindowsRelative:List<LongRange>
    abstract val viewedWindowsRelative:List<LongRange>
    /**
     * This stays null for Live, because only Catchup and Startover override it.
     */
    open val adMinusViewedWindowsRelative:List<LongRange>? = null
    /**
     * This is true when any range contains the position, ends included, so an empty list gives
     * false.
     */
    fun List<LongRange>.isPositionInsideRange(positionMs: Long)
        = this.find { it.contains(positionMs) }?.run { true }?:false

    data class Live(
        val adWindows: List<PlayerTimeWindow.Ad> = emptyList(),
        val viewedWindows: List<PlayerTimeWindow.Viewed> = emptyList(),
        val liveToCurrentProgressOffsetMs: Long
    ) : PlayerTimeWindowData(adWindows, viewedWindows) {
        /**
         * Live has no begin or end date to measure against, so it has no relative ranges, and
         * liveToCurrentProgressOffsetMs is only carried along.
         */
        override val adWindowsRelative = emptyList<LongRange>()
        override val viewedWindowsRelative = emptyList<LongRange>()
    }

    data class Catchup(
        val beginDate: Instant,
        val endDate: Instant,
        val adWindows: List<PlayerTimeWindow.Ad> = emptyList(),
        val viewedWindows: List<PlayerTimeWindow.Viewed> = emptyList()
    ) : PlayerTimeWindowData(adWindows, viewedWindows) {
        override val adWindowsRelative = adWindows.toRelative()
        override val viewedWindowsRelative = viewedWindows.toRelative()
        val adWindowsRelativeToDraw = adWindowsRelative
        val viewedWindowsRelativeToDraw = viewedWindowsRelative
        override val adMinusViewedWindowsRelative = adMinusViewedWindows.toRelative()


        /**
         * This fixes the arguments to this instance's beginDate and endDate, so each list is
         * converted against the same bounds.
         */
        private fun List<PlayerTimeWindow>.toRelative() = toRelative(beginDate, endDate)
    }

    data class Startover(
        val beginDate: Instant,
        val endDate: Instant,
        val adWindows: List<PlayerTimeWindow.Ad> = emptyList(),
        val viewedWindows: List<PlayerTimeWindow.Viewed> = emptyList()
    ) : PlayerTimeWindowData(adWindows, viewedWindows) {
        override val adWindowsRelative = adWindows.toRelative()
        override val viewedWindowsRelative = viewedWindows.toRelative()
        override val adMinusViewedWindowsRelative = adMinusViewedWindows.toRelative()
        private fun List<PlayerTimeWindow>.toRelative() = toRelative(beginDate, endDate)
    }
}
