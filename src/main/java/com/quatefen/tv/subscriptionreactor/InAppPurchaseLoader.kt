/*
 * Asynchronously fetches the formatted price and billing period for one SKU.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Single

interface InAppPurchaseLoader {
    fun getSubscriptionInfoForId(sku: String): Single<PaymentInfo>
}
