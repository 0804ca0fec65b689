/*
 * Stands in for the mobile TV API by wrapping a RealMobileTvApiService and passing every stream,
 * catchup, channel, recommendation, report and teletext call straight to it with the same
 * arguments. Three read calls work differently. Features, streaming metrics info and catchup
 * enabled info are requested from the wrapped service once, while this object is constructed. The
 * resulting Single objects are kept in fields and handed back on every later call. Every result,
 * success or error, comes from the wrapped service.
 */
package com.quatefen.mobiletvapi.fake

import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.managers.RealMobileTvApiService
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

/**
 * Takes the concrete RealMobileTvApiService rather than the interface, so only that implementation
 * can be wrapped. Each override below either forwards the call or returns a field.
 */
class FakeApiServiceEpgRequestsFailForTheFirstTenSeconds(private val realMobileTvApiService: RealMobileTvApiService) :
    MobileTvApiService {

    /**
     * Filled once in init and never reassigned. Every getFeatures call returns this same Single
     * object rather than a fresh one from the wrapped service.
     */
    private val features: Single<List<Feature>>
    private val streamingMetricsInfo: Single<StreamingMetricsResponse>
    private val catchupEnabledInfo: Single<CatchupInfoResponse>

    /**
     * Runs during construction, so the wrapped service's three getters are called before anyone
     * uses this object, even if these values are never asked for.
     */
    init {
        features = realMobileTvApiService.getFeatures()
        streamingMetricsInfo = realMobileTvApiService.getStreamingMetricsInfo()
        catchupEnabledInfo = realMobileTvApiService.getCatchupEnabledInfo()
    }

    override fun disableStreamingMetrics(): Single<StreamingMetricsResponse> =
        realMobileTvApiService.disableStreamingMetrics()

    override fun enableStreamingMetrics(): Single<StreamingMetricsResponse> =
        realMobileTvApiService.enableStreamingMetrics()

    /**
     * Returns the stored Single instead of calling the wrapped service again. Whether subscribing
     * to it twice repeats the request depends on how the wrapped service built it.
     */
    override fun getCatchupEnabledInfo(): Single<CatchupInfoResponse> =
        catchupEnabledInfo

    override fun getFeatures(): Single<List<Feature>> = features

    /**
     * Arguments, nulls included, go through in declared order, and the wrapped service's
     * NetworkResult, including any ErrorBody, comes back unchanged.
     */
    override fun getStreamForChannel(
        channelId: ChannelId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        start: Instant?,
        end: Instant?,
        forChromecast: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> =
        realMobileTvApiService.getStreamForChannel(
            channelId,
            preferredQuality,
            qualityId,
            start,
            end,
            forChromecast
        )

    /**
     * The positional arguments must keep this order, because several neighbours share the type
     * Boolean? and a swap would still compile.
     */
    override fun getStreamForChannelV3(
        channelId: ChannelId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        start: Instant?,
        end: Instant?,
        forChromecast: Boolean?,
        drmSupported: Boolean?,
        deviceIsRooted: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> =
        realMobileTvApiService.getStreamForChannelV3(
            channelId, preferredQuality, qualityId, start, end,
            forChromecast, drmSupported, deviceIsRooted
        )

    override fun getStreamForProgram(
        broadcastId: BroadcastId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        forChromecast: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> =
        realMobileTvApiService.getStreamForProgram(broadcastId, preferredQuality, qualityId, forChromecast)

    override fun getStreamForProgramV3(
        broadcastId: BroadcastId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        forChromecast: Boolean?,
        drmSupported: Boolean?,
        deviceIsRooted: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> =
        realMobileTvApiService.getStreamForProgramV3(
            broadcastId,
            preferredQuality,
            qualityId,
            forChromecast,
            drmSupported,
            deviceIsRooted
        )

    override fun getStreamingMetricsInfo(): Single<StreamingMetricsResponse> =
        streamingMetricsInfo

    /**
     * From here down, each method forwards one-to-one and uses no stored state.
     */
    override fun sendCatchupRequest(): Single<List<CatchupCategory>> =
        realMobileTvApiService.sendCatchupRequest()

    override fun sendChannelsRequest(): Single<List<Channel>> =
        realMobileTvApiService.sendChannelsRequest()

    override fun sendDisableCatchup(): Single<CatchupInfoResponse> =
        realMobileTvApiService.sendDisableCatchup()

    override fun sendEnableCatchup(): Single<CatchupInfoResponse> =
        realMobileTvApiService.sendEnableCatchup()

    override fun sendRecommendationRequest(id: String): Single<List<RecommendationsCategory>> =
        realMobileTvApiService.sendRecommendationRequest(id)

    override fun sendStreamReport(streamReport: StreamReport): Single<Response<ResponseBody>> =
        realMobileTvApiService.sendStreamReport(streamReport)

    override fun sendTeletextRequest(channelId: ChannelId, page: Int): Single<List<String>> =
        realMobileTvApiService.sendTeletextRequest(channelId, page)
}
