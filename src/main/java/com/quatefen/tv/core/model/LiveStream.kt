/*
 * Represents live playback of one channel, always typed as PlaybackType.LIVE.
 */
package com.quatefen.tv.core.model

data class LiveStream(override val channelId: ChannelId) : Playable(PlaybackType.LIVE, channelId)
