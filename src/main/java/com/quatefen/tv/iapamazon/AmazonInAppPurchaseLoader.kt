/*
 * Looks up a subscription's price through the Amazon reactive purchasing service by appending
 * ".monthly" to the given SKU, and returns no billing period.
 */
package com.quatefen.tv.iapamazon

import com.quatefen.rxamazoniap.ReactivePurchasingService
import com.quatefen.tv.subscriptionreactor.InAppPurchaseLoader
import com.quatefen.tv.subscriptionreactor.PaymentInfo

import io.reactivex.Single

class AmazonInAppPurchaseLoader(private val reactivePurchasingService: ReactivePurchasingService) :
        InAppPurchaseLoader {

    override fun getSubscriptionInfoForId(sku: String): Single<PaymentInfo> {
        val monthlySku = "$sku.monthly"
        // singleOrError fails unless getProductData emits exactly one item; if that response has
        // no entry for the monthly SKU, the !! throws inside map and the Single fails.
        return reactivePurchasingService.getProductData(setOf(monthlySku)).singleOrError()
                .map { PaymentInfo(it.productData[monthlySku]!!.price, null) }
    }

}
