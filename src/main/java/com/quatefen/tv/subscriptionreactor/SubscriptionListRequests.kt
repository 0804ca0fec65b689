/*
 * Retrofit GET that returns the whole subscription list as one Single emission.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Single
import retrofit2.http.GET

interface SubscriptionListRequests {
    @GET("aboservice/v2/abo/list")
    fun sendSubscriptionListRequest(): Single<List<SubscriptionInfo>>
}
