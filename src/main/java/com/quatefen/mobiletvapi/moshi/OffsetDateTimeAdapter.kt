/*
 * Moshi adapter that reads and writes OffsetDateTime as ISO-8601 text with an offset, such as a
 * value ending in +01:00 or Z; parsing throws when the offset is missing.
 */
package com.quatefen.mobiletvapi.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class OffsetDateTimeAdapter {
    @FromJson
    internal fun fromJson(string: String): OffsetDateTime {
        return OffsetDateTime.parse(string, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @ToJson
    internal fun toJson(offsetDateTime: OffsetDateTime): String {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(offsetDateTime)
    }
}
