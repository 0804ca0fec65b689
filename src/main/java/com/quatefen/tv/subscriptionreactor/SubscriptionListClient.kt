/*
 * Provides the raw subscription entries as one list inside a Single.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Single

interface SubscriptionListClient {
    fun sendSubscriptionListRequest(): Single<List<SubscriptionInfo>>
}
