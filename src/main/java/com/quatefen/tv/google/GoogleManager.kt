package com.quatefen.tv.google

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import io.reactivex.Single

/**
 * NoOpGoogleManager also implements this; there every Single fails, so callers can check
 * isRealManager before calling the billing methods.
 */
interface GoogleManager {

    /**
     * Check if Google Play Services to support Google billing are available on this device.
     */
    fun verifyGooglePlayServicesAvailability(): GooglePlayServiceAvailability

    /**
     * Retrieve the data of the product (e.g. subscription) from Google which will be used in the app
     */
    fun getProductData(): Single<SkuDetails>

    /**
     * Show the purchase dialog on Android to purchase a subscription
     */
    fun purchaseSubscription(activity: Activity): Single<GoogleAboVerificationStatus>

    /**
     * Check if the user has an active subscription
     */
    fun verifyExistingGoogleAbo(): Single<GoogleAboVerificationStatus>

    /**
     * Whether this is a real manager; the NoOp-manager returns false.
     */
    fun isRealManager(): Boolean
}
