/*
 * Receives audio and video format-change callbacks from the player. Audio changes are ignored, and
 * video changes only build a string naming the new track quality.
 */
package com.quatefen.tv.player

import com.branovex.android.player.FormatChangeListener
import com.branovex.android.player.models.VideoTrackQuality
import com.quatefen.doNothing
import com.google.android.exoplayer2.Format

class StreamQualityLoggingListener : FormatChangeListener {

    override fun onAudioFormatChange(format: Format, trigger: Int, mediaTimeMs: Long) {
        doNothing()
    }

    /**
     * If videoTrackQuality is null, the string template writes the text null instead of throwing.
     */
    override fun onVideoFormatChange(format: Format, trigger: Int, mediaTimeMs: Long, videoTrackQuality: VideoTrackQuality?) {
        "onVideoFormatChange: $videoTrackQuality"
    }
}
