/*
 * Reserves a band under every page and draws a centered row of short lines in it, one line per
 * adapter item. The first visible item's line is white and the rest are gray. Sizes come from the
 * system display density, so they scale with the screen.
 */
package com.quatefen.tv.welcome

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one short line per page below a horizontal pager, the first visible page's line
 * highlighted.
 */
class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val density = Resources.getSystem().displayMetrics.density
    private val indicatorHeight = (16 * density).toInt()
    private val lineLength = 16 * density
    private val linePadding = 4 * density

    private val paint = Paint().apply {
        strokeWidth = 2 * density
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount == 0) return

        // Example at density 2 with three items: lines of 32 px and gaps of 8 px give 3*32 + 2*8 =
        // 112 px, centered by starting at (width - 112) / 2.
        val totalLength = lineLength * itemCount + linePadding * (itemCount - 1)
        val startX = (parent.width - totalLength) / 2f
        val y = parent.height - indicatorHeight / 2f
        // Without a LinearLayoutManager this is NO_POSITION, which matches no index, so every line
        // is gray.
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

        for (i in 0 until itemCount) {
            paint.color = if (i == active) Color.WHITE else Color.GRAY
            val x = startX + i * (lineLength + linePadding)
            c.drawLine(x, y, x + lineLength, y, paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight
    }
}
