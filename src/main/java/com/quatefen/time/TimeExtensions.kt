/*
 * Adds half-open range checks, minute and millisecond shifts and a null-tolerant equality test to
 * ThreeTen date-time types.
 */
package com.quatefen.time

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime

/**
 * The start itself counts as inside and the end does not, so with a 10:00 to 11:00 range, 10:00 is
 * true and 11:00 is false.
 */
fun Instant.isBetweenStartInclusiveEndExclusive(
        start: Instant,
        end: Instant
) = !start.isAfter(this) && end.isAfter(this)

/**
 * Minutes are converted to seconds, so 2 becomes 120.
 */
fun Instant.plusMinutes(minutesToAdd: Long): Instant = this.plusSeconds(minutesToAdd * 60)
fun Instant.minusMinutes(minutesToSubtract: Long): Instant = this.minusSeconds(minutesToSubtract * 60)

fun OffsetDateTime.isBetweenStartInclusiveEndExclusive(
        start: OffsetDateTime,
        end: OffsetDateTime
) = !start.isAfter(this) && end.isAfter(this)

/**
 * Milliseconds are scaled to nanoseconds, so 5 becomes 5,000,000.
 */
fun OffsetDateTime.plusMillis(millis: Long): OffsetDateTime = this.plusNanos(millis * 1_000_000)
fun OffsetDateTime.minusMillis(millis: Long): OffsetDateTime = this.minusNanos(millis * 1_000_000)

fun LocalDateTime.isBetweenStartInclusiveEndExclusive(
        start: LocalDateTime,
        end: LocalDateTime
) = !start.isAfter(this) && end.isAfter(this)

/**
 * Compares instants, so the same moment at different offsets matches, and two nulls count as
 * equal.
 */
fun OffsetDateTime?.isTheSameAs(toCompare: OffsetDateTime?) = this?.toInstant() == toCompare?.toInstant()
