/*
 * Declares the Retrofit GET epgservice/v1/series/{id}, putting the id into the path and emitting
 * one NetworkResult of SeriesDetailResponse or ErrorBody.
 */
package com.quatefen.tv.seriesdetailclient.epgservicev1

import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface SeriesDetailV1 {
    @GET("epgservice/v1/series/{id}")
    fun loadEpgDetailData(@Path("id") id: String): Single<NetworkResult<SeriesDetailResponse, ErrorBody>>
}
