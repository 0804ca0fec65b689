/*
 * Wraps Google Play Billing calls in RxJava Singles that each build their own BillingClient,
 * connect it and emit once from the client's callbacks. startBuyIntent first looks up SKU details
 * and then opens the purchase flow for the entry whose sku matches the request. It maps the
 * purchases-updated callback onto GooglePurchaseResponse values. getPurchases lists owned
 * purchases of one type, and resolveResponseCode turns numeric codes into the names used in error
 * messages. Every Single is subscribed on the Android main thread.
 */
package com.quatefen.tv.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class RxGoogleBillingManager(val context: Context) {

    /**
     * Emitted as the error of any Single here when the billing service disconnects before that
     * Single has finished. The message is fixed by the getter and never takes a constructor
     * argument.
     */
    class BillingServiceDisconnectedException : Exception() {
        override val message: String
            get() = "Error: Initialization of BillingClient failed. Billing service is disconnected."
    }

    /**
     * Used only for logging, for example code 7 with debug message "abc" gives "BillingResult(7 -
     * abc)".
     */
    fun billingResultToString(billingResult: BillingResult): String {
        return "BillingResult(${billingResult.responseCode} - ${billingResult.debugMessage})"
    }

    fun querySkuDetails(sku: String, skuType: String) = querySkuDetailsInternal(listOf(sku), skuType)

    fun querySkuDetails(skus: List<String>, skuType: String) = querySkuDetailsInternal(skus, skuType)

    /**
     * If the returned details hold no entry with this sku, first throws NoSuchElementException
     * inside flatMap, and that ends the returned Single with an error.
     */
    fun startBuyIntent(sku: String, skuType: String, activity: Activity): Single<GooglePurchaseResponse> {
        return querySkuDetails(sku, skuType).flatMap { singleSkuDetails ->
            startBuyIntentInternal(singleSkuDetails.first { it.sku == sku }, activity)
        }
    }

    /**
     * The client is a nullable var so the listener lambda, built before the assignment, can still
     * reach it to end the connection.
     */
    fun getPurchases(skuType: String) = Single.create<List<Purchase>> { emitter ->
        var client: BillingClient? = null
        // This listener only fires on purchase updates; the list of owned purchases comes from
        // queryPurchasesAsync below. A null purchase list becomes an error carrying the resolved
        // code name.
        client = BillingClient.newBuilder(context).enablePendingPurchases().setListener { billingResult, purchases ->
            Timber.d("getPurchases: ${billingResultToString(billingResult)}")
            if (purchases !== null) {
                emitter.onSuccess(purchases)
            } else {
                emitter.onError(Exception("Error ${resolveResponseCode(billingResult.responseCode)}"))
            }
            client?.endConnection()
        }.build()

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                emitter.onError(BillingServiceDisconnectedException())
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("onBillingSetupFinished: ${billingResultToString(billingResult)}")
                // A failed setup ends the Single with an error such as "Error
                // BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE".
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    client.queryPurchasesAsync(skuType) { billingResult, purchasesList ->
                        Timber.d("onQueryPurchasesResponse: ${billingResultToString(billingResult)} - $purchasesList")
                        emitter.onSuccess(purchasesList)
                    }
                } else {
                    emitter.onError(Exception("Error ${resolveResponseCode(billingResult.responseCode)}"))
                }
                // This runs right after the async query is queued, not inside its callback.
                client.endConnection()
            }
        })
    }.subscribeOn(AndroidSchedulers.mainThread())

    /**
     * Expects querySkuDetails to have supplied skuDetails. Apart from a service disconnect, every
     * outcome arrives as a success value, so callers must inspect the GooglePurchaseResponse
     * subtype.
     */
    fun startBuyIntentInternal(skuDetails: SkuDetails, activity: Activity): Single<GooglePurchaseResponse> {
        return Single.create<GooglePurchaseResponse> { emitter ->
            var client: BillingClient? = null
            client = BillingClient.newBuilder(activity).enablePendingPurchases().setListener { billingResult, purchases ->
                Timber.d("onPurchasesUpdated: ${billingResultToString(billingResult)}, $purchases")
                // Only a purchase whose skus include the requested sku counts, and any other
                // purchases in the update are ignored.
                val purchased = purchases?.firstOrNull { it.skus.contains(skuDetails.sku) }
                val resultCode = billingResult.responseCode
                // Branches are checked in order. OK with a matching purchase gives
                // GooglePurchaseSuccessful. OK without one gives GooglePurchaseFailed(Ok).
                // ITEM_ALREADY_OWNED gives GooglePurchaseAlreadyOwned. Any other code, such as
                // USER_CANCELED, gives GooglePurchaseFailed(Error(code)).
                when {
                    resultCode == BillingClient.BillingResponseCode.OK && purchased != null -> {
                        emitter.onSuccess(
                                GooglePurchaseSuccessful(
                                        purchased
                                )
                        )
                    }
                    resultCode == BillingClient.BillingResponseCode.OK && purchased == null -> {
                        emitter.onSuccess(
                                GooglePurchaseFailed(
                                        Ok
                                )
                        )
                    }

                    resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        emitter.onSuccess(
                                GooglePurchaseAlreadyOwned
                        )
                    }

                    else -> {
                        emitter.onSuccess(
                                GooglePurchaseFailed(
                                        Error(resultCode)
                                )
                        )
                    }
                }
                client?.endConnection()
            }.build()

            client.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    emitter.onError(BillingServiceDisconnectedException())
                }

                // The setup response code is not checked here; the flow is launched either way,
                // and the outcome reaches the emitter only through the purchases listener above.
                override fun onBillingSetupFinished(
                        billingResult: BillingResult
                ) {
                    val buyParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build()
                    // The BillingResult returned by launchBillingFlow is discarded.
                    client.launchBillingFlow(activity, buyParams)
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every SKU in productIds is looked up under the single skuType. The purchases listener is a
     * no-op because only the details callback feeds the emitter.
     */
    private fun querySkuDetailsInternal(productIds: List<String>, skuType: String): Single<List<SkuDetails>> {
        return Single.create<List<SkuDetails>> { emitter ->
            val client = BillingClient.newBuilder(context).enablePendingPurchases().setListener { _, _ -> }.build()

            client.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    emitter.onError(BillingServiceDisconnectedException())
                }

                // As in the purchase flow, the query runs without checking the setup response
                // code.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val params = SkuDetailsParams.newBuilder()
                            .setSkusList(productIds)
                            .setType(skuType)
                            .build()
                    client.querySkuDetailsAsync(params) { result, skuDetailsList ->
                        Timber.d("onSkuDetailsResponse: ${billingResultToString(result)}, $skuDetailsList")
                        val responseCode = result.responseCode
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            // OK is expected to come with a non-null list
                            emitter.onSuccess(skuDetailsList!!)
                        } else {
                            // A non-OK response is turned into an error through
                            // resolveResponseCode.
                            emitter.onError(Exception("Error ${resolveResponseCode(responseCode)}"))
                        }
                    }
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Any code not listed falls to "UNKNOWN ERROR". For example, ITEM_NOT_OWNED maps to
         * "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED".
         */
        fun resolveResponseCode(responseCode: Int): String = when (responseCode) {
            BillingResponseCode.OK -> {
                "BILLING_RESPONSE_RESULT_OK"
            }
            BillingResponseCode.USER_CANCELED -> {
                "BILLING_RESPONSE_RESULT_USER_CANCELED"
            }
            BillingResponseCode.SERVICE_UNAVAILABLE -> {
                "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE"
            }
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE"
            }
            BillingResponseCode.ITEM_UNAVAILABLE -> {
                "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE"
            }
            BillingResponseCode.DEVELOPER_ERROR -> {
                "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR"
            }
            BillingResponseCode.ERROR -> {
                "BILLING_RESPONSE_RESULT_ERROR"
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED"
            }
            BillingResponseCode.ITEM_NOT_OWNED -> {
                "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED"
            }
            else -> {
                "UNKNOWN ERROR"
            }
        }
    }
}
