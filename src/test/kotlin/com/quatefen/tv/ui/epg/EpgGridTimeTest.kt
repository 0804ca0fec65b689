/*
 * Checks the EPG grid's time arithmetic in TimeLineAdapter and ProgramAdapter against a day that
 * begins at UTC midnight. The timeline tests build three hours of quarter-hour cells and check
 * which item a time falls in, the cells' total width and their labels. The row test gives a
 * two-day ProgramAdapter two programs and checks that fillers close every gap, with spans that
 * meet end to end.
 */
package com.quatefen.tv.ui.epg

import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.appcore.timeformatter.CurrentAppTimeZoneIdProvider
import com.quatefen.tv.R
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/** The EPG grid's time arithmetic: the timeline's quarter hours and a channel row's spans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgGridTimeTest {
    private val start = ZonedDateTime.of(2026, 12, 16, 0, 0, 0, 0, ZoneOffset.UTC)
    private val end = start.plusDays(2)
    /**
     * The formatter's zone is UTC, the same as start's offset, so item 1 reads "00:15" whatever
     * the device's zone is.
     */
    private val timeFormatter = TimeFormatter(RuntimeEnvironment.getApplication(), object : CurrentAppTimeZoneIdProvider {
        override fun getZoneId(): ZoneId = ZoneOffset.UTC
    })

    @Test
    fun theTimelineFindsTheQuarterHourAroundATime() {
        val timeline = TimeLineAdapter(start, start.plusHours(3), start, timeFormatter)
        // two half-width fillers around 3 h of quarter hours
        assertEquals(13, timeline.itemCount)
        assertEquals(-1, timeline.getItemForTime(start.minusMinutes(1)))
        // The leading filler is half a quarter hour wide, so 7 minutes after start still falls in
        // item 0.
        assertEquals(0, timeline.getItemForTime(start.plusMinutes(7)))
        for (item in 1..11) {
            val center = timeline.getCenterTimeForItem(item)
            assertEquals(item, timeline.getItemForTime(center))
            // Item 1's centre is 00:15, so 00:07:30 and 00:22 both fall in item 1.
            assertEquals(item, timeline.getItemForTime(center.minusMinutes(7).minusSeconds(30)))
            assertEquals(item, timeline.getItemForTime(center.plusMinutes(7)))
        }
    }

    @Test
    fun theTimelineIsAsWideAsItsHoursAndLabelsEachQuarterHourAtItsCenter() {
        val timeline = TimeLineAdapter(start, start.plusHours(3), start, timeFormatter)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val cells = (0 until timeline.itemCount).map { position ->
            timeline.createViewHolder(parent, timeline.getItemViewType(position)).also { timeline.bindViewHolder(it, position) }
        }
        // as wide as a channel row over the same 3 h, with the half-width fillers at both ends
        assertEquals(3 * 60 * parent.resources.getInteger(R.integer.px_width_per_minute), cells.sumOf { it.itemView.layoutParams.width })
        assertEquals(listOf(0, 12), cells.indices.filter { cells[it] is TimeLineAdapter.ViewHolderNotAvailable })
        for (position in 1..11) {
            assertEquals(timeFormatter.time(timeline.getCenterTimeForItem(position)), cells[position].itemView.findViewById<TextView>(R.id.hour).text.toString())
        }
        assertEquals("00:15", cells[1].itemView.findViewById<TextView>(R.id.hour).text.toString())
    }

    @Test
    fun aRowFillsTheGapsBetweenProgramsSplitAtMidnight() {
        val row = ProgramAdapter(start, end, start, true, false, timeFormatter)
        assertTrue(row.getItem(0) is ProgramAdapter.Invisible)

        // Program a runs from 20:00 to 21:00 on the first day. Program b runs from 23:00 to 01:00,
        // across the row's first midnight.
        row.updateProgramData(listOf(program("a", 20, 21), program("b", 23, 25)))

        val spans = (0 until row.itemCount).map { row.getItem(it) }
        assertEquals(listOf("a", "b"), spans.filterIsInstance<ProgramAdapter.ProgramFooBar>().map { it.program.programTitle })
        assertTrue(spans.all { it is ProgramAdapter.ProgramFooBar || it is ProgramAdapter.FillerFooBar })
        // every span starts where the one before it ends, from the row's begin to its end
        assertEquals(start, spans.first().begin)
        assertEquals(end, spans.last().end)
        spans.zipWithNext().forEach { (a, b) -> assertEquals(a.end, b.begin) }
        // no filler runs past a midnight
        spans.filterIsInstance<ProgramAdapter.FillerFooBar>().forEach {
            // A filler ends no later than hour zero of the day after its begin.
            assertTrue(!it.end.isAfter(it.begin.plusDays(1).withHour(0)))
        }

        // Span 0 is the filler from 00:00 to 20:00 and span 1 is a. Hour 21 opens the gap filler
        // at 2, and hour 24 lies inside b at 3.
        assertEquals(1, row.getItemForTime(start.plusHours(20)))
        assertEquals(2, row.getItemForTime(start.plusHours(21)))
        assertEquals(3, row.getItemForTime(start.plusHours(24)))
    }

    /**
     * Hours are offsets from the UTC start, so program("b", 23, 25) ends at 01:00 on the second
     * day.
     */
    private fun program(id: String, fromHour: Long, toHour: Long) = Program(
        beginDate = start.plusHours(fromHour).toOffsetDateTime(),
        broadcastId = BroadcastId(id),
        channelId = ChannelId("c"),
        endDate = start.plusHours(toHour).toOffsetDateTime(),
        pictureFullPath = Uri.EMPTY,
        programTitle = id,
        subTitle = null
    )
}
