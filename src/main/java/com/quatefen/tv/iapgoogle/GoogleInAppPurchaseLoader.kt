/*
 * Queries Google billing for subscription details of one SKU and turns the first returned entry
 * into a PaymentInfo holding its price and its parsed subscription period.
 */
package com.quatefen.tv.iapgoogle

import com.android.billingclient.api.BillingClient
import com.quatefen.tv.google.RxGoogleBillingManager
import com.quatefen.tv.subscriptionreactor.InAppPurchaseLoader
import com.quatefen.tv.subscriptionreactor.PaymentInfo

import io.reactivex.Single

import org.threeten.bp.Period

class GoogleInAppPurchaseLoader(private val rxGoogleBillingManager: RxGoogleBillingManager) :
        InAppPurchaseLoader {

    override fun getSubscriptionInfoForId(sku: String): Single<PaymentInfo> =
            rxGoogleBillingManager.querySkuDetails(sku, BillingClient.SkuType.SUBS)
                    .map { it.first() }
                    .map { PaymentInfo(it.price, Period.parse(it.subscriptionPeriod)) }

}
