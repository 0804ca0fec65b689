/*
 * Moshi adapter that writes ChannelId as a plain JSON string and reads it back.
 */
package com.quatefen.tv.core.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ChannelIdAdapter {
    @FromJson
    fun fromJson(string: String) = ChannelId(string)
    @ToJson
    fun toJson(channelId: ChannelId) = channelId.value
}
