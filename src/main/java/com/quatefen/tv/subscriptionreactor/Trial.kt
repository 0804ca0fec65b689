/*
 * Trial length as a count of one DurationUnit, for example 2 WEEK.
 */
package com.quatefen.tv.subscriptionreactor

data class Trial(
    val numberOfUnits: Int,
    val unit: DurationUnit
)
