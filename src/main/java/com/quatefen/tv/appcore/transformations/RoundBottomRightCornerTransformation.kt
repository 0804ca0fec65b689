/*
 * Picasso transformation that redraws a bitmap into a new ARGB_8888 copy with only the
 * bottom-right corner rounded. The source is painted through a clamped bitmap shader in three
 * overlapping shapes: a rounded square at that corner, a full-height strip left of it, and a strip
 * above it.
 */
package com.quatefen.tv.appcore.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundBottomRightCornerTransformation(val radius: Float, private val diameter: Float = 2 * radius) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val widthF = width.toFloat()
        val heightF = height.toFloat()

        val canvas = Canvas(output)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // Example: a 100x80 bitmap with radius 10 and diameter 20 gives the square
        // (80,60)-(100,80). Only its bottom-right arc is left uncovered by the two rectangles
        // drawn after it.
        canvas.drawRoundRect(
            RectF(
                widthF - diameter,
                heightF - diameter,
                widthF,
                heightF
            ), radius, radius, paint
        )

        // Covers every column left of width minus radius.
        canvas.drawRect(RectF(0f, 0f, widthF - radius, heightF), paint)

        // Fills the right-hand column above the rounded corner.
        canvas.drawRect(RectF(widthF - radius, 0f, widthF, heightF - radius), paint)

        // The result is a new bitmap, so the source is recycled before it is returned.
        source.recycle()
        return output
    }

    /**
     * Includes both values so cached results differ whenever radius or diameter differs.
     */
    override fun key(): String = "RoundBottomRightCornerTransformation(radius=$radius, diameter=$diameter)"
}
