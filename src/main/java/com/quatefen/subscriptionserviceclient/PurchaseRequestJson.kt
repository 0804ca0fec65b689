/*
 * Body that buyV3 posts, naming the bundle to purchase by id.
 */
package com.quatefen.subscriptionserviceclient

data class PurchaseRequestJson (
    val bundleId: String
)
