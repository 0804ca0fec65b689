/*
 * Moshi adapter that reads and writes Instant values as ISO-8601 UTC strings, such as
 * 2020-01-01T10:15:30Z.
 */
package com.quatefen.moshi.isoinstantadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

class IsoInstantAdapter {

    private val formatter = DateTimeFormatter.ISO_INSTANT

    @FromJson
    internal fun fromJson(string: String): Instant {
        // A malformed string makes parse throw, and that error fails the Moshi read.
        return Instant.from(formatter.parse(string))
    }

    @ToJson
    internal fun toJson(instant: Instant): String {
        return formatter.format(instant)
    }

}
