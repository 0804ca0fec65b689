/*
 * Fallback AmazonManager in which every Single fails on subscribe, except updateAmazonPurchase,
 * which succeeds with an empty receipt list.
 */
package com.quatefen.tv.amazon

import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse

import io.reactivex.Single

import javax.inject.Inject

/**
 * No-op implementation of [AmazonManager] for devices without Amazon purchasing support.
 * Returns errors or empty results.
 */
class NoOpAmazonManager @Inject constructor() : AmazonManager {

    /**
     * Returning false lets callers branch away from Amazon flows before subscribing to anything.
     */
    override fun isRealManager(): Boolean = false

    override fun getProductData(): Single<ProductDataResponse> =
        Single.error(Throwable("Amazon product data not supported on this device"))

    override val userData: Single<UserDataResponse>
        get() = Single.error(Throwable("Amazon user data not supported on this device"))

    override fun purchaseSubscription(): Single<AmazonAboVerificationStatus> =
        Single.error(Throwable("Amazon purchase not supported on this device"))

    /**
     * Unlike the other failing calls, this one uses IllegalStateException, so error handlers that
     * check the type can tell it apart.
     */
    override fun verifyExistingAmazonAbo(): Single<AmazonAboVerificationStatus> =
        Single.error(IllegalStateException("Amazon subscriptions are not supported on this device"))

    /**
     * Emits an empty list rather than an error, so subscribers see success with no receipts to
     * process.
     */
    override fun updateAmazonPurchase(): Single<List<Receipt>> =
        Single.just(mutableListOf())
}
