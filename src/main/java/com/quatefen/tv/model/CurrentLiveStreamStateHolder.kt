/*
 * Contract for tracking what is currently playing live, and for converting between channel
 * positions and channel ids.
 */
package com.quatefen.tv.model

import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Playable
import io.reactivex.Single

interface CurrentLiveStreamStateHolder {
    fun updateStreamStateWithPlayable(playable: Playable, streamStarted: Boolean)
    /**
     * Position is the index in the channel list.
     */
    fun getChannelId(channelPosition: Int): Single<ChannelId>
    fun getChannelPosition(channelId: ChannelId): Single<Int>
    val currentlyPlayingPlayable: Playable?
    var isStreamStarted: Boolean
    val currentlyPlayingPosition: Int
}
