/*
 * Wraps any MobileTvApiService and forwards each call to it unchanged, so it can sit in front of a
 * real implementation or another wrapper. Streaming metrics info, catchup enabled info and
 * features are fetched from the delegate once at construction. The three Single objects are stored
 * and returned on every later call instead of asking the delegate again. The class is open and its
 * overrides are not final, so a subclass can replace individual methods while inheriting
 * forwarding for the rest.
 */
package com.quatefen.mobiletvapi.fake

import com.quatefen.mobiletvapi.managers.MobileTvApiService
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
 * Accepts the interface, so wrappers can be chained. Construction alone triggers three delegate
 * calls, so if one of those getters throws, the constructor throws too.
 */
open class FakeApiServiceThatIsNotReallyFakeBecauseItForwardsEveryRequest(private val mobileTvApiService: MobileTvApiService) :
    MobileTvApiService {

    /**
     * Assigned only in init. Apart from the delegate, these three fields are the class's only
     * state.
     */
    private val streamingMetricsInfo: Single<StreamingMetricsResponse>
    private val catchupEnabledInfo: Single<CatchupInfoResponse>
    private val features: Single<List<Feature>>

    /**
     * The delegate is called directly here, not the overridable getters on this object. A subclass
     * that overrides getFeatures or the other two getters still gets these fields filled from the
     * delegate.
     */
    init {
        streamingMetricsInfo = mobileTvApiService.getStreamingMetricsInfo()
        catchupEnabledInfo = mobileTvApiService.getCatchupEnabledInfo()
        features = mobileTvApiService.getFeatures()
    }

    override fun disableStreamingMetrics(): Single<StreamingMetricsResponse> =
        mobileTvApiService.disableStreamingMetrics()

    override fun enableStreamingMetrics(): Single<StreamingMetricsResponse> =
        mobileTvApiService.enableStreamingMetrics()

    /**
     * Returns the cached instance. A subclass that wants a new request per call has to override
     * this and call the delegate itself.
     */
    override fun getCatchupEnabledInfo(): Single<CatchupInfoResponse> =
        catchupEnabledInfo

    override fun getFeatures(): Single<List<Feature>> = features

    override fun getStreamForChannel(
        channelId: ChannelId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        start: Instant?,
        end: Instant?,
        forChromecast: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> =
        mobileTvApiService.getStreamForChannel(
            channelId,
            preferredQuality,
            qualityId,
            start,
            end,
            forChromecast
        )

    /**
     * Positional forwarding, so keeping this argument order matters: forChromecast, drmSupported
     * and deviceIsRooted all share the type Boolean?, and a swap would still compile.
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
        mobileTvApiService.getStreamForChannelV3(
            channelId, preferredQuality, qualityId, start, end,
            forChromecast, drmSupported, deviceIsRooted
        )

    override fun getStreamForProgram(
        broadcastId: BroadcastId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        forChromecast: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> =
        mobileTvApiService.getStreamForProgram(broadcastId, preferredQuality, qualityId, forChromecast)

    override fun getStreamForProgramV3(
        broadcastId: BroadcastId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        forChromecast: Boolean?,
        drmSupported: Boolean?,
        deviceIsRooted: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> =
        mobileTvApiService.getStreamForProgramV3(
            broadcastId,
            preferredQuality,
            qualityId,
            forChromecast,
            drmSupported,
            deviceIsRooted
        )

    override fun getStreamingMetricsInfo(): Single<StreamingMetricsResponse> =
        streamingMetricsInfo

    override fun sendCatchupRequest(): Single<List<CatchupCategory>> =
        mobileTvApiService.sendCatchupRequest()

    /**
     * Unlike the three cached getters, channel list requests reach the delegate on every call.
     */
    override fun sendChannelsRequest(): Single<List<Channel>> =
        mobileTvApiService.sendChannelsRequest()

    override fun sendDisableCatchup(): Single<CatchupInfoResponse> =
        mobileTvApiService.sendDisableCatchup()

    override fun sendEnableCatchup(): Single<CatchupInfoResponse> =
        mobileTvApiService.sendEnableCatchup()

    override fun sendRecommendationRequest(id: String): Single<List<RecommendationsCategory>> =
        mobileTvApiService.sendRecommendationRequest(id)

    override fun sendStreamReport(streamReport: StreamReport): Single<Response<ResponseBody>> =
        mobileTvApiService.sendStreamReport(streamReport)

    override fun sendTeletextRequest(channelId: ChannelId, page: Int): Single<List<String>> =
        mobileTvApiService.sendTeletextRequest(channelId, page)
}
