/*
 * Turns date-times and durations into display strings. Instant, OffsetDateTime and ZonedDateTime
 * values are first converted to a LocalDateTime in the zone from CurrentAppTimeZoneIdProvider,
 * then passed to the LocalDateTime overloads, which apply fixed DreiDateTimeFormatter patterns.
 * readableDay compares the date against today in that same zone and swaps in localized relative
 * day words. The Duration methods split a duration into whole hours, minutes and seconds and fill
 * localized string resources. The zone is asked for on each conversion, so a change from the
 * provider applies to the next call.
 */
package com.quatefen.tv.appcore.timeformatter

import android.content.Context
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.mobiletvapi.time.DreiDateTimeFormatter
import com.quatefen.tv.appcore.R
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime

@PerApplication
class TimeFormatter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val currentAppTimeZoneIdProvider: CurrentAppTimeZoneIdProvider
) {
    // region Local

    fun date(localDate: LocalDate): String = DreiDateTimeFormatter.GERMAN_DAY_MONTH_YEAR.format(localDate)

    fun time(localDateTime: LocalDateTime): String = DreiDateTimeFormatter.TIME.format(localDateTime)

    fun timeWithSeconds(localDateTime: LocalDateTime): String = DreiDateTimeFormatter.TIME_WITH_SECONDS.format(localDateTime)

    fun currentDateAndTime(localDateTime: LocalDateTime): String = DreiDateTimeFormatter.GERMAN_DATE_AND_TIME_HINT.format(localDateTime)

    /**
     * No order check is made; if begin formats as A and end as B, the result is A–B with an en
     * dash.
     */
    fun fromUntil(beginDateTime: LocalDateTime, endDateTime: LocalDateTime) =
        "${time(beginDateTime)}–${time(endDateTime)}"

    fun readableDay(localDateTime: LocalDateTime): String {
        // Today is taken in the app zone rather than the device default, so it matches how the
        // zoned overloads convert their input.
        val currentDate = LocalDateTime.now(currentAppTimeZoneIdProvider.getZoneId()).toLocalDate()
        val date = localDateTime.toLocalDate()
        // Only today, the next two days and the previous two days get words; a date three days
        // ahead falls through to the full day-month-year pattern.
        if (date == currentDate) {
            return context.getString(R.string.program_detail_today)
        }
        if (date == currentDate.plusDays(1)) {
            return context.getString(R.string.program_detail_tomorrow)
        }
        if (date == currentDate.plusDays(2)) {
            return context.getString(R.string.program_detail_day_after_tomorrow)
        }
        if (date == currentDate.minusDays(1)) {
            return context.getString(R.string.program_detail_yesterday)
        }
        if (date == currentDate.minusDays(2)) {
            return context.getString(R.string.program_detail_day_before_yesterday)
        }
        return DreiDateTimeFormatter.GERMAN_DAY_MONTH_YEAR.format(localDateTime)
    }

    // endregion

    // region Instant

    private fun Instant.toLocalInCurrentTimeZone(): LocalDateTime {
        // An Instant has no zone, so atZone places that moment in the app zone before the
        // wall-clock part is kept.
        return atZone(currentAppTimeZoneIdProvider.getZoneId()).toLocalDateTime()
    }

    fun time(instant: Instant) = time(instant.toLocalInCurrentTimeZone())

    fun timeWithSeconds(instant: Instant) = timeWithSeconds(instant.toLocalInCurrentTimeZone())

    // endregion

    // region OffsetDateTime

    private fun OffsetDateTime.toLocalInCurrentTimeZone(): LocalDateTime {
        // atZoneSameInstant keeps the moment and shifts the clock: 12:00+00:00 becomes 13:00 in a
        // zone that is one hour ahead on that date.
        return atZoneSameInstant(currentAppTimeZoneIdProvider.getZoneId()).toLocalDateTime()
    }

    fun time(offsetDateTime: OffsetDateTime) = time(offsetDateTime.toLocalInCurrentTimeZone())

    fun timeWithSeconds(offsetDateTime: OffsetDateTime) = timeWithSeconds(offsetDateTime.toLocalInCurrentTimeZone())

    fun fromUntil(beginOffsetDateTime: OffsetDateTime, endOffsetDateTime: OffsetDateTime): String {
        val beginDateTime = beginOffsetDateTime.toLocalInCurrentTimeZone()
        val endDateTime = endOffsetDateTime.toLocalInCurrentTimeZone()
        return fromUntil(beginDateTime, endDateTime)
    }

    fun readableDay(offsetDateTime: OffsetDateTime) = readableDay(offsetDateTime.toLocalInCurrentTimeZone())

    // endregion

    // region ZonedDateTime

    private fun ZonedDateTime.toLocalInCurrentTimeZone(): LocalDateTime {
        // withZoneSameInstant keeps the moment, unlike withZoneSameLocal, which would keep the
        // wall-clock time and change the moment.
        return withZoneSameInstant(currentAppTimeZoneIdProvider.getZoneId()).toLocalDateTime()
    }

    fun time(zonedDateTime: ZonedDateTime) = time(zonedDateTime.toLocalInCurrentTimeZone())

    fun timeWithSeconds(zonedDateTime: ZonedDateTime) = timeWithSeconds(zonedDateTime.toLocalInCurrentTimeZone())

    fun readableDay(zonedDateTime: ZonedDateTime) = readableDay(zonedDateTime.toLocalInCurrentTimeZone())

    // endregion

    // region Duration

    fun remainingTime(timeRemaining: Duration): String {
        // toMinutes truncates toward zero, so 59 seconds counts as 0 minutes and takes the ends
        // text.
        val minutesRemaining = timeRemaining.toMinutes().toInt()
        return when {
            minutesRemaining == 0 -> context.getString(R.string.program_ends)
            minutesRemaining < 60 -> "${context.getString(R.string.program_available_past)} " +
                    context.getString(R.string.time_format_minutes_short, minutesRemaining)
            else -> {
                // Minutes shown are the remainder after whole hours: 135 minutes gives hours 2 and
                // 135 - 120 = 15.
                val hours = timeRemaining.toHours()
                "${context.getString(R.string.program_available_past)} " +
                        context.getString(R.string.time_format_hours_minutes_short, hours, minutesRemaining - (hours * 60))
            }
        }
    }

    fun remainingTimeForDetailScreen(timeRemaining: Duration): String {
        val minutesRemaining = timeRemaining.toMinutes().toInt()
        return when {
            // With no zero case here, anything under one minute is shown as 0 in the minutes-only
            // text.
            minutesRemaining < 60 -> context.getString(R.string.program_remaining_time_minutes_only, minutesRemaining)
            else -> {
                val hours = timeRemaining.toHours()
                context.getString(R.string.program_remaining_time, hours, minutesRemaining - (hours * 60))
            }
        }
    }

    fun startingInTime(timeTillStart: Duration): String {
        // Kept as Long, so the comparisons below use Long literals or widen the Int constant.
        val minutesTillStart = timeTillStart.toMinutes()
        return when {
            minutesTillStart == 0L -> context.getString(R.string.program_soon)
            minutesTillStart < 60 -> "${context.getString(R.string.program_available_future)} " +
                    context.getString(R.string.time_format_minutes_short, minutesTillStart)
            else -> {
                val hours = timeTillStart.toHours()
                "${context.getString(R.string.program_available_future)} " +
                        context.getString(R.string.time_format_hours_minutes_short, hours, minutesTillStart - (hours * 60))
            }
        }
    }

    fun formatDuration(duration: Duration): String {
        val hours = duration.toHours()
        val minutes = duration.toMinutes()
        // Both remainders come from truncated totals: 3725 s gives 62 minutes, 3725 - 3720 = 5
        // seconds, 1 hour and 62 - 60 = 2 minutes.
        val secondsModuloMinutes = duration.seconds - duration.toMinutes() * 60L
        val minutesModuloHours = minutes - duration.toHours() * 60L
        // Hours are left out when zero: 125 s uses the minutes-seconds text with 2 and 5.
        return if (hours != 0L) {
            context.getString(
                R.string.time_format_hours_minutes_seconds_short,
                hours,
                minutesModuloHours,
                secondsModuloMinutes
            )
        } else {
            context.getString(
                R.string.time_format_minutes_seconds_short,
                minutesModuloHours,
                secondsModuloMinutes
            )
        }
    }

    // endregion
}
