/*
 * A subscription entry ready for the screen, with a formatted price and converted features.
 */
package com.quatefen.tv.subscriptionreactor

data class SubscriptionDisplayData(
    val name: String,
    val id: String,
    val active: Boolean,
    val priceInfo: PriceInfo,
    val features: List<FeatureDisplayData>
)
