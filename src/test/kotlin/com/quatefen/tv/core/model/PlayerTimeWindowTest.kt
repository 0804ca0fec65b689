/*
 * Checks the list operators on PlayerTimeWindow: subtraction, intersection, merging with
 * normalizePlayerTimeWindows, and conversion to millisecond ranges relative to a seekable window.
 * Times are epoch seconds built by t. Relative results are therefore in milliseconds, and one
 * second becomes 1000.
 */
package com.quatefen.tv.core.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Instant

class PlayerTimeWindowTest {

    private fun t(seconds: Long): Instant = Instant.ofEpochSecond(seconds)
    private fun viewed(a: Long, b: Long) = PlayerTimeWindow.Viewed(t(a), t(b))
    private fun ad(a: Long, b: Long) = PlayerTimeWindow.Ad(t(a), t(b))

    @Test
    fun minusCutsHolesAndKeepsTheType() {
        // Viewed 0..10 minus ads 3..5 and 8..20 leaves 0..3 and 5..8. The part of the second ad
        // past 10 removes nothing more, and the result keeps the Viewed type.
        val rest: List<PlayerTimeWindow.Viewed> = listOf(viewed(0, 10)) - listOf(ad(3, 5), ad(8, 20))
        assertEquals(listOf(viewed(0, 3), viewed(5, 8)), rest)
    }

    @Test
    fun intersectNormalizesThenGivesViewedAds() {
        // The viewed windows 15..25 and 25..45 touch, so they count as 15..45. Against the ads
        // this gives 15..20 and 40..45, both typed ViewedAd.
        val viewedAds = listOf(ad(10, 20), ad(40, 50)) intersect listOf(viewed(15, 25), viewed(25, 45))
        assertEquals(listOf(PlayerTimeWindow.ViewedAd(t(15), t(20)), PlayerTimeWindow.ViewedAd(t(40), t(45))), viewedAds)
    }

    @Test
    fun normalizeMergesTouchingAndNestedWindows() {
        assertEquals(
            listOf(viewed(0, 8), viewed(10, 12)),
            normalizePlayerTimeWindows(listOf(viewed(10, 12), viewed(5, 8), viewed(0, 5), viewed(1, 2)))
        )
    }

    @Test
    fun toRelativeClampsToTheSeekableRange() {
        val windows = listOf<PlayerTimeWindow>(viewed(90, 130), viewed(150, 200))
        // With the window 100..160, the first window 90..130 is clamped to 100..130, which is
        // 0..30000 ms. The second, 150..200, is clamped to 150..160, which is 50000..60000 ms. The
        // offset variant adds 5000 to both ends, and a null window start gives no ranges.
        assertEquals(listOf(0L..30_000L, 50_000L..60_000L), windows.toRelative(t(100), t(160)))
        assertEquals(listOf(0L..35_000L, 55_000L..65_000L), windows.toRelativeWithOffset(t(100), t(160), 5_000))
        assertEquals(emptyList<LongRange>(), windows.toRelative(null, t(160)))
    }
}
