/*
 * Declares the backend's HTTP endpoints as Retrofit methods returning RxJava Singles, with paths
 * resolved against the Retrofit base URL. It covers features, channels, teletext, recommendations,
 * stream lookup for channels and programs, catch-up and metrics toggles, metrics upload and dialog
 * button posts. Stream lookups wrap either the success body or an ErrorBody in a NetworkResult.
 * The two raw POSTs return the whole Response, so callers check the status themselves.
 */
package com.quatefen.mobiletvapi.retrofit

import com.quatefen.mobiletvapi.models.report.StreamReport
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.mobiletvapi.models.response.CatchupInfoResponse
import com.quatefen.mobiletvapi.models.response.Feature
import com.quatefen.mobiletvapi.models.response.RecommendationsCategory
import com.quatefen.mobiletvapi.models.response.StreamingMetricsResponse
import com.quatefen.mobiletvapi.models.response.StreamingServiceResponse
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.threeten.bp.Instant
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MobileTvApi {
    @GET("tvservice/v1/features")
    fun getFeatures(): Single<List<Feature>>

    @GET("tvservice/v2/channels")
    fun sendChannelsRequest(): Single<List<Channel>>

    /**
     * page becomes its decimal text in the path, e.g. channelId "abc" and page 100 give
     * teletextservice/v1/abc/100.
     */
    @GET("teletextservice/v1/{channelId}/{page}")
    fun getTeletext(
        @Path("channelId") channelId: String,
        @Path("page") page: Int
    ): Single<List<String>>

    @GET("recommendservice/v1/recommend")
    fun sendRecommendationRequest(
        @Query("id") id: String
    ): Single<List<RecommendationsCategory>>

    @GET("streamingservice/v2/channel/{channelId}?__REFRESHLOCATION__=true")
    fun getStreamForChannel(
        @Path("channelId") channelId: String,
        @Query("preferredQuality") preferredQuality: String? = null,
        @Query("qualityId") qualityId: Int? = null,
        @Query("start") start: Instant? = null,
        @Query("end") end: Instant? = null,
        @Query("chromecast") forChromecast: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>

    /**
     * Same as the v2 call plus drmSupported and deviceIsRooted; each of them is likewise omitted
     * when null.
     */
    @GET("streamingservice/v3/channel/{channelId}?__REFRESHLOCATION__=true")
    fun getStreamForChannelV3(
        @Path("channelId") channelId: String,
        @Query("preferredQuality") preferredQuality: String? = null,
        @Query("qualityId") qualityId: Int? = null,
        @Query("start") start: Instant? = null,
        @Query("end") end: Instant? = null,
        @Query("chromecast") forChromecast: Boolean? = null,
        @Query("drmSupported") drmSupported: Boolean? = null,
        @Query("deviceIsRooted") deviceIsRooted: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>

    /**
     * The URL placeholder is programId while the Kotlin parameter is broadcastId; the annotation
     * name decides the path. Unlike the channel lookup, it takes no start or end.
     */
    @GET("streamingservice/v2/program/{programId}?__REFRESHLOCATION__=true")
    fun getStreamForProgram(
        @Path("programId") broadcastId: String,
        @Query("preferredQuality") preferredQuality: String? = null,
        @Query("qualityId") qualityId: Int? = null,
        @Query("chromecast") forChromecast: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>

    @GET("streamingservice/v3/program/{programId}?__REFRESHLOCATION__=true")
    fun getStreamForProgramV3(
        @Path("programId") broadcastId: String,
        @Query("preferredQuality") preferredQuality: String? = null,
        @Query("qualityId") qualityId: Int? = null,
        @Query("chromecast") forChromecast: Boolean? = null,
        @Query("drmSupported") drmSupported: Boolean? = null,
        @Query("deviceIsRooted") deviceIsRooted: Boolean? = null
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>>

    /**
     * One path serves three verbs: GET reads the catch-up state, POST enables it and DELETE
     * disables it, each returning the resulting CatchupInfoResponse.
     */
    @GET("tvservice/v1/catchup")
    fun getCatchupEnabledInfo(): Single<CatchupInfoResponse>

    @POST("tvservice/v1/catchup")
    fun sendEnableCatchup(): Single<CatchupInfoResponse>

    @DELETE("tvservice/v1/catchup")
    fun sendDisableCatchup(): Single<CatchupInfoResponse>

    @GET("categoryservice/v2/category")
    fun sendCatchupRequest(): Single<List<CatchupCategory>>

    /**
     * Same verb pattern as catch-up: GET reads, POST enables and DELETE disables streaming
     * metrics.
     */
    @GET("tvservice/v1/metrics")
    fun getStreamingMetricsInfo(): Single<StreamingMetricsResponse>

    @POST("tvservice/v1/metrics")
    fun enableStreamingMetrics(): Single<StreamingMetricsResponse>

    @DELETE("tvservice/v1/metrics")
    fun disableStreamingMetrics(): Single<StreamingMetricsResponse>

    /**
     * With Response<ResponseBody>, the Single succeeds for any HTTP status and fails only on
     * transport or conversion errors.
     */
    @POST("streamingmetricsservice/v2/saveMetrics")
    fun postStreamReport(@Body streamReport: StreamReport): Single<Response<ResponseBody>>

    /**
     * An absolute url replaces the base URL for this call, while a relative one is resolved
     * against it.
     */
    @POST
    fun postDialogButtonAction(
        @Url url: String,
        @Body body: RequestBody
    ): Single<Response<ResponseBody>>
}
