/*
 * Collects Java-callable wrappers around Duration.between for the ThreeTen temporal types. The
 * typed and nullable overloads all delegate to one generic method, so they share its rules: the
 * result is negative when the end comes before the start.
 */
package com.quatefen.time.duration

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.Temporal

object SafeDuration {

    /**
     * Generic entry point that every other method here forwards to.
     */
    @JvmStatic
    fun <T : Temporal> between(startInclusive: T, endExclusive: T): Duration = Duration.between(startInclusive, endExclusive)

    /**
     * Returns null instead of computing anything when either endpoint is missing, so callers must
     * handle a null duration.
     */
    @JvmStatic
    fun betweenNullable(from: LocalDateTime?, to: LocalDateTime?): Duration? =
            if (from != null && to != null) between(from, to) else null

    @JvmStatic
    fun betweenNullable(from: OffsetDateTime?, to: OffsetDateTime?): Duration? =
            if (from != null && to != null) between(from, to) else null

    @JvmStatic
    fun betweenNullable(from: ZonedDateTime?, to: ZonedDateTime?): Duration? =
            if (from != null && to != null) between(from, to) else null

    @JvmStatic
    fun betweenNullable(from: Instant?, to: Instant?): Duration? =
            if (from != null && to != null) between(from, to) else null

    /**
     * Named per type so that Java callers can pick a variant without resolving overloads.
     */
    @JvmStatic
    fun betweenInstant(startInclusive: Instant, endExclusive: Instant): Duration =
            between(startInclusive, endExclusive)

    @JvmStatic
    fun betweenLocal(startInclusive: LocalDateTime, endExclusive: LocalDateTime): Duration =
            between(startInclusive, endExclusive)

    @JvmStatic
    fun betweenOffset(startInclusive: OffsetDateTime, endExclusive: OffsetDateTime): Duration =
            between(startInclusive, endExclusive)

    @JvmStatic
    fun betweenZoned(startInclusive: ZonedDateTime, endExclusive: ZonedDateTime): Duration =
            between(startInclusive, endExclusive)
}
