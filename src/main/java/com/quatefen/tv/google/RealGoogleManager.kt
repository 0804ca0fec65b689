/*
 * Links Google Play subscriptions to the backend's subscription records. The valid SKU list is
 * loaded once from the subscription service and cached. It is then used to query product details,
 * launch a purchase or look up purchases already made. Every purchase token found or obtained goes
 * through verifyGoogleAbo, which registers it with the backend and logs the user in as a Google
 * user when the backend accepts it. Play Services availability is checked separately and
 * synchronously.
 */
package com.quatefen.tv.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.SubscriptionSkuInfo
import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceclient.result.UnexpectedException
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.Single

class RealGoogleManager(
    private val context: Context,
    private val subscriptionServiceClient: SubscriptionServiceClient,
    private val dreiTvUserStatusManager: DreiTvUserStatusManager,
    private val rxGoogleBillingManager: RxGoogleBillingManager
) : GoogleManager {

    /**
     * retry() resubscribes after every error with no limit, so this Single only emits once a load
     * succeeds. cache() then replays that first result to all later subscribers, so the backend is
     * asked only once per manager instance, on first subscription.
     */
    private val googleSkuInfo: Single<SubscriptionSkuInfo> =
        subscriptionServiceClient
            .loadValidGoogleSubscriptionsSkuInfo()
            .retry()
            .cache()

    /**
     * Login happens only when valid is exactly true and both userId and dreiServiceId are
     * non-null; a null valid counts as not valid. Non-200 responses carry their message and code.
     * Network, parsing and unexpected failures give a status with no message.
     */
    private fun verifyGoogleAbo(purchaseToken: String, sku: String) : Single<GoogleAboVerificationStatus> {
        return subscriptionServiceClient.createAbo(sku, "GOOGLE", purchaseToken)
            .flatMap { result ->
                when (result) {
                    is Response200 ->
                        if (result.response.valid == true) {
                            val userId = result.response.userId
                            val dreiServiceId = result.response.dreiServiceId
                            if (userId != null && dreiServiceId != null) {
                                // The login result's value is dropped: a successful login maps to
                                // GoogleAboVerified, and a failed login surfaces as an error of
                                // the returned Single.
                                dreiTvUserStatusManager
                                    .loginWithGoogle(
                                        DreiTvUser.Google.User.Real(
                                            DreiTvUser.Google.User.Id(userId),
                                            dreiServiceId
                                        )
                                    )
                                    .map<GoogleAboVerificationStatus> { GoogleAboVerified }
                            } else {
                                Single.just(GoogleAboNotVerified(context.getString(R.string.error_user_id_missing)))
                            }
                        } else {
                            Single.just(GoogleAboNotVerified(context.getString(R.string.error_abo_not_valid)))
                        }
                    is ResponseNot200 -> Single.just(GoogleAboNotVerified(
                        context.getString(R.string.error_message_with_code, result.errorMessage, result.errorCode)))
                    is NetworkProblems, is ParsingProblems, is UnexpectedException ->
                        Single.just(GoogleAboNotVerified())
                }
            }
    }

    /**
     * Queries the Play Store for the current SKU only. If the query returns no entries, first()
     * throws and the Single ends in error.
     */
    override fun getProductData(): Single<SkuDetails> {
        return googleSkuInfo
            .flatMap { skuInfo -> rxGoogleBillingManager.querySkuDetails(skuInfo.currentSku, BillingClient.SkuType.SUBS) }
            .map { it.first() }
    }

    /**
     * A new purchase is verified with its token and the current SKU. An already owned product
     * falls back to verifyExistingGoogleAbo, which fails unless the current user is a Google user.
     * A failed purchase becomes an error naming the resolved billing response code.
     */
    override fun purchaseSubscription(activity: Activity): Single<GoogleAboVerificationStatus> {
        return googleSkuInfo
            .flatMap { skuInfo ->
                rxGoogleBillingManager.startBuyIntent(skuInfo.currentSku, BillingClient.SkuType.SUBS, activity)
                    .let {
                        it.flatMap { purchaseInfo ->
                            when (purchaseInfo) {
                                is GooglePurchaseSuccessful -> verifyGoogleAbo(purchaseInfo.purchase.purchaseToken, skuInfo.currentSku)
                                is GooglePurchaseAlreadyOwned -> verifyExistingGoogleAbo()
                                is GooglePurchaseFailed -> Single.error(Throwable("BillingClient.BillingResponse: ${RxGoogleBillingManager.resolveResponseCode(purchaseInfo.response.code)}"))
                            }
                        }
                    }
            }
    }

    /**
     * Only Google users are allowed; anyone else gets an IllegalStateException error. Inside the
     * Google branch, onErrorResumeNext sits after the whole purchase lookup and verification. Any
     * failure there, including a failed login, is therefore turned into GoogleAboNotVerified
     * instead of an error.
     */
    override fun verifyExistingGoogleAbo(): Single<GoogleAboVerificationStatus> {
        return googleSkuInfo
            .flatMap { skuInfo ->
                val currentUser = dreiTvUserStatusManager.getCurrentDreiTvUser()
                currentUser.flatMap<GoogleAboVerificationStatus> { user ->
                    if (user is DreiTvUser.Google) {
                        rxGoogleBillingManager.getPurchases(BillingClient.SkuType.SUBS)
                            .flatMap { purchases ->
                                // First purchase that contains one of the acceptable SKUs, with that SKU
                                fun foundSkuPurchaseIfAny() : Pair<Purchase, String>? {
                                    // Purchase order wins over SKU order. Example: purchases [A
                                    // with skus {x}, B with {y}] and acceptable SKUs [y, x] return
                                    // A paired with x, even though y comes first in the acceptable
                                    // list.
                                    purchases.forEach { purchase ->
                                        skuInfo.acceptableSkus.forEach { skuFromUser ->
                                            if (purchase.skus.contains(skuFromUser)) {
                                                return purchase to skuFromUser
                                            }
                                        }
                                    }
                                    return null
                                }

                                // An existing subscription is sent to the backend again
                                foundSkuPurchaseIfAny()
                                    ?.let { existingPurchase -> verifyGoogleAbo(existingPurchase.first.purchaseToken, existingPurchase.second) }
                                    ?: Single.just(GoogleAboNotVerified())
                            }
                            .onErrorResumeNext {
                                Single.just(GoogleAboNotVerified())
                            }
                    } else {
                        Single.error(IllegalStateException("This function must not be called when the user is not a Google user"))
                    }
                }
            }
    }

    /**
     * Runs synchronously on the calling thread. The raw result code is kept alongside the boolean
     * so callers can react to the specific non-success code.
     */
    override fun verifyGooglePlayServicesAvailability(): GooglePlayServiceAvailability {
        val availability = GoogleApiAvailability.getInstance()
        val code = availability.isGooglePlayServicesAvailable(context)
        return GooglePlayServiceAvailability(code == ConnectionResult.SUCCESS, code)
    }

    /**
     * Always true for this implementation.
     */
    override fun isRealManager(): Boolean = true
}
