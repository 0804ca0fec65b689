/*
 * Describes the analytics report for one playback: its player, device, app and channel identity,
 * plus the StreamEvent entries and counters recorded during playback.
 */
package com.quatefen.mobiletvapi.models.report

import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.PlaybackType
import java.io.Serializable

data class StreamReport(
    val playerName: String,
    val playerVersion: String,
    val deviceOSType: String,
    val deviceOSVersion: String,
    val deviceType: String,
    val appVersion: String,
    val playbackType: PlaybackType,
    val channelId: ChannelId,
    val qualityId: Int
): Serializable {
    /**
     * These mutable fields sit outside the primary constructor, so the data class equals,
     * hashCode, copy and toString ignore them.
     */
    var streamEvents: MutableList<StreamEvent> = mutableListOf()
    var numberOfFramesDropped: Int = 0
    var generalError: String? = null
    var completion: Int = 0
    var contentURL: String? = null
}
