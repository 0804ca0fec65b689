/*
 * An image view that positions its drawable through its own matrix, recomputing scale and offset
 * whenever the frame or layout changes.
 */
package com.quatefen.tv.ui.base

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TopCropAppCompatImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    public override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // Runs before the frame is applied, so width and height still hold the old size here;
        // onLayout recomputes with the new one.
        recomputeImgMatrix()
        return super.setFrame(l, t, r, b)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        recomputeImgMatrix()
    }

    // Scales the drawable to cover the view, centred horizontally and aligned to the top.
    private fun recomputeImgMatrix() {
        drawable?.let {
            val matrix: Matrix = imageMatrix
            val scale: Float
            val viewWidth = width - paddingLeft - paddingRight
            val viewHeight = height - paddingTop - paddingBottom
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight

            // Cross-multiplied aspect comparison: a 200×100 drawable in a 100×100 view gives 20000
            // > 10000, so the height sets the scale, 100 / 100 = 1.0.
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                scale = viewHeight.toFloat() / drawableHeight.toFloat()
            } else {
                scale = viewWidth.toFloat() / drawableWidth.toFloat()
            }

            matrix.setScale(scale, scale)
            // Shifting left by half the overflow centres the image horizontally: (200 × 1.0 − 100)
            // / −2 = −50; y stays 0 to keep the top edge.
            matrix.postTranslate((drawableWidth * scale - viewWidth) / -2, 0f)
            imageMatrix = matrix
        }
    }
}
