/*
 * Declares the Retrofit endpoints for reading, buying, creating, cancelling and validating
 * subscriptions, with paths relative to the base URL. Each call returns an RxJava Single that
 * sends the request when subscribed. Most calls wrap the result in Response, so callers must check
 * the status code themselves. The two SKU calls return the parsed body directly, so a non-2xx
 * status arrives as an error in the Single. EmptyBody results need EmptyBodyConverterFactory
 * registered.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceclient.result.EmptyBody
import com.quatefen.subscriptionserviceinterface.available.MyAvailableSubscription
import com.quatefen.subscriptionserviceinterface.common.DreiServiceId
import com.quatefen.subscriptionserviceinterface.create.CreateExternalAboStatus
import com.quatefen.subscriptionserviceinterface.current.CurrentSubscriptionInfo
import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SubscriptionService {

    @GET("v2/abo")
    fun getCurrentSubscription(): Single<Response<CurrentSubscriptionInfo>>

    @GET("v3/abo")
    fun getCurrentSubscriptionV3(): Single<Response<CurrentSubscriptionInfoV3>>

    /**
     * The bundle id goes into the path, unlike v2 and v3, yet the result type is still the V3
     * info.
     */
    @GET("v4/abo/{bundleId}")
    fun getCurrentSubscriptionV4(@Path("bundleId") bundleId: String): Single<Response<CurrentSubscriptionInfoV3>>


    @GET("v2/abo/tobuy")
    fun toBuy(): Single<Response<MyAvailableSubscription>>

    @GET("v2/abo/dreiServiceId")
    fun getdreiServiceId(): Single<Response<DreiServiceId>>

    @POST("v2/abo/external")
    fun createAbo(@Body body: CreateAboRequestJson): Single<Response<CreateExternalAboStatus>>

    /**
     * Both cancel versions resolve to EmptyBody, so a success carries nothing beyond its status.
     */
    @DELETE("v1/abo/{bundleId}")
    fun cancel(@Path("bundleId") bundleId: String): Single<Response<EmptyBody>>

    @DELETE("v3/abo/{bundleId}")
    fun cancelV3(@Path("bundleId") bundleId: String): Single<Response<EmptyBody>>

    @POST("v3/abo")
    fun buyV3(@Body body: PurchaseRequestJson): Single<Response<EmptyBody>>

    @GET("v1/abo/google/sku")
    fun loadValidGoogleSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo>

    @GET("v1/abo/amazon/sku")
    fun loadValidAmazonSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo>

    @GET("v2/abo/validate")
    fun validate(): Single<Response<ValidationV2ResponseJson>>
}
