/*
 * Carries a playback answer: stream URL, optional DRM data, qualities and the selected id, and
 * seek rules, where seek mode defaults to unrestricted and both window lists default to empty.
 */
package com.quatefen.mobiletvapi.models.response

import com.quatefen.tv.core.model.PlayerTimeWindow
import com.quatefen.tv.core.model.SeekMode
import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.core.model.StreamUrl

data class StreamingServiceResponse(
    val initialSeekPosition: Long?,
    val qualities: List<Quality>,
    val qualityId: Int,
    val streamReportEnabled: Boolean,
    val url: StreamUrl,
    val drm: StreamDrmAuthInfo?,
    val seekMode: SeekMode = SeekMode.UNRESTRICTED,
    val adWindows: List<PlayerTimeWindow.Ad> = listOf(),
    val viewedWindows: List<PlayerTimeWindow.Viewed> = listOf(),
) {

    /**
     * Computed once on first read; a null start position counts as 0, so null gives 0 and 90 gives
     * 90000.
     */
    val initialSeekPositionInMs: Long by lazy {
        (initialSeekPosition ?: 0) * 1000
    }

    data class Quality(
        val id: Int,
        val title: String,
    )

}
