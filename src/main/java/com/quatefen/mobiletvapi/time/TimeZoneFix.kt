/*
 * Turns the device's default time zone into a ThreeTen ZoneId and derives the current offset and
 * current time from it. Each property read checks the default zone again, so a zone change takes
 * effect on the next call.
 */
package com.quatefen.mobiletvapi.time

import java.util.TimeZone

import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

object TimeZoneFix {

    val zoneId: ZoneId
        get() {
            val zoneId = TimeZone.getDefault().id
            return try {
                ZoneId.of(zoneId, ZoneId.SHORT_IDS)
            } catch (e: Exception) {
                // The default zone id could not be resolved, fall back to Vienna
                ZoneId.of("Europe/Vienna", ZoneId.SHORT_IDS)
            }
        }

    /**
     * This is the offset in force at this instant, so it shifts across daylight-saving
     * transitions.
     */
    val zoneOffset: ZoneOffset
        get() = zoneId.rules.getOffset(Instant.now())

    fun now(): OffsetDateTime = OffsetDateTime.now(zoneId)

}
