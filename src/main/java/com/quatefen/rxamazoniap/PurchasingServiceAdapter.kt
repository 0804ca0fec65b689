/*
 * Seam over the purchasing calls; each one starts a request and returns its RequestId.
 */
package com.quatefen.rxamazoniap

import com.amazon.device.iap.model.RequestId

interface PurchasingServiceAdapter {
    fun getProductData(skus: Set<String>): RequestId

    fun getPurchaseUpdates(reset: Boolean): RequestId

    fun getUserData(): RequestId

    fun purchase(sku: String): RequestId
}
