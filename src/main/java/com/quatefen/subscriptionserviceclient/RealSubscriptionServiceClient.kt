/*
 * Adapts each SubscriptionService call to the SubscriptionServiceClient contract, and all but the
 * two SKU loaders pass the response through errorHandlingTransformer so callers receive a Result
 * value. BundleId arguments are unwrapped to their value before reaching the service, and request
 * bodies are built here. Methods share no state besides the injected service, so they can be
 * called in any order.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceclient.result.EmptyBody
import com.quatefen.subscriptionserviceclient.result.Result
import com.quatefen.subscriptionserviceclient.result.errorHandlingTransformer
import com.quatefen.subscriptionserviceinterface.available.MyAvailableSubscription
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.subscriptionserviceinterface.common.DreiServiceId
import com.quatefen.subscriptionserviceinterface.create.CreateExternalAboStatus
import com.quatefen.subscriptionserviceinterface.current.CurrentSubscriptionInfo
import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3
import com.quatefen.subscriptionserviceinterface.validate.ValidationStatus

import io.reactivex.Single

class RealSubscriptionServiceClient(
    private val subscriptionService: SubscriptionService
) : SubscriptionServiceClient {

    /**
     * The transformer yields a Result of ValidationV2ResponseJson, and map200s built from
     * analyzeValidationV2ResponseJson then turns that payload into a ValidationStatus.
     */
    override fun validate(): Single<Result<ValidationStatus>> {
        return subscriptionService.validate()
            .compose(errorHandlingTransformer<ValidationV2ResponseJson>())
            .map(map200s(::analyzeValidationV2ResponseJson))
    }

    override fun createAbo(
        extAboId: String,
        extPartner: String,
        extPurchaseId: String,
        extUserId: String?
    ): Single<Result<CreateExternalAboStatus>> {
        // Arguments go into CreateAboRequestJson by position, so their order must match its
        // constructor; a null extUserId is passed through unchanged.
        return subscriptionService.createAbo(
            CreateAboRequestJson(
                extAboId,
                extPartner,
                extPurchaseId,
                extUserId
            )
        )
            .compose(errorHandlingTransformer())
    }

    override fun getDreiServiceId(): Single<Result<DreiServiceId>> {
        return subscriptionService.getdreiServiceId()
            .compose(errorHandlingTransformer())
    }

    override fun buyV3(bundleId: BundleId): Single<Result<EmptyBody>> {
        // The bundle id travels inside a PurchaseRequestJson body, while cancel and cancelV3 pass
        // the raw value directly.
        return subscriptionService.buyV3(PurchaseRequestJson(bundleId.value))
            .compose(errorHandlingTransformer())
    }

    override fun cancel(bundleId: BundleId): Single<Result<EmptyBody>> {
        return subscriptionService.cancel(bundleId.value)
            .compose(errorHandlingTransformer())
    }

    override fun cancelV3(bundleId: BundleId): Single<Result<EmptyBody>> {
        return subscriptionService.cancelV3(bundleId.value)
            .compose(errorHandlingTransformer())
    }

    override fun getCurrentSubscriptionStatus(): Single<Result<CurrentSubscriptionInfo>> {
        return subscriptionService.getCurrentSubscription()
            .compose(errorHandlingTransformer())
    }

    override fun getCurrentSubscriptionStatusV3(): Single<Result<CurrentSubscriptionInfoV3>> {
        return subscriptionService.getCurrentSubscriptionV3()
            .compose(errorHandlingTransformer())
    }

    /**
     * Unlike the V3 status call, this takes a bundle id, but it returns the same
     * CurrentSubscriptionInfoV3 type.
     */
    override fun getCurrentSubscriptionStatusV4(bundleId: BundleId): Single<Result<CurrentSubscriptionInfoV3>> {
        return subscriptionService.getCurrentSubscriptionV4(bundleId.value)
            .compose(errorHandlingTransformer())
    }

    override fun toBuy(): Single<Result<MyAvailableSubscription>> {
        return subscriptionService.toBuy()
            .compose(errorHandlingTransformer())
    }

    /**
     * The service Single is returned without errorHandlingTransformer, so callers get
     * SubscriptionSkuInfo directly and must handle a failing Single themselves.
     */
    override fun loadValidGoogleSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo> {
        return subscriptionService.loadValidGoogleSubscriptionsSkuInfo()
    }

    override fun loadValidAmazonSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo> {
        return subscriptionService.loadValidAmazonSubscriptionsSkuInfo()
    }
}
