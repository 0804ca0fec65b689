/*
 * Provides the subscription list already converted for display, as one Single.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Single

interface SubscriptionListLoader {
    fun loadSubscriptionList(): Single<List<SubscriptionDisplayData>>
}
