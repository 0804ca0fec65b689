/*
 * Playable for one channel with playback type fixed to RADIO_LIVE.
 */
package com.quatefen.tv.core.model

data class RadioLiveStream(
    override val channelId: ChannelId
) : Playable(
    PlaybackType.RADIO_LIVE,
    channelId
) {
}
