/*
 * Body that createAbo posts; extUserId may be omitted and defaults to null.
 */
package com.quatefen.subscriptionserviceclient

data class CreateAboRequestJson(
    val extAboId: String,
    val extPartner: String,
    val extPurchaseId: String,
    val extUserId: String? = null
)
