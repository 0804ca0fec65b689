/*
 * Models spans on the player timeline (ads, watched spans and watched ad parts) and offers
 * set-like operations on lists of them. The list operations first normalize their inputs by
 * sorting on start and merging windows that overlap or touch, so later steps see disjoint, ordered
 * spans. Intersection yields the ad time actually watched, and subtraction removes one list's time
 * from another while createSameTypeStreamWindow keeps each piece's subclass. Results convert to
 * millisecond ranges relative to a seekable range.
 */
package com.quatefen.tv.core.model

import org.threeten.bp.Duration
import org.threeten.bp.Instant

sealed class PlayerTimeWindow(open val start: Instant, open val end: Instant) {
    /**
     * Both ends are inclusive, so a window from 10 to 20 contains 10 and 20 alike.
     */
    operator fun contains(value: Instant): Boolean {
        return start <= value && value <= end
    }

    data class Ad(override val start: Instant, override val end: Instant) : PlayerTimeWindow(start, end)
    data class Viewed(override val start: Instant, override val end: Instant) : PlayerTimeWindow(start, end)
    data class ViewedAd(override val start: Instant, override val end: Instant) : PlayerTimeWindow(start, end)
}


/**
 * Builds a window with new bounds but the receiver's subclass, so generic code can split or merge
 * windows without losing their kind.
 */
fun <T : PlayerTimeWindow> T.createSameTypeStreamWindow(
    start: Instant,
    end: Instant
): T {
    // The upcast lets the when be exhaustive over the sealed subclasses; the cast back to T is
    // unchecked.
    return when (this as PlayerTimeWindow) {
        is PlayerTimeWindow.Ad -> PlayerTimeWindow.Ad(start, end)
        is PlayerTimeWindow.Viewed -> PlayerTimeWindow.Viewed(start, end)
        is PlayerTimeWindow.ViewedAd -> PlayerTimeWindow.ViewedAd(start, end)
    } as T
}

/**
 * Normalizes both lists, then returns each nonempty overlap of an ad with a viewed window, e.g. ad
 * 10–20 and viewed 15–30 give 15–20.
 */
infix fun List<PlayerTimeWindow.Ad>.intersect(
    other: List<PlayerTimeWindow.Viewed>
): List<PlayerTimeWindow.ViewedAd> =
    intersectNormalized(
        normalizePlayerTimeWindows(this),
        normalizePlayerTimeWindows(other)
    )

private fun intersectNormalized(
    ads: List<PlayerTimeWindow.Ad>,
    viewedWindows: List<PlayerTimeWindow.Viewed>
): List<PlayerTimeWindow.ViewedAd> {
    if (viewedWindows.size == 0) return emptyList()

    val head: PlayerTimeWindow.Viewed = viewedWindows[0]
    val tail: List<PlayerTimeWindow.Viewed> = viewedWindows.subList(1, viewedWindows.size)

    val viewedAds: MutableList<PlayerTimeWindow.ViewedAd> = mutableListOf()
    for (ad in ads) {
        ad.intersect(head)?.let { viewedAds.add(it) }
    }

    // Recurses on the remaining viewed windows, so results are grouped by viewed window, then by
    // ad order.
    return viewedAds + intersectNormalized(ads, tail)
}

/**
 * Removes the other list's time from this one, e.g. [0–10] minus [2–3, 5–6] gives 0–2, 3–5 and
 * 6–10.
 */
operator fun <T : PlayerTimeWindow> List<T>.minus(other: List<PlayerTimeWindow>): List<T> {
    return minusNormalized(
        normalizePlayerTimeWindows(this),
        normalizePlayerTimeWindows(other)
    )
}

private fun <T : PlayerTimeWindow> minusNormalized(this_: List<T>, playerTimeWindows: List<PlayerTimeWindow>): List<T> {
    if (playerTimeWindows.size == 0) return this_

    val head: PlayerTimeWindow = playerTimeWindows[0]
    val tail: List<PlayerTimeWindow> = playerTimeWindows.subList(1, playerTimeWindows.size)

    val result: MutableList<T> = mutableListOf()
    for (streamWindow in this_) {
        // the parts keep the type of streamWindow, so they are of type T
        result.addAll(streamWindow.minus(head) as List<T>)
    }

    // Each removal window is applied to all pieces left by the earlier ones, keeping them in start
    // order.
    return minusNormalized(result, tail)
}

/**
 * Merges overlapping or touching windows after sorting, e.g. 5–8, 0–3 and 3–6 become one window
 * 0–8.
 */
fun <T : PlayerTimeWindow> normalizePlayerTimeWindows(playerTimeWindows: List<T>): List<T> =
    normalizePlayerTimeWindowsPrivate(playerTimeWindows.sortedWith(object : Comparator<PlayerTimeWindow> {
        override fun compare(a: PlayerTimeWindow, b: PlayerTimeWindow): Int {
            return compareValues(a.start, b.start)
        }
    }))

private fun <T : PlayerTimeWindow> normalizePlayerTimeWindowsPrivate(
    playerTimeWindows: List<T>
): List<T> {
    return when (playerTimeWindows.size) {
        0 -> emptyList()
        1 -> playerTimeWindows
        else -> {

            val head: T = playerTimeWindows[0]
            val second: T = playerTimeWindows[1]
            val tail: List<T> = playerTimeWindows.subList(2, playerTimeWindows.size)

            // Equal instants count as touching; the merged window keeps the first window's type
            // and is compared again with the rest.
            if (second.start.isBefore(head.end) || second.start == head.end) {
                normalizePlayerTimeWindowsPrivate(
                    listOf(
                        head.createSameTypeStreamWindow(head.start, maxOf(head.end, second.end))
                    ) + tail
                )
            } else {
                listOf(head) + normalizePlayerTimeWindowsPrivate(listOf(second) + tail)
            }
        }
    }
}

/**
 * Maps each window to a range of milliseconds relative to [beginDate], with the start clamped to 0
 * and the end clamped to the duration from [beginDate] to [endDate].
 * Returns an empty list if either date is null.
 *
 * @param beginDate beginDate of the seekable range
 * @param endDate endDate of the seekable range
 */
fun List<PlayerTimeWindow>.toRelative(beginDate: Instant?, endDate: Instant?): List<LongRange> {
    if (beginDate == null || endDate == null) {
        return emptyList()
    }

    // For beginDate 10:00, endDate 10:30 and window 9:59–10:05, this yields 0..300000.
    return map { playerTimeWindow ->
        Duration.between(beginDate, playerTimeWindow.start).toMillis()
            .coerceAtLeast(0)..Duration.between(beginDate, playerTimeWindow.end).toMillis()
            .coerceAtMost(Duration.between(beginDate, endDate).toMillis())
    }
}

/**
 * Shifts both bounds by offsetMillis; the start floor stays 0 while the end cap moves, e.g. window
 * 10–20 s with offset 5000 gives 15000..25000.
 */
fun List<PlayerTimeWindow>.toRelativeWithOffset(
    beginDate: Instant?,
    endDate: Instant?,
    offsetMillis: Long
): List<LongRange> {
    if (beginDate == null || endDate == null) {
        return emptyList()
    }

    return map { playerTimeWindow ->
        (Duration.between(beginDate, playerTimeWindow.start).toMillis() + offsetMillis)
            .coerceAtLeast(0)..(Duration.between(beginDate, playerTimeWindow.end).toMillis() + offsetMillis)
            .coerceAtMost(Duration.between(beginDate, endDate).toMillis() + offsetMillis)
    }
}

fun PlayerTimeWindow.Ad.intersect(
    other: PlayerTimeWindow.Viewed
): PlayerTimeWindow.ViewedAd? {
    val start = maxOf(start, other.start)
    val end = minOf(end, other.end)

    // Strict comparison drops zero-length overlaps, so ad 10–20 and viewed 20–30 give null.
    return if (start.isBefore(end)) {
        PlayerTimeWindow.ViewedAd(start, end)
    } else null
}

/**
 * Splits the receiver around other into zero, one or two pieces of the receiver's type, e.g. 10–20
 * minus 12–15 gives 10–12 and 15–20.
 */
fun <T : PlayerTimeWindow> T.minus(other: T): List<T> {
    return when {
        other.start == this.end || other.start.isAfter(this.end) ->
            listOf(this)
        other.start.isAfter(this.start) -> {
            val head: T = createSameTypeStreamWindow(this.start, other.start)
            (
                    if (other.end == this.end || other.end.isAfter(this.end))
                        listOf(head)
                    else
                        listOf(head, createSameTypeStreamWindow(other.end, this.end))
                    )
        }
        else -> {
            // Here other starts at or before this start: 10–20 minus 5–8 is unchanged, 5–12 leaves
            // 12–20, and 5–25 leaves nothing.
            if (other.end.isBefore(this.start))
                listOf(this)
            else if (other.end.isBefore(this.end))
                listOf(createSameTypeStreamWindow(other.end, this.end))
            else
                emptyList()
        }
    }
}
