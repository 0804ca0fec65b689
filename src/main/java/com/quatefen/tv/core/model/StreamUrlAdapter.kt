/*
 * Moshi adapter encoding StreamUrl as a bare JSON string and decoding it back unchanged.
 */
package com.quatefen.tv.core.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class StreamUrlAdapter {
    @FromJson
    fun fromJson(string: String): StreamUrl {
        return StreamUrl(string)
    }

    @ToJson
    fun toJson(streamUrl: StreamUrl): String {
        return streamUrl.value
    }
}
