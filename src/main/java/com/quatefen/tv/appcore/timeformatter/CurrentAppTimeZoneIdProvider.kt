package com.quatefen.tv.appcore.timeformatter

import org.threeten.bp.ZoneId

/**
 * Provides the time zone the application uses for converting and formatting times.
 */
interface CurrentAppTimeZoneIdProvider {
    /**
     * TimeFormatter asks for the zone on every conversion, so a changed zone applies to the next
     * call.
     */
    fun getZoneId(): ZoneId
}
