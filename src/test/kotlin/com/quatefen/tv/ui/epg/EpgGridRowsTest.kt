package com.quatefen.tv.ui.epg

import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.tv.AndroidHost
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The EPG grid's rows as NewChannelsAdapter lays them out, with the app's EPG from the local
 * backend: every row puts the same time at its left edge, to the pixel, across midnight, whether
 * the grid is sent to a time or one row is dragged.
 */
@RunWith(AndroidHost::class)
class EpgGridRowsTest {
    private val app = RuntimeEnvironment.getApplication() as DreiTvApplication
    private val pixelsPerMinute = app.resources.getInteger(com.quatefen.tv.R.integer.px_width_per_minute)

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    private fun channel(id: String) = Channel(ChannelId(id), id, 1, included = true, epgAvailable = true,
        logo = Logo(Uri.EMPTY, Uri.EMPTY), preview = Uri.EMPTY, type = Channel.Type.TV)

    private fun rows(grid: RecyclerView) = (0 until grid.adapter!!.itemCount)
        .map { grid.findViewHolderForAdapterPosition(it) as EpgGridChannelViewHolder }

    /** The time at the row's left edge, from its first visible span and that span's position. */
    private fun timeAtLeftEdge(row: EpgGridChannelViewHolder): ZonedDateTime {
        val programs = row.binding.recyclerViewPrograms
        val first = (programs.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val left = programs.layoutManager!!.findViewByPosition(first)!!.left
        return (programs.adapter as ProgramAdapter).getItem(first).begin.plusSeconds(-left * 60L / pixelsPerMinute)
    }

    @Test
    fun everyRowShowsTheSameTimeAtItsLeftEdgeAcrossMidnight() {
        // the guide's window, as EpgGridFragment sets it, with today's and tomorrow's EPG loaded
        val now = ZonedDateTime.now(TimeZoneFix.zoneId).truncatedTo(ChronoUnit.MINUTES)
        val start = now.minusDays(1).truncatedTo(ChronoUnit.DAYS)
        val end = now.plusDays(2).truncatedTo(ChronoUnit.DAYS)
        val epgCache = app.appComponent.epgCache()
        listOf(now, now.plusDays(1)).map { epgCache.getSortedEpgForChannel(ChannelId("one"), it.toLocalDate(), "ui").test() }
            .forEach { loaded -> waitFor { loaded.valueCount() == 1 } }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(grid)
        val adapter = NewChannelsAdapter(grid, start, end, now, app.appComponent.timeFormatter())
        grid.adapter = adapter
        adapter.setChannels(listOf(channel("one"), channel("two"), channel("news24")))
        adapter.onEpgIsReady()
        waitFor { grid.childCount == 3 && rows(grid).all { (it.binding.recyclerViewPrograms.adapter?.itemCount ?: 0) > 1 } }

        // sent to tomorrow, half an hour after midnight
        val tomorrow = now.plusDays(1).truncatedTo(ChronoUnit.DAYS).plusMinutes(30)
        adapter.setTimeAtLeftEdge(tomorrow, 0)
        adapter.scrollTo(Pair.create(tomorrow, 0))
        waitFor { rows(grid).all { timeAtLeftEdge(it).toInstant() == tomorrow.toInstant() } }

        // dragging the first row back over midnight moves the others with it and sets the grid's time
        rows(grid)[0].binding.recyclerViewPrograms.scrollBy(-90 * pixelsPerMinute, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val back = tomorrow.minusMinutes(90)
        assertEquals(back.toInstant(), adapter.timeAtLeftEdge.first.toInstant())
        rows(grid).forEach { assertEquals(back.toInstant(), timeAtLeftEdge(it).toInstant()) }
    }
}
