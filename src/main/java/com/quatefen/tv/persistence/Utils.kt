/*
 * Converts between the persistence layer's date-time types and stored Long timestamps counted in
 * epoch seconds. Local days become start and end bounds computed in TimeZoneFix.zoneId, and stored
 * values are read back as UTC OffsetDateTime.
 */
package com.quatefen.tv.persistence

import com.quatefen.mobiletvapi.time.TimeZoneFix
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

object Utils {

    /**
     * @return Storage-friendly timestamps are in UTC, rendered in seconds.
     */
    @JvmStatic
    fun offsetDateTimeToStorageTimestamp(offsetDateTime: OffsetDateTime): Long {
        return offsetDateTime.toEpochSecond()
    }

    @JvmStatic
    fun storageTimestampAtStartOfLocalDay(localDate: LocalDate): Long {
        // Midnight is interpreted in TimeZoneFix.zoneId, not in the device's default zone.
        return localDate
                .atStartOfDay()
                .atZone(TimeZoneFix.zoneId)
                .toOffsetDateTime()
                .let(Utils::offsetDateTimeToStorageTimestamp)
    }

    @JvmStatic
    fun storageTimestampAtEndOfLocalDay(localDate: LocalDate): Long {
        // The end bound is the following day's midnight, not the last second of this day. For a
        // day without a DST change, end minus start is 86400 seconds.
        return localDate
                .plusDays(1L)
                .atStartOfDay()
                .atZone(TimeZoneFix.zoneId)
                .toOffsetDateTime()
                .let(Utils::offsetDateTimeToStorageTimestamp)
    }

    /**
     * @param epochSecond Storage-friendly timestamps are in UTC, rendered in seconds.
     */
    @JvmStatic
    fun storageTimestampToOffsetUtc(epochSecond: Long): OffsetDateTime {
        // No offset is stored, so results always come back in UTC, even if the value was written
        // from an OffsetDateTime with another offset.
        return epochSecond
                .let(Instant::ofEpochSecond)
                .let { instant -> OffsetDateTime.ofInstant(instant, ZoneOffset.UTC) }
    }
}
