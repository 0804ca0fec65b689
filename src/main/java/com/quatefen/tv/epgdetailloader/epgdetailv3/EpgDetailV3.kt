/*
 * Retrofit service that loads one EPG detail record from epgservice/v3 as a Single.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv3

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface EpgDetailV3 {

    /**
     * Retrofit URL-encodes the id into the path segment.
     */
    @GET("epgservice/v3/epg/{id}")
    fun loadEpgDetailData(@Path("id") id: String): Single<EpgDetailV3Response>
}
