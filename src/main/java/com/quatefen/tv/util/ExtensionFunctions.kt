/*
 * Small Context and View helpers: a dp to pixel conversion and an optional fade-in that also makes
 * the view visible.
 */
package com.quatefen.tv.util

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator

fun Context.dpToPx(dp: Int): Int {
    // toInt truncates, so 3 dp at density 1.5 gives 4.
    return (dp * resources.displayMetrics.density).toInt()
}

fun View.fadeIn(
    shouldStart: Boolean = true,
    duration: Long = 1000,
    animation: AlphaAnimation? = null
) {
    if (shouldStart) {
        // A supplied animation is used as is, so the duration argument has no effect then.
        val fadeIn = animation ?: AlphaAnimation(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            this.duration = duration
        }
        startAnimation(fadeIn)
        visibility = View.VISIBLE
    }
}
