/*
 * Production PurchasingServiceAdapter that forwards each call to the matching static
 * PurchasingService method of the Amazon IAP SDK and returns its RequestId.
 */
package com.quatefen.rxamazoniap

import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.RequestId

class RealPurchasingServiceAdapter : PurchasingServiceAdapter
{
    override fun getProductData(skus: Set<String>): RequestId = PurchasingService.getProductData(skus)

    override fun getPurchaseUpdates(reset: Boolean): RequestId = PurchasingService.getPurchaseUpdates(reset)

    override fun getUserData(): RequestId = PurchasingService.getUserData()

    override fun purchase(sku: String): RequestId = PurchasingService.purchase(sku)
}
