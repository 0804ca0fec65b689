/*
 * Implements SeriesDetailV1Client by calling the Retrofit endpoint with the raw string held in
 * SeriesId, then mapping each NetworkResult to an Async of SeriesData.
 */
package com.quatefen.tv.seriesdetailclient.epgservicev1

import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.networkresult.NetworkResult
import com.quatefen.tv.seriesdetailclient.model.SeriesData
import com.selvivex.androidutil.async.Async
import io.reactivex.Single

class RealSeriesDetailV1Client(private val seriesDetailV1: SeriesDetailV1) : SeriesDetailV1Client {
    override fun loadSeriesDetailData(seriesId: SeriesId): Single<Async<SeriesData>> =
        seriesDetailV1.loadEpgDetailData(seriesId.value).map {
            // A server error still emits Async.success, carrying SeriesData.Error with the body
            // and code, and only NetworkError becomes Async.error, so callers must check the
            // SeriesData subtype.
            when (it) {
                is NetworkResult.Success -> Async.success(SeriesData.toSeries(seriesDetailResponse = it.body))
                is NetworkResult.ServerError -> Async.success(SeriesData.Error(it.body, it.code))
                is NetworkResult.NetworkError -> Async.error(it.error)
            }
        }
}
