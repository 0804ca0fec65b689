/*
 * Success case of a channel load, carrying the loaded channel list.
 */
package com.quatefen.tv.model

import com.quatefen.tv.core.model.Channel

data class ChannelsLoaded(val channels: List<Channel>) : ChannelsLoadingResult()
