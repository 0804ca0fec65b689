/*
 * Declares the operations of a subscription service client, each returning an RxJava Single that
 * emits one value or an error. Ten of the twelve methods wrap their value in Result, so failed
 * responses and network or parsing problems arrive as values. The two SKU-info loaders return
 * SubscriptionSkuInfo directly.
 */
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

interface SubscriptionServiceClient {
    fun getDreiServiceId(): Single<Result<DreiServiceId>>
    /**
     * There is no Result wrapper here, so any failure can only reach callers as an error of the
     * Single itself.
     */
    fun loadValidAmazonSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo>
    fun loadValidGoogleSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo>
    /**
     * This call takes a bundle id but yields the same CurrentSubscriptionInfoV3 type as the
     * parameterless V3 call.
     */
    fun getCurrentSubscriptionStatusV4(bundleId: BundleId): Single<Result<CurrentSubscriptionInfoV3>>
    fun getCurrentSubscriptionStatusV3(): Single<Result<CurrentSubscriptionInfoV3>>
    fun getCurrentSubscriptionStatus(): Single<Result<CurrentSubscriptionInfo>>
    fun validate(): Single<Result<ValidationStatus>>
    fun cancel(bundleId: BundleId): Single<Result<EmptyBody>>
    fun buyV3(bundleId: BundleId): Single<Result<EmptyBody>>
    fun cancelV3(bundleId: BundleId): Single<Result<EmptyBody>>
    fun toBuy(): Single<Result<MyAvailableSubscription>>
    /**
     * extUserId defaults to null in the interface, and Kotlin applies that default to every
     * override as well.
     */
    fun createAbo(
        extAboId: String,
        extPartner: String,
        extPurchaseId: String,
        extUserId: String? = null
    ): Single<Result<CreateExternalAboStatus>>
}
