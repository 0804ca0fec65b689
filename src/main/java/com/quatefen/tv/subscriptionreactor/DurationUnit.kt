/*
 * Calendar units used to count subscription trials and payment periods.
 */
package com.quatefen.tv.subscriptionreactor

enum class DurationUnit {
    DAY, WEEK, MONTH, YEAR
}
