/*
 * Turns the device's default time zone into a ZoneId, and uses Europe/Vienna when that id cannot
 * be parsed.
 */
package com.quatefen.tv.player

import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import java.util.TimeZone

object  TimeZoneFix {
    val zoneId: ZoneId
        get() = TimeZone.getDefault().id.let {
            try {
                // SHORT_IDS lets three-letter ids such as "EST" resolve.
                ZoneId.of(it, ZoneId.SHORT_IDS)
            } catch (ex: Exception) {
                null
            }
        } ?: ZoneId.of("Europe/Vienna", ZoneId.SHORT_IDS)

    /**
     * This is worked out again on each read, so it follows daylight-saving changes.
     */
    val zoneOffset: ZoneOffset
        get() = zoneId.rules.getOffset(Instant.now())

    fun now(): OffsetDateTime {
        return OffsetDateTime.now(zoneId)
    }
}
