package com.quatefen.tv.core.model

import org.threeten.bp.Instant

sealed class PlayerTimeWindow(open val start: Instant, open val end: Instant) {
    /**
     * Both ends are inclusive. For a window 10:00–10:05, 10:05 is in it. If end is before start,
     * nothing is in it.
     */
    operator fun contains(value: Instant): Boolean {
        return start <= value && value <= end
    }

    data class Ad(override val start: Instant, override val end: Instant) : PlayerTimeWindow(start, end)
    data class Viewed(override val start: Instant, override val end: Instant) : PlayerTimeWindow(start, end)
    data class ViewedAd(override val start: Instant, override val end: Instant) : PlayerTimeWindow(start, end)
}
