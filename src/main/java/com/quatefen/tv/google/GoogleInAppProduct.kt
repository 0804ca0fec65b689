/*
 * A one-time product item whose type is fixed to the billing library's INAPP.
 */
package com.quatefen.tv.google

import com.android.billingclient.api.BillingClient

data class GoogleInAppProduct(override val sku: String) : GoogleInAppPurchaseItem(sku, BillingClient.SkuType.INAPP)
