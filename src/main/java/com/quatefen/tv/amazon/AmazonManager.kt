/*
 * Contract for Amazon in-app purchasing work, where each call returns an RxJava Single that emits
 * one result or an error. isRealManager lets callers detect the no-op implementation.
 */
package com.quatefen.tv.amazon

import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse

import io.reactivex.Single

interface AmazonManager {

    fun isRealManager(): Boolean

    fun getProductData(): Single<ProductDataResponse>
    val userData: Single<UserDataResponse>

    fun purchaseSubscription(): Single<AmazonAboVerificationStatus>

    fun verifyExistingAmazonAbo(): Single<AmazonAboVerificationStatus>

    fun updateAmazonPurchase(): Single<List<Receipt>>
}
