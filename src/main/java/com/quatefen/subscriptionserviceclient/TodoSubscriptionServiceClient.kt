package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceclient.result.EmptyBody
import com.quatefen.subscriptionserviceclient.result.Result
import com.quatefen.subscriptionserviceinterface.available.MyAvailableSubscription
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.subscriptionserviceinterface.common.DreiServiceId
import com.quatefen.subscriptionserviceinterface.create.CreateExternalAboStatus
import com.quatefen.subscriptionserviceinterface.current.CurrentSubscriptionInfo
import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3
import com.quatefen.subscriptionserviceinterface.validate.ValidationStatus
import io.reactivex.Single

/**
 * Callers that subscribe to a Single never see these failures as onError, because the exception is
 * thrown during the method call itself.
 */
open class TodoSubscriptionServiceClient : SubscriptionServiceClient {

    override fun getDreiServiceId(): Single<Result<DreiServiceId>> =
        TODO("not implemented")

    override fun loadValidAmazonSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo> =
        TODO("Not yet implemented")

    override fun loadValidGoogleSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo> =
        TODO("Not yet implemented")

    override fun getCurrentSubscriptionStatusV3(): Single<Result<CurrentSubscriptionInfoV3>> =
        TODO("not implemented")

    override fun getCurrentSubscriptionStatus(): Single<Result<CurrentSubscriptionInfo>> =
        TODO("not implemented")

    override fun validate(): Single<Result<ValidationStatus>> =
        TODO("not implemented")

    override fun cancel(bundleId: BundleId): Single<Result<EmptyBody>> =
        TODO("not implemented")

    override fun buyV3(bundleId: BundleId): Single<Result<EmptyBody>> =
        TODO("not implemented")

    override fun cancelV3(bundleId: BundleId): Single<Result<EmptyBody>> =
        TODO("not implemented")

    override fun toBuy(): Single<Result<MyAvailableSubscription>> =
        TODO("not implemented")

    /**
     * No default is written here, but calls through this class can still omit extUserId because
     * the interface's null default is inherited.
     */
    override fun createAbo(
        extAboId: String,
        extPartner: String,
        extPurchaseId: String,
        extUserId: String?
    ): Single<Result<CreateExternalAboStatus>> =
        TODO("not implemented")

    override fun getCurrentSubscriptionStatusV4(bundleId: BundleId): Single<Result<CurrentSubscriptionInfoV3>> =
        TODO("not implemented")
}
