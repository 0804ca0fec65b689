/*
 * Lets a player push progress, total time, bitrate and its playback view to the hosting UI.
 */
package com.quatefen.tv.player

import android.view.View

interface VideoPresenterCallback {
    fun updateProgressIndicatorWithMs(currentProgressInMs: Long, durationInMs: Long)
    fun updateTotalTime(durationInMs: Long)
    fun updateBitrate(bitrate: Int)
    fun removeVideoPlaybackView(videoPlaybackView: View)
    fun setVideoPlaybackView(videoPlaybackView: View)
}
