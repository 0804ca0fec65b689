/*
 * Immutable pair of SKU strings; equality compares both values together.
 */
package com.quatefen.tv.amazon

data class AmazonSubscriptionSku(
    val parentSkuForCheckingBuyingAndReportingToOurBackend: String,
    val childSkuForFetchingMonthlyPrice: String,
)
