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

private const val notImplementedMessage = "not implemented"

/**
 * Use this if you need an instance of MobileTvApiService but don't actually need any of its
 * functions for your cool feature.
 */
open class TodoMobileTvApiService : MobileTvApiService {

    override fun sendStreamReport(streamReport: StreamReport): Single<Response<ResponseBody>> {
        TODO(notImplementedMessage)
    }

    /**
     * NotImplementedError extends Error, not Exception, so a catch block for Exception around the
     * call does not stop it.
     */
    override fun sendChannelsRequest(): Single<List<Channel>> {
        TODO(notImplementedMessage)
    }

    override fun sendTeletextRequest(channelId: ChannelId, page: Int): Single<List<String>> {
        TODO(notImplementedMessage)
    }

    override fun sendCatchupRequest(): Single<List<CatchupCategory>> {
        TODO(notImplementedMessage)
    }

    override fun sendRecommendationRequest(id: String): Single<List<RecommendationsCategory>> {
        TODO(notImplementedMessage)
    }

    /**
     * Unlike RealMobileTvApiService, nothing is built at construction, so creating this class
     * never throws.
     */
    override fun getStreamingMetricsInfo(): Single<StreamingMetricsResponse> {
        TODO(notImplementedMessage)
    }

    override fun enableStreamingMetrics(): Single<StreamingMetricsResponse> {
        TODO(notImplementedMessage)
    }

    override fun disableStreamingMetrics(): Single<StreamingMetricsResponse> {
        TODO(notImplementedMessage)
    }

    override fun sendEnableCatchup(): Single<CatchupInfoResponse> {
        TODO(notImplementedMessage)
    }

    override fun sendDisableCatchup(): Single<CatchupInfoResponse> {
        TODO(notImplementedMessage)
    }

    override fun getCatchupEnabledInfo(): Single<CatchupInfoResponse> {
        TODO(notImplementedMessage)
    }

    override fun getFeatures(): Single<List<Feature>> {
        TODO(notImplementedMessage)
    }

    /**
     * The stream methods ignore all their arguments; defaults come from the interface, and nothing
     * is read before the throw.
     */
    override fun getStreamForChannel(
            channelId: ChannelId,
            preferredQuality: PreferredQuality?,
            qualityId: Int?,
            start: Instant?,
            end: Instant?,
            forChromecast: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> {
        TODO(notImplementedMessage)
    }

    override fun getStreamForChannelV3(
        channelId: ChannelId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        start: Instant?,
        end: Instant?,
        forChromecast: Boolean?,
        drmSupported: Boolean?,
        deviceIsRooted: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> {
        // This one throws with the literal message "Not yet implemented" rather than
        // notImplementedMessage, so its error text differs from most other methods.
        TODO("Not yet implemented")
    }

    override fun getStreamForProgram(
            broadcastId: BroadcastId,
            preferredQuality: PreferredQuality?,
            qualityId: Int?,
            forChromecast: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> {
        TODO(notImplementedMessage)
    }

    override fun getStreamForProgramV3(
        broadcastId: BroadcastId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        forChromecast: Boolean?,
        drmSupported: Boolean?,
        deviceIsRooted: Boolean?
    ): Single<NetworkResult<StreamingServiceResponse, ErrorBody>> {
        // This also throws with the literal "Not yet implemented" text, like
        // getStreamForChannelV3.
        TODO("Not yet implemented")
    }
}
