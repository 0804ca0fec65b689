/*
 * A failed purchase outcome that keeps the GoogleBillingResponse describing the failure.
 */
package com.quatefen.tv.google

data class GooglePurchaseFailed(val response: GoogleBillingResponse) : GooglePurchaseResponse()
