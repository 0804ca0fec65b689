/*
 * Lets callers load series details by SeriesId as a Single of Async-wrapped SeriesData, without
 * depending on Retrofit.
 */
package com.quatefen.tv.seriesdetailclient.epgservicev1

import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.seriesdetailclient.model.SeriesData
import com.selvivex.androidutil.async.Async
import io.reactivex.Single

interface SeriesDetailV1Client {
    fun loadSeriesDetailData(seriesId: SeriesId): Single<Async<SeriesData>>
}
