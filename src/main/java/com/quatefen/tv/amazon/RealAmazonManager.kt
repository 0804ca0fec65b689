/*
 * Connects Amazon in-app purchasing to the subscription backend and the user session. Every public
 * call first resolves the SKU info, then uses ReactivePurchasingService through one-shot Singles.
 * A purchase, or a scan of stored purchases, ends in verifyAmazonAbo. That method registers the
 * receipt with SubscriptionServiceClient and, once the backend confirms it, logs the user in
 * through DreiTvUserStatusManager. The receipts list and the reset flag are mutable state shared
 * by every call on the same instance.
 */
package com.quatefen.tv.amazon

import android.content.Context
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse
import com.quatefen.android.extensions.exhaustive
import com.quatefen.rxamazoniap.ReactivePurchasingService
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.SubscriptionSkuInfo
import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceclient.result.UnexpectedException
import com.quatefen.tv.R
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUserStatusManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class RealAmazonManager(
    val context: Context,
    private val subscriptionServiceClient: SubscriptionServiceClient,
    private val dreiTvUserStatusManager: DreiTvUserStatusManager,
    private val reactivePurchasingService: ReactivePurchasingService,
    amazonSkuInfoLoader: AmazonSkuInfoLoader
) : AmazonManager {

    /**
     * Only the first SKU info the loader emits is used. If its source completes with no value,
     * every method built on this fails with NoSuchElementException. Each call subscribes to this
     * Single afresh.
     */
    private val amazonSkuInfo: Single<SubscriptionSkuInfo> = amazonSkuInfoLoader.loadValidAmazonSubscriptionsSkuInfo().toObservable().firstOrError()

    /**
     * Cache of accepted, non-canceled receipts from earlier updateAmazonPurchase runs; each run
     * starts from a copy of it and replaces it only on success.
     */
    private var receipts: List<Receipt> = arrayListOf()
    /**
     * True until some page comes back SUCCESSFUL; its value is read when a call to
     * updateAmazonPurchase builds its request.
     */
    private var reset = true

    /**
     * Queries the monthly variant of the current SKU, so currentSku "abo" gives "abo.monthly".
     * Only the first response counts, and none within ten seconds fails with TimeoutException.
     */
    override fun getProductData(): Single<ProductDataResponse> =
        amazonSkuInfo
            .flatMap { skuInfo ->
                reactivePurchasingService.getProductData(setOf(skuInfo.currentSku + ".monthly"))
                    .take(1)
                    .singleOrError()
                    .timeout(10, TimeUnit.SECONDS)
            }

    /**
     * Builds a new request each time the property is read, with the same first-response and
     * ten-second rules as getProductData.
     */
    override val userData: Single<UserDataResponse> get() =
        reactivePurchasingService.getUserData()
            .take(1)
            .singleOrError()
            .timeout(10, TimeUnit.SECONDS)

    /**
     * Buys the plain current SKU, with no timeout on this request. SUCCESSFUL sends the new
     * receipt and user id to the backend, and ALREADY_PURCHASED falls back to stored purchases.
     * The other three statuses become errors named after the status.
     */
    override fun purchaseSubscription(): Single<AmazonAboVerificationStatus> =
        amazonSkuInfo
            .flatMap { skuInfo ->
                reactivePurchasingService.purchase(skuInfo.currentSku)
                    .take(1)
                    .singleOrError()
                    .flatMap {
                        when (it.requestStatus!!) { // The requestStatus of a PurchaseResponse can never be null - see code of Amazon IAP SDK
                            PurchaseResponse.RequestStatus.SUCCESSFUL -> verifyAmazonAbo(it.receipt.receiptId, it.userData.userId, skuInfo.currentSku)
                            PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> verifyExistingAmazonAbo()
                            PurchaseResponse.RequestStatus.FAILED -> Single.error(Throwable("PurchaseResponse.RequestStatus.FAILED"))
                            PurchaseResponse.RequestStatus.INVALID_SKU -> Single.error(Throwable("PurchaseResponse.RequestStatus.INVALID_SKU"))
                            PurchaseResponse.RequestStatus.NOT_SUPPORTED -> Single.error(Throwable("PurchaseResponse.RequestStatus.NOT_SUPPORTED"))
                        }
                    }
            }

    /**
     * Pages through purchase updates, resubscribing until a response reports hasMore false; that
     * last response is still folded in. The ten-second timeout covers each subscription, not the
     * whole loop. New accepted receipts are appended to a copy of the cache, so the result holds
     * earlier receipts plus new ones.
     */
    override fun updateAmazonPurchase(): Single<List<Receipt>> =
        amazonSkuInfo
            .flatMap { skuInfo ->
                reactivePurchasingService.getPurchaseUpdates(reset)
                    .subscribeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS)
                    .repeat()
                    .takeUntil { !it.hasMore() }
                    .reduce(receipts.toMutableList<Receipt>()) { tmpList, response ->
                        response.requestStatus?.let {
                            when (it) {
                                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {

                                    //only updates for next requests, receipts in mem cache
                                    reset = false

                                    Timber.d("Purchase update successful:\n $response")

                                    //store if Drei TV subscription and not canceled
                                    for (receipt: Receipt in response.receipts) {
                                        if (skuInfo.acceptableSkus.contains(receipt.sku) && !receipt.isCanceled) {
                                            tmpList.add(receipt)
                                        }
                                    }
                                }
                                // Failed or unsupported pages are only logged; the list passes on
                                // unchanged and paging goes on while hasMore stays true.
                                PurchaseUpdatesResponse.RequestStatus.FAILED -> Timber.e("PurchaseUpdatesResponse.RequestStatus.FAILED")

                                PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> Timber.e("PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED")
                            }.exhaustive
                        }

                        tmpList
                    }
                    .doAfterSuccess {
                        // The cache is replaced only when every page was processed without error.
                        receipts = it
                    }
                    .onErrorResumeNext {
                        // Any error in the update chain, timeouts included, yields a copy of the
                        // previous cache instead; an error from amazonSkuInfo still propagates.
                        Single.just(receipts.toMutableList())
                    }
            }

    /**
     * Only a user logged in as DreiTvUser.Amazon may call this; anyone else gets
     * IllegalStateException. It refreshes the receipts and, if one has an acceptable SKU, re-sends
     * a receipt with the logged-in user's id and that SKU. With no match it reports
     * AmazonAboNotVerified without a message.
     */
    override fun verifyExistingAmazonAbo(): Single<AmazonAboVerificationStatus> =
        amazonSkuInfo
            .flatMap { skuInfo ->
                dreiTvUserStatusManager
                    .getCurrentDreiTvUser()
                    .flatMap<AmazonAboVerificationStatus> {
                        if (it is DreiTvUser.Amazon) {

                            //update receipts
                            updateAmazonPurchase()
                                .flatMap { receipts ->
                                    when (val existingSubscription = receipts.find { skuInfo.acceptableSkus.contains(it.sku) }) {
                                        null -> {
                                            // No subscription found; if amazon purchase response was ALREADY_PURCHASED this should not be possible
                                            Single.just(AmazonAboNotVerified())
                                        }
                                        else -> {
                                            // Existing subscription found -> send to backend (again)
                                            verifyAmazonAbo(receipts.first().receiptId, it.user.id.value, existingSubscription.sku)
                                        }
                                    }
                                }
                        } else Single.error(IllegalStateException("This function must not be called when the user is not a Amazon user"))
                    }
            }

    override fun isRealManager() = true

    /**
     * Registers the receipt under platform "AMAZON" and maps the outcome. A valid status with both
     * ids logs in and yields AmazonAboVerified, and a non-200 result becomes a message with its
     * text and code. Network, parsing or unexpected failures give AmazonAboNotVerified with no
     * message.
     */
    private fun verifyAmazonAbo(receiptId: String, userId: String, sku: String): Single<AmazonAboVerificationStatus> =
        subscriptionServiceClient.createAbo(sku, "AMAZON", receiptId, userId)
            .flatMap { result ->
                when (result) {
                    is Response200 -> {
                        val status = result.response
                        // A null valid flag counts as not valid.
                        if (status.valid == true) {
                            val aboUserId = status.userId
                            val aboDreiServiceId = status.dreiServiceId
                            // Log in only when the backend returned both the user id and the service id
                            if (aboUserId != null && aboDreiServiceId != null) {
                                // An error from the login Single propagates as an error, not as
                                // AmazonAboNotVerified.
                                dreiTvUserStatusManager
                                    .loginWithAmazon(DreiTvUser.Amazon.User(DreiTvUser.Amazon.User.Id(aboUserId), aboDreiServiceId))
                                    .map { AmazonAboVerified }
                            } else Single.just(AmazonAboNotVerified(context.getString(R.string.error_user_id_missing)))
                        } else Single.just(AmazonAboNotVerified(context.getString(R.string.error_abo_not_valid)))
                    }
                    is ResponseNot200 -> Single.just(AmazonAboNotVerified(context.getString(R.string.error_message_with_code, result.errorMessage, result.errorCode)))
                    is NetworkProblems, is ParsingProblems, is UnexpectedException -> Single.just(AmazonAboNotVerified())
                }
            }
}
