/*
 * Converts dp to pixels with the system display density, so a density of 2.0 turns 5 dp into 10
 * px.
 */
package com.quatefen.tv.views

import android.content.res.Resources

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object Dp {
    @JvmField var fiveDpInPx = (5 * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic fun toPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
