/*
 * A fixed switch, read by the timebar's Catchup branch to decide whether viewed windows are drawn.
 */
package com.quatefen.tv.player.ui

object FeatureToggle {
    val drawViewedWindows: Boolean = true
}
