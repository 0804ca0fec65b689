/*
 * Moshi adapter that reads and writes SeriesId as a plain JSON string, not an object.
 */
package com.quatefen.tv.core.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SeriesIdAdapter {
    @FromJson
    fun fromJson(string: String): SeriesId {
        return SeriesId(string)
    }

    @ToJson
    fun toJson(seriesId: SeriesId): String {
        return seriesId.value
    }
}
