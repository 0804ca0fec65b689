/*
 * A Playable of type LIVE that carries only a channel id.
 */
package com.quatefen.tv.core.model

data class ChromecastLiveStream(override val channelId: ChannelId) : Playable(PlaybackType.LIVE, channelId)
