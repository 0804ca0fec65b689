/*
 * Billing terms: optional price, a period given as count and unit, and flags.
 */
package com.quatefen.tv.subscriptionreactor

data class Payment(
    val price: Float?,
    val external: Boolean,
    val numberOfUnits: Int,
    val unit: DurationUnit,
    val recurring: Boolean
)
