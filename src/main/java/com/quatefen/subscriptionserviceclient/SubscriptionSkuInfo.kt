/*
 * Pairs the current store SKU with older SKUs that are still accepted.
 */
package com.quatefen.subscriptionserviceclient

data class SubscriptionSkuInfo(
    val currentSku: String,
    val legacySkus: @JvmSuppressWildcards List<String>
) {
    /**
     * Legacy SKUs come first, then the current one, so legacy ["a"] with current "b" gives
     * ["a","b"].
     */
    val acceptableSkus: @JvmSuppressWildcards List<String> =
        legacySkus + currentSku
}
