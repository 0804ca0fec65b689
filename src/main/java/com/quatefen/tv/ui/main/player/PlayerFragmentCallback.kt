/*
 * Player-fragment operations outside the view-model contract: the page's channel, video resizing,
 * preview refresh, stopping the stream, inset handling, and pausing or resuming the page's
 * playback.
 */
package com.quatefen.tv.ui.main.player

import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.Playable

interface PlayerFragmentCallback {
    var fragmentChannel: Channel

    fun resizeVideoView(miniPlayerOffset: Float? = null)

    fun updatePreviewImage()

    fun stopStream()
    fun applyWindowInset(fit: Boolean)

    fun onPauseViewPagerFragment(): Unit
    fun onResumeViewPagerFragment(playable: Playable): Unit
}
