package com.quatefen.tv.google

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import io.reactivex.Single

/**
 * Because the class is open, a subclass can override single methods and keep the throwing defaults
 * for the rest.
 */
open class TodoGoogleManager : GoogleManager {
    override fun isRealManager(): Boolean = false

    override fun verifyGooglePlayServicesAvailability(): GooglePlayServiceAvailability = TODO("Not yet implemented")

    override fun getProductData(): Single<SkuDetails> = TODO("not implemented")

    override fun verifyExistingGoogleAbo(): Single<GoogleAboVerificationStatus> = TODO("not implemented")

    override fun purchaseSubscription(activity: Activity): Single<GoogleAboVerificationStatus> = TODO("not implemented")
}
