/*
 * Per-stream settings that DreiTvPlayer reads when starting a stream and on every seek.
 */
package com.quatefen.tv.player

import com.quatefen.tv.core.model.PlayerTimeWindow
import com.quatefen.tv.core.model.SeekMode
import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.core.model.StreamUrl

/**
 * Defaults allow unrestricted seeking with empty ad and viewed window lists, so no ad caps apply.
 */
data class PlayerInstructions(
    val streamingUrl: StreamUrl,
    val streamDrmAuthInfo: StreamDrmAuthInfo?,
    val enableStreamReport: Boolean,
    val startPosition: StartPosition,
    val whenReady: WhenReady,
    val seekMode: SeekMode = SeekMode.UNRESTRICTED,
    val adWindows: List<PlayerTimeWindow.Ad> = emptyList(),
    val viewedWindows: List<PlayerTimeWindow.Viewed> = emptyList()
)
