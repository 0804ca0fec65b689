/*
 * Tests which stretches of a one-hour bar DreiTvPlayerWindowTimebar colours, by drawing it onto a
 * recording Canvas instead of a screen. marks() takes the first Rect drawn as the bar's extent,
 * then turns each float rectangle painted in one of three window colours back into a range of
 * minutes along that extent. Each test lays a fresh bar out 1280 px wide with an hour's duration,
 * feeds it one or two sets of window data and compares the ranges per colour.
 */
package com.quatefen.tv.player.ui

import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.quatefen.tv.core.model.PlayerTimeWindow
import com.quatefen.tv.player.PlayerTimeWindowData
import com.quatefen.tv.player.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.Instant

/**
 * The time bar of the players: which stretches of a program it marks as ads, as ads already seen
 * and as seen, from the windows the player reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DreiTvPlayerWindowTimebarTest {
    private val app = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L
    private val start = Instant.parse("2026-12-16T08:00:00Z")
    /**
     * Minutes are offsets from start, so at(-10) is 07:50 and at(60) is 09:00.
     */
    private fun at(minutes: Long) = start.plusSeconds(minutes * 60)
    private val ads = listOf(PlayerTimeWindow.Ad(at(10), at(20)), PlayerTimeWindow.Ad(at(40), at(41)))
    private val seen = listOf(PlayerTimeWindow.Viewed(start, at(15)), PlayerTimeWindow.Viewed(at(39), at(42)))

    /** The stretches, in minutes of the hour, that the bar draws in each colour it marks windows with. */
    private fun DreiTvPlayerWindowTimebar.marks(): Map<String, List<LongRange>> {
        // Keys are the resolved colour ints, so a paint whose colour is none of these three finds
        // no name and is not recorded.
        val names = mapOf(R.color.ad_windows to "seen ad", R.color.opaque_ad_windows to "ad", R.color.viewed_windows to "seen")
            .mapKeys { app.getColor(it.key) }
        val marks = LinkedHashMap<String, MutableList<LongRange>>()
        var bar = Rect()
        draw(object : Canvas() {
            override fun drawRect(r: Rect, paint: Paint) {
                // Only the first Rect drawn becomes the bar. Once it is no longer empty, later
                // Rect draws leave it unchanged.
                if (bar.isEmpty) bar = Rect(r)
            }

            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                // An x position maps to minutes along the bar. With the bar from 0 to 1280, x =
                // 320 gives 320 * 60 / 1280 = 15.
                val minute = { x: Float -> Math.round((x - bar.left) * 60.0 / bar.width()) }
                // Each colour's ranges keep their drawing order, which the list comparisons in the
                // tests depend on.
                names[paint.color]?.let { marks.getOrPut(it) { mutableListOf() } += minute(left)..minute(right) }
            }
        })
        return marks
    }

    private fun timebar() = DreiTvPlayerWindowTimebar(app).apply {
        layout(0, 0, 1280, 100)
        setDuration(hour)
    }

    @Test
    fun aCatchupMarksTheSeenPartOfAnAdApartFromTheRest() {
        val bar = timebar()
        bar.updatePlayerTimeWindowData(playerTimeWindowData = PlayerTimeWindowData.Catchup(start, at(60), ads, seen))
        // A seen ad is the overlap of an ad with a seen window: 10..20 ∩ 0..15 = 10..15 and 40..41
        // ∩ 39..42 = 40..41. Only the unseen rest, 15..20, stays "ad".
        assertEquals(mapOf("seen" to listOf(0L..15L, 39L..42L), "seen ad" to listOf(10L..15L, 40L..41L), "ad" to listOf(15L..20L)),
            bar.marks())
    }

    @Test
    fun liveAndStartOverMarkTheirWindowsAgainstTheProgramTheCallerGives() {
        val bar = timebar()
        // The program began ten minutes before the windows' clock
        val marks = mapOf("seen" to listOf(10L..25L, 49L..52L), "ad" to listOf(20L..30L, 50L..51L))
        bar.updatePlayerTimeWindowData(at(-10), at(50), PlayerTimeWindowData.Live(ads, seen, 0))
        assertEquals(marks, bar.marks())
        // Startover's own bounds, start and at(60), don't change the marks. The program passed as
        // at(-10) to at(50) places them.
        bar.updatePlayerTimeWindowData(at(-10), at(50), PlayerTimeWindowData.Startover(start, at(60), ads, seen))
        assertEquals(marks, bar.marks())
    }

    @Test
    fun aLiveStreamAfterACatchupDropsTheCatchupsSeenAds() {
        val bar = timebar()
        bar.updatePlayerTimeWindowData(playerTimeWindowData = PlayerTimeWindowData.Catchup(start, at(60), ads, seen))
        bar.updatePlayerTimeWindowData(at(-10), at(50), PlayerTimeWindowData.Live(ads, seen, 0))
        // The catchup's "seen ad" ranges are gone, so a new update doesn't keep the earlier
        // catchup's marks.
        assertEquals(mapOf("seen" to listOf(10L..25L, 49L..52L), "ad" to listOf(20L..30L, 50L..51L)), bar.marks())
    }
}
