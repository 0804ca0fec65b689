/*
 * A subscription item whose type is fixed to the billing library's SUBS.
 */
package com.quatefen.tv.google

import com.android.billingclient.api.BillingClient

data class GoogleSubscription(override val sku: String) : GoogleInAppPurchaseItem(sku, BillingClient.SkuType.SUBS)
