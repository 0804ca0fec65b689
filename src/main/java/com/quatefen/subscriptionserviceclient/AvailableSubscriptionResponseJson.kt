/*
 * Response envelope whose single subscription offer may be null.
 */
package com.quatefen.subscriptionserviceclient

data class AvailableSubscriptionResponseJson(
    val subscription: AvailableSubscriptionJson?
)
