/*
 * A subscription entry as the list request returns it, where payment and trial may be null.
 */
package com.quatefen.tv.subscriptionreactor

data class SubscriptionInfo(
    val name: String,
    val id: String,
    val active: Boolean,
    val includedInPlan: Boolean,
    val payment: Payment?,
    val trial: Trial?,
    val features: List<Feature>
)
