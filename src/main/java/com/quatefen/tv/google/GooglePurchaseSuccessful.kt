/*
 * A successful purchase outcome that holds the billing library's Purchase object.
 */
package com.quatefen.tv.google

import com.android.billingclient.api.Purchase

data class GooglePurchaseSuccessful(val purchase: Purchase) : GooglePurchaseResponse()
