/*
 * Implements AmazonManager with members that throw Kotlin's NotImplementedError when called, while
 * isRealManager answers false; the class is open, so subclasses can override single members.
 */
package com.quatefen.tv.amazon

import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse
import io.reactivex.Single

/**
 * This implementation can throw exceptions.
 */
open class TodoAmazonManager : AmazonManager {
    override fun getProductData(): Single<ProductDataResponse> = TODO("not implemented")

    override val userData: Single<UserDataResponse> get() = TODO("not implemented")

    override fun purchaseSubscription(): Single<AmazonAboVerificationStatus> = TODO("not implemented")

    override fun updateAmazonPurchase(): Single<List<Receipt>> = TODO("not implemented")

    override fun verifyExistingAmazonAbo(): Single<AmazonAboVerificationStatus> = TODO("not implemented")

    /**
     * Callers can check this before touching the throwing members above.
     */
    override fun isRealManager(): Boolean = false
}
