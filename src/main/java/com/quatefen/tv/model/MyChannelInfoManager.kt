/*
 * Contract for loading the channel list, by default or forcing the network, and for exposing it as
 * streams. Lookups of single channels, personal reordering and reset also return streams or
 * Singles of channels. Load status arrives separately as ChannelsLoadingResult values.
 */
package com.quatefen.tv.model

import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import io.reactivex.Flowable
import io.reactivex.Single

interface MyChannelInfoManager {
    fun loadChannels()
    fun loadChannelsForceNetwork()

    fun loadChannelsFromServer(): Single<List<Channel>>

    /**
     * The list holds nullable entries, so a missing neighbour can be represented as null.
     */
    fun getChannelWithPreviousAndNext(channelId: ChannelId): Flowable<List<Channel?>>

    fun getChannel(channelId: ChannelId): Flowable<Channel>

    fun savePersonalChannelOrder(channelIds: List<ChannelId>): Single<List<Channel>>

    fun resetPersonalChannelOrderToDefault(): Single<List<Channel>>

    val channelsFlowable: Flowable<List<Channel>>

    val channelStatusFlowable: Flowable<ChannelsLoadingResult>
}
