package com.quatefen.tv.util

import android.app.Activity
import android.graphics.Point

/**
 * Display sizes in pixels: the real size is the whole physical display, the measured size the part
 * this activity's window gets (smaller in multi-window and PiP).
 */
object BaseUtils {

    @JvmStatic
    fun getRealDisplaySize(activity: Activity): Point =
        Point().also { activity.windowManager.defaultDisplay.getRealSize(it) }

    @JvmStatic
    fun getMeasuredDisplaySize(activity: Activity): Point =
        Point().also { activity.windowManager.defaultDisplay.getSize(it) }
}
