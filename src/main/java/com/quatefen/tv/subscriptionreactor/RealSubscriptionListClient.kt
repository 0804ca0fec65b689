/*
 * Passes subscription list requests straight through to SubscriptionListRequests, adding no logic
 * of its own.
 */
package com.quatefen.tv.subscriptionreactor

class RealSubscriptionListClient(private val subscriptionListRequests: SubscriptionListRequests) : SubscriptionListClient {

    override fun sendSubscriptionListRequest() = subscriptionListRequests.sendSubscriptionListRequest()
}
