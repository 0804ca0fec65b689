/*
 * Immutable state holding the pending request, optional display info defaulting to null, and a
 * purchase flag.
 */
package com.quatefen.tv.mysubscription

data class State(
    val pendingNetworkRequest: PendingNetworkRequest,
    val currentSubscriptionInfo: SubscriptionDisplayInfo? = null,
    val userBoughtSubscription: Boolean
)
