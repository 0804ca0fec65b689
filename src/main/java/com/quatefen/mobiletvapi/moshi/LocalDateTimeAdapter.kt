/*
 * Moshi adapter that turns JSON strings into LocalDateTime values and back, using one shared
 * formatter in both directions so that written text reads back the same way.
 */
package com.quatefen.mobiletvapi.moshi

import com.quatefen.mobiletvapi.time.DreiDateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeAdapter {

    @FromJson
    internal fun fromJson(string: String): LocalDateTime {
        // LocalDateTime.from throws a DateTimeException when the parsed text lacks a date or time
        // part.
        return LocalDateTime.from(formatter.parse(string))
    }

    @ToJson
    internal fun toJson(localDateTime: LocalDateTime): String {
        return formatter.format(localDateTime)
    }

    companion object {
        val formatter: DateTimeFormatter = DreiDateTimeFormatter.GERMAN_DATE_AND_TIME
    }
}
