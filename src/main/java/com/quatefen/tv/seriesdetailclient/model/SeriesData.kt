/*
 * Models a series-detail outcome as either Data, copied field by field from SeriesDetailResponse,
 * or Error, which holds the server's ErrorBody and a code. The companion's two toSeries overloads
 * build each case. RealSeriesDetailV1Client uses the response overload but builds Error directly
 * from the result's body and code.
 */
package com.quatefen.tv.seriesdetailclient.model

import android.net.Uri
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailResponse
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailResponse.Contributor
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailResponse.ProgramItem.Program
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailResponse.Recommendations

sealed class SeriesData {
    /**
     * Every field except id is nullable and copied unchanged, so missing sections stay null rather
     * than becoming empty lists.
     */
    data class Data(
        val id: SeriesId,
        val title: String?,
        val description: String?,
        val imageUrl: Uri?,
        val informations: List<String>?,
        val live: List<Program>?,
        val recorded: List<Program>?,
        val future: List<Program>?,
        val contributors: List<Contributor>?,
        val recommendations: List<Recommendations>?
    ) : SeriesData()

    data class Error(val errorBody: ErrorBody?, val code: Int) : SeriesData()

    companion object {
        fun toSeries(seriesDetailResponse: SeriesDetailResponse): SeriesData =
            SeriesData.Data(
                id = SeriesId(seriesDetailResponse.id),
                title = seriesDetailResponse.title,
                description = seriesDetailResponse.description,
                imageUrl = seriesDetailResponse.imageUrl,
                informations = seriesDetailResponse.informations,
                live = seriesDetailResponse.live,
                recorded = seriesDetailResponse.recorded,
                future = seriesDetailResponse.future,
                contributors = seriesDetailResponse.contributors,
                recommendations = seriesDetailResponse.recommendations
            )

        /**
         * The code comes from errorBody.errorCode, so an Error built here always has a non-null
         * body.
         */
        fun toSeries(errorBody: ErrorBody): SeriesData = Error(errorBody = errorBody, code = errorBody.errorCode)
    }
}
