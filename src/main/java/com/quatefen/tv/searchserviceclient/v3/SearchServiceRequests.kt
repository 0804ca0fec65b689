/*
 * Declares the Retrofit search endpoints; each path resolves against the configured base URL and
 * returns an RxJava Single emitting the decoded body.
 */
package com.quatefen.tv.searchserviceclient.v3

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SearchServiceRequests {
    @GET("epgservice/v3/epg/airings/autocomplete")
    fun getAutoCompleteRecommendations(
        @Query("term") searchTerm: String,
    ): Single<List<String>>

    @GET("epgservice/v1/hotSearches")
    fun getHotSearches(): Single<List<String>>

    @GET("epgservice/v3/epg/airings")
    fun getSearchResults(@Query("term") searchTerm: String):
        Single<List<SearchResponse.Category>>
}
