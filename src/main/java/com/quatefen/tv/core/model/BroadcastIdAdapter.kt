/*
 * Moshi adapter that maps BroadcastId to and from a bare JSON string instead of an object.
 */
package com.quatefen.tv.core.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class BroadcastIdAdapter {
    @FromJson
    fun fromJson(string: String) = BroadcastId(string)
    @ToJson
    fun toJson(broadcastId: BroadcastId) = broadcastId.value
}
