/*
 * Extends ExoPlayer's DefaultTimeBar to paint coloured range windows for viewed time, viewed ads
 * and unviewed ads between the bar and the playhead. It reaches the private drawTimeBar,
 * drawPlayhead and progressBar members through reflection, so onDraw can slot its own layers
 * between the base drawing steps. updatePlayerTimeWindowData turns PlayerTimeWindowData into
 * millisecond ranges relative to the shown window. setDuration records the length that maps those
 * ranges to pixels, and no window is drawn until that length is positive.
 */
package com.quatefen.tv.player.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.tv.core.model.intersect
import com.quatefen.tv.core.model.minus
import com.quatefen.tv.core.model.toRelative
import com.quatefen.tv.player.PlayerTimeWindowData
import com.quatefen.tv.player.R
import com.quatefen.tv.views.Dp
import com.google.android.exoplayer2.ui.DefaultTimeBar
import java.lang.reflect.Field
import java.lang.reflect.Method
import org.threeten.bp.Instant

class DreiTvPlayerWindowTimebar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr) {

    /**
     * Millisecond offsets from the window start; each range's first and last become the left and
     * right pixel edges.
     */
    private var adWindows: List<LongRange> = emptyList()
    private var viewedWindows: List<LongRange> = emptyList()
    /**
     * Set in the Catchup branch. Other branches clear it.
     */
    private var viewedAdWindows: List<LongRange> = emptyList()
    /**
     * Stays -1 until setDuration runs, which keeps every window undrawn.
     */
    var durationMs: Long = -1L

    private val adPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.ad_windows)
    }

    private val opaqueAdPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.opaque_ad_windows)
    }

    private val viewedPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.viewed_windows)
    }

    private val defaultTouchTargetHeight = Dp.toPx(26.0f).toInt()
    private val defaultBarHeight = Dp.toPx(4.0f).toInt()
    private val defaultLineHeight = Dp.toPx(1.0f).toInt()

    /*
    Private members of `DefaultTimeBar`, accessed via reflection so that custom windows
    can be drawn between the time bar and the playhead.
     */
    private val drawTimebarMethod: Method? = runCatching {
        // runCatching turns a missing method into null, so onDraw skips that layer instead of
        // throwing.
        DefaultTimeBar::class.java.getDeclaredMethod("drawTimeBar", Canvas::class.java)
    }.getOrNull()?.also {
        it.isAccessible = true
    }
    private val drawPlayheadMethod: Method? = runCatching {
        DefaultTimeBar::class.java.getDeclaredMethod("drawPlayhead", Canvas::class.java)
    }.getOrNull()?.also {
        it.isAccessible = true
    }
    /**
     * The Rect holding the bar's drawing area, read on every draw to place the windows.
     */
    private val progressBarField: Field? =
        runCatching {
            DefaultTimeBar::class.java.getDeclaredField("progressBar")
        }.getOrNull()?.also { it.isAccessible = true }

    /**
     * Draws each range as a strip defaultLineHeight tall along the bar's bottom edge, using the
     * same x mapping as drawWindows.
     */
    private fun drawBottomLines(
        lines: List<LongRange>,
        canvas: Canvas,
        paint: Paint,
        progressBar: Rect
    ) {
        if (durationMs > 0) {
            val progressBarWidth = progressBar.right - progressBar.left
            val top = progressBar.bottom - (defaultLineHeight)
            lines.forEach {
                canvas.drawRect(
                    (progressBar.left + progressBarWidth * it.first / durationMs).toFloat(),
                    top.toFloat(),
                    (progressBar.left + progressBarWidth * it.last / durationMs).toFloat(),
                    progressBar.bottom.toFloat(),
                    paint
                )
            }
        }
    }

    private fun drawWindows(
        windowsList: List<LongRange>,
        canvas: Canvas,
        paint: Paint,
        progressBar: Rect
    ) {
        if (durationMs > 0) {
            val progressBarWidth = progressBar.right - progressBar.left
            windowsList.forEach {
                // Multiplication happens before division in Long arithmetic: with left 10, width
                // 1000, duration 60_000 and range 15_000..30_000, start is 10 + 1000*15000/60000 =
                // 260 and end is 510.
                val start = progressBar.left + progressBarWidth * it.first / durationMs
                val end = progressBar.left + progressBarWidth * it.last / durationMs
                canvas.drawRect(
                    start.toFloat(),
                    progressBar.top.toFloat(), end.toFloat(), progressBar.bottom.toFloat(), paint
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // save and restore keep any canvas state changed by the reflected draws from leaking past
        // this view.
        canvas.save()
        drawTimebarMethod?.invoke(this, canvas)
        val progressBar = (progressBarField!![this] as Rect)
        // Paint order sets the stacking: viewed first, then viewed ads, then unviewed ads over
        // both, then the playhead on top.
        drawWindows(viewedWindows, canvas, viewedPaint, progressBar)
        drawWindows(viewedAdWindows, canvas, adPaint, progressBar)
        drawWindows(adWindows, canvas, opaqueAdPaint, progressBar)
        drawPlayheadMethod?.invoke(this, canvas)
        canvas.restore()
    }

    /**
     * The value is stored before super runs, so the next draw maps ranges with the new duration.
     */
    override fun setDuration(durationMs: Long) {
        this.durationMs = durationMs
        super.setDuration(durationMs)
    }

    /**
     * beginDate and endDate apply only to Live and Startover; Catchup uses the dates carried in
     * its own data.
     */
    fun updatePlayerTimeWindowData(
        beginDate: Instant? = null,
        endDate: Instant? = null,
        playerTimeWindowData: PlayerTimeWindowData?
    ) {
        when (playerTimeWindowData) {
            is PlayerTimeWindowData.Live -> {
                viewedAdWindows = emptyList()
                adWindows = playerTimeWindowData.adWindows.toRelative(beginDate, endDate)
                viewedWindows = playerTimeWindowData.viewedWindows.toRelative(beginDate, endDate)
            }
            is PlayerTimeWindowData.Startover -> {
                viewedAdWindows = emptyList()
                adWindows = playerTimeWindowData.adWindows.toRelative(beginDate, endDate)
                viewedWindows = playerTimeWindowData.viewedWindows.toRelative(beginDate, endDate)
            }
            is PlayerTimeWindowData.Catchup -> {
                // The imported minus and intersect helpers split ads by viewed time: unviewed ads
                // get the opaque paint, and viewed ads get adPaint.
                adWindows = (playerTimeWindowData.adWindows - playerTimeWindowData.viewedWindows).toRelative(
                    playerTimeWindowData.beginDate,
                    playerTimeWindowData.endDate
                )
                // Only draw the viewed area as long as the feature toggle is set to true
                if (FeatureToggle.drawViewedWindows) {
                    // Taken as already relative, with no toRelative conversion.
                    viewedWindows = playerTimeWindowData.viewedWindowsRelativeToDraw
                    viewedAdWindows = (playerTimeWindowData.adWindows intersect playerTimeWindowData.viewedWindows).toRelative(
                        playerTimeWindowData.beginDate,
                        playerTimeWindowData.endDate
                    )
                } else {
                    viewedWindows = emptyList()
                    viewedAdWindows = emptyList()
                    doNothing()
                }
            }
            // Clears ads and viewed windows, including viewedAdWindows.
            null -> {
                adWindows = emptyList()
                viewedAdWindows = emptyList()
                viewedWindows = emptyList()
            }
        }.exhaustive
    }
}
