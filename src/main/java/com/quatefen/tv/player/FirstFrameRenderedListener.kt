/*
 * Overrides the renderer's first-frame-rendered callback with an empty body, so the event is
 * received but nothing happens.
 */
package com.quatefen.tv.player

import android.view.Surface
import com.branovex.android.player.AbstractVideoRendererListener

class FirstFrameRenderedListener : AbstractVideoRendererListener() {
    override fun onRenderedFirstFrame(surface: Surface?) {
    }
}
