/*
 * Reduces a Period to one SimplePeriod, keeping only its largest positive unit, so 1 year 3 months
 * becomes 1 YEAR.
 */
package com.quatefen.tv.subscriptionreactor

import org.threeten.bp.Period

internal fun convertPeriodToSimplePeriodLossy(period: Period): SimplePeriod = when {
    period.years > 0 -> SimplePeriod(period.years, DurationUnit.YEAR)
    period.months > 0 -> SimplePeriod(period.months, DurationUnit.MONTH)
    // Day counts divisible by 7 become weeks: 14 gives 2 WEEK, and 10 stays 10 DAY.
    period.days > 0 -> when (period.days % 7) {
        0 -> SimplePeriod(period.days / 7, DurationUnit.WEEK)
        else -> SimplePeriod(period.days, DurationUnit.DAY)
    }
    else -> SimplePeriod(0, DurationUnit.DAY)
}
