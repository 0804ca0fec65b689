/*
 * A sealed purchasable item that pairs a sku with the billing type string each subclass passes in.
 */
package com.quatefen.tv.google

import java.io.Serializable

sealed class GoogleInAppPurchaseItem(open val sku: String, val type: String) : Serializable
