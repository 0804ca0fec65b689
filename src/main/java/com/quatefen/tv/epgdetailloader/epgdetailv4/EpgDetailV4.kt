/*
 * Retrofit interface that requests one EPG entry's detail from the v4 endpoint, typed as a Single
 * NetworkResult of response or ErrorBody.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv4

import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface EpgDetailV4 {

    @GET("epgservice/v4/epg/{id}")
    fun loadEpgDetailData(@Path("id") id: String): Single<NetworkResult<EpgDetailV4Response, ErrorBody>>

}
