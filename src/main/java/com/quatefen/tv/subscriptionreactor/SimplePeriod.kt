/*
 * Holds a billing period as a count of DurationUnit values.
 */
package com.quatefen.tv.subscriptionreactor

internal data class SimplePeriod(val numberOfUnits: Int, val unit: DurationUnit)
