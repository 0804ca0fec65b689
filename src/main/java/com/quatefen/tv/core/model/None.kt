/*
 * Shared Playable object typed LIVE, yet isLiveStream() returns false for it.
 */
package com.quatefen.tv.core.model

object None : Playable(type = PlaybackType.LIVE, channelId = ChannelId(""))
