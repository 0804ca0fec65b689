package com.quatefen.mobiletvapi.managers

import com.quatefen.mobiletvapi.models.report.StreamReport
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.mobiletvapi.models.response.CatchupInfoResponse
import com.quatefen.mobiletvapi.models.response.Feature
import com.quatefen.mobiletvapi.models.response.RecommendationsCategory
import com.quatefen.mobiletvapi.models.response.StreamingMetricsResponse
import com.quatefen.mobiletvapi.models.response.StreamingServiceResponse
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.PreferredQuality
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single
import okhttp3.ResponseBody
import org.threeten.bp.Instant
import retrofit2.Response

interface MobileTvApiService {
    /**
     * Yields the raw Retrofit Response, so the caller reads the status and body itself.
     */
    fun sendStreamReport(streamReport: StreamReport): Single<Response<ResponseBody>>
    fun sendChannelsRequest(): Single<List<Channel>>
    /**
     * The channel is addressed by its ChannelId, and page is an Int that is passed through without
     * checks.
     */
    fun sendTeletextRequest(channelId: ChannelId, page: Int): Single<List<String>>
    fun sendCatchupRequest(): Single<List<CatchupCategory>>
    fun sendRecommendationRequest(id: String): Single<List<RecommendationsCategory>>
    /**
     * In RealMobileTvApiService, this method, getCatchupEnabledInfo and getFeatures return a
     * Single built once rather than a new one per call.
     */
    fun getStreamingMetricsInfo(): Single<StreamingMetricsResponse>
    fun enableStreamingMetrics(): Single<StreamingMetricsResponse>
    fun disableStreamingMetrics(): Single<StreamingMetricsResponse>
    fun sendEnableCatchup(): Single<CatchupInfoResponse>
    fun sendDisableCatchup(): Single<CatchupInfoResponse>
    fun getCatchupEnabledInfo(): Single<CatchupInfoResponse>
    fun getFeatures(): Single<List<Feature>>
    /**
     * Defaults declared here apply to every implementation, since Kotlin overrides cannot restate
     * them; an omitted argument reaches the implementation as null.
     */
    fun getStreamForChannel(
            channelId: ChannelId,
            preferredQuality: PreferredQuality? = null,
            qualityId: Int? = null,
            start: Instant? = null,
            end: Instant? = null,
            forChromecast: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>

    /**
     * Extends getStreamForChannel with the drmSupported and deviceIsRooted flags, both null unless
     * given.
     */
    fun getStreamForChannelV3(
        channelId: ChannelId,
        preferredQuality: PreferredQuality? = null,
        qualityId: Int? = null,
        start: Instant? = null,
        end: Instant? = null,
        forChromecast: Boolean? = null,
        drmSupported: Boolean? = null,
        deviceIsRooted: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>

    /**
     * Addresses a broadcast rather than a channel, with no start or end time.
     */
    fun getStreamForProgram(
            broadcastId: BroadcastId,
            preferredQuality: PreferredQuality? = null,
            qualityId: Int? = null,
            forChromecast: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>

    fun getStreamForProgramV3(
        broadcastId: BroadcastId,
        preferredQuality: PreferredQuality? = null,
        qualityId: Int? = null,
        forChromecast: Boolean? = null,
        drmSupported: Boolean? = null,
        deviceIsRooted: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>
}
