/*
 * Store-reported price text with an optional billing period as a threeten Period.
 */
package com.quatefen.tv.subscriptionreactor

import org.threeten.bp.Period

data class PaymentInfo(
    val formattedPrice: String,
    val period: Period?
)
