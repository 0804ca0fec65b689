/*
 * GoogleManager for devices without Google billing: availability comes back false, and each of the
 * three Single-returning calls emits an error at once, never contacting Google.
 */
package com.quatefen.tv.google

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import io.reactivex.Single
import javax.inject.Inject

class NoOpGoogleManager @Inject constructor() : GoogleManager {

    override fun verifyGooglePlayServicesAvailability(): GooglePlayServiceAvailability =
        GooglePlayServiceAvailability(available = false, resultCode = 3)

    override fun getProductData(): Single<SkuDetails> {
        return Single.error(Throwable("Google product data not supported on this device"))
    }

    override fun purchaseSubscription(activity: Activity): Single<GoogleAboVerificationStatus> {
        // The activity is ignored, so no purchase dialog appears.
        return Single.error(Throwable("Google purchase not supported on this device"))
    }

    override fun verifyExistingGoogleAbo(): Single<GoogleAboVerificationStatus> {
        // This raises IllegalStateException rather than a plain Throwable, so type-based handlers
        // see it differently.
        return Single.error(IllegalStateException("Google subscriptions are not supported on this device"))
    }

    override fun isRealManager(): Boolean = false
}
