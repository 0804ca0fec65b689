/*
 * Implements SubscriptionListClient, but sendSubscriptionListRequest throws NotImplementedError
 * instead of returning a Single.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Single

class TodoSubscriptionListClient : SubscriptionListClient {
    override fun sendSubscriptionListRequest(): Single<List<SubscriptionInfo>> {
        TODO("not implemented")
    }
}
