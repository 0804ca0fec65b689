/*
 * Implements InAppPurchaseLoader, but getSubscriptionInfoForId throws NotImplementedError instead
 * of returning a Single.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Single

class TodoInAppPurchaseLoader : InAppPurchaseLoader {
    override fun getSubscriptionInfoForId(sku: String): Single<PaymentInfo> {
        TODO("not implemented")
    }
}
