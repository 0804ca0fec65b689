/*
 * Wraps a MobileTvApiService so that channel list requests fail on alternate calls, while every
 * other call is forwarded unchanged. A shared atomic counter starting at zero is read and bumped
 * on each sendChannelsRequest. The first, third, fifth and later odd-numbered calls get an error
 * Single without reaching the delegate. The even-numbered calls get whatever the delegate returns.
 * Features, streaming metrics info and catchup enabled info are fetched from the delegate once at
 * construction, and the stored Singles are returned every time.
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
import java.util.concurrent.atomic.AtomicInteger

class FakeApiServiceWhereEveryOddNumberedChannelRequestFails(private val mobileTvApiService: MobileTvApiService) :
    MobileTvApiService {
    /**
     * Counts sendChannelsRequest calls over this object's whole life and is never reset, so the
     * pattern carries on across retries that reuse the instance. Being atomic, it gives concurrent
     * callers distinct counts.
     */
    private val channelRequestCount = AtomicInteger(0)

    private val catchupEnabledInfo: Single<CatchupInfoResponse>
    private val streamingMetricsInfo: Single<StreamingMetricsResponse>
    private val features: Single<List<Feature>>

    /**
     * Runs at construction, before the counter is ever read; none of these three calls touch
     * channelRequestCount.
     */
    init {
        catchupEnabledInfo = mobileTvApiService.getCatchupEnabledInfo()
        streamingMetricsInfo = mobileTvApiService.getStreamingMetricsInfo()
        features = mobileTvApiService.getFeatures()
    }

    override fun disableStreamingMetrics(): Single<StreamingMetricsResponse> =
        mobileTvApiService.disableStreamingMetrics()

    override fun enableStreamingMetrics(): Single<StreamingMetricsResponse> =
        mobileTvApiService.enableStreamingMetrics()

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
     * Only the fail-or-forward choice is made at call time. The error is not thrown here but
     * delivered to whoever subscribes to the returned Single.
     */
    override fun sendChannelsRequest(): Single<List<Channel>> {
        "sendChannelsRequest: $channelRequestCount"
        // andIncrement returns the value before adding one, so call 1 sees 0 and fails, call 2
        // sees 1 and forwards, and call 3 sees 2 and fails. After Int.MAX_VALUE, which is odd and
        // forwards, the counter wraps to Int.MIN_VALUE, which is even and fails. The alternation
        // therefore continues past overflow.
        return if (channelRequestCount.andIncrement % 2 == 0) {
            // A plain Exception with no message. The delegate is not called on this path, so
            // nothing is requested from it.
            Single.error(Exception())
        } else {
            // Forwarded calls return whatever the delegate yields, which may itself be an error,
            // so even-numbered calls are not certain to succeed.
            mobileTvApiService.sendChannelsRequest()
        }
    }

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
