/*
 * A shared success response whose code is the billing library's OK code.
 */
package com.quatefen.tv.google

import com.android.billingclient.api.BillingClient

object Ok : GoogleBillingResponse(BillingClient.BillingResponseCode.OK)
