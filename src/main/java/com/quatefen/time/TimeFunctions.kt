/*
 * Static, Java-callable half-open range checks whose bounds may be null; a missing begin or end
 * makes the result false.
 */
package com.quatefen.time

import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime

object TimeFunctions {

    /**
     * The && chain stops at the first null bound, before isAfter is called on it.
     */
    @JvmStatic
    fun isBetweenStartInclusiveEndExclusive(now: LocalDateTime?, beginDate: LocalDateTime?, endDate: LocalDateTime?) =
            beginDate != null && !beginDate.isAfter(now)
                    && endDate != null && endDate.isAfter(now)

    @JvmStatic
    fun isBetweenStartInclusiveEndExclusive(now: OffsetDateTime?, beginDate: OffsetDateTime?, endDate: OffsetDateTime?) =
            beginDate != null && !beginDate.isAfter(now)
                    && endDate != null && endDate.isAfter(now)
}
