/*
 * Implements MobileTvApiService by forwarding each call to MobileTvApi, unwrapping ChannelId,
 * BroadcastId and PreferredQuality into their raw value fields on the way. Three read calls are
 * built once in the constructor and then handed out as the same Single objects. Every other method
 * asks mobileTvApi for a new Single on each call. Callers of those three getters therefore share
 * one object, so any caching or replay behaviour comes from the Single that MobileTvApi returned
 * at construction time.
 */
package com.quatefen.mobiletvapi.managers

import com.quatefen.mobiletvapi.models.factory.RequestFactory
import com.quatefen.mobiletvapi.models.report.StreamReport
import com.quatefen.mobiletvapi.retrofit.MobileTvApi
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.PreferredQuality
import org.threeten.bp.Instant

class RealMobileTvApiService(
        private val mobileTvApi: MobileTvApi,
        private val requestFactory: RequestFactory
) : MobileTvApiService {

    /**
     * Built when the service is constructed, so mobileTvApi is invoked here only once; whether
     * each subscription repeats the request depends on the Single that MobileTvApi returns.
     */
    private val streamingMetricsInfo = mobileTvApi.getStreamingMetricsInfo()
    private val features = mobileTvApi.getFeatures()
    private val catchupEnabledInfo = mobileTvApi.getCatchupEnabledInfo()

    override fun sendStreamReport(streamReport: StreamReport) = mobileTvApi.postStreamReport(streamReport)
    override fun sendChannelsRequest() = mobileTvApi.sendChannelsRequest()
    /**
     * Only the raw channelId.value is sent, and page goes through unchanged.
     */
    override fun sendTeletextRequest(channelId: ChannelId, page: Int) = mobileTvApi.getTeletext(channelId.value, page)
    override fun sendCatchupRequest() = mobileTvApi.sendCatchupRequest()
    override fun sendRecommendationRequest(id: String) = mobileTvApi.sendRecommendationRequest(id)

    //region StreamingMetrics
    override fun getStreamingMetricsInfo() = streamingMetricsInfo
    /**
     * Enabling and disabling create a new Single on each call and leave the streamingMetricsInfo
     * Single built at construction as it is.
     */
    override fun enableStreamingMetrics() = mobileTvApi.enableStreamingMetrics()
    override fun disableStreamingMetrics() = mobileTvApi.disableStreamingMetrics()
    //endregion

    //region Catch-up
    override fun sendEnableCatchup() = mobileTvApi.sendEnableCatchup()
    override fun sendDisableCatchup() = mobileTvApi.sendDisableCatchup()
    /**
     * Returns the catchupEnabledInfo Single created at construction, not a new request object.
     */
    override fun getCatchupEnabledInfo() = catchupEnabledInfo
    //endregion

    //region Features
    override fun getFeatures() = features
    //endregion

    //region Streams
    override fun getStreamForChannel(
            channelId: ChannelId,
            preferredQuality: PreferredQuality?,
            qualityId: Int?,
            start: Instant?,
            end: Instant?,
            forChromecast: Boolean?
    ) = mobileTvApi.getStreamForChannel(
            channelId.value,
            preferredQuality?.value,
            qualityId,
            start,
            end,
            forChromecast
    )
    /**
     * Uses the same mapping as getStreamForChannel, plus drmSupported and deviceIsRooted passed
     * through as given; a null preferredQuality stays null through the safe call.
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
    ) = mobileTvApi.getStreamForChannelV3(
        channelId.value,
        preferredQuality?.value,
        qualityId,
        start,
        end,
        forChromecast,
        drmSupported,
        deviceIsRooted
    )
    /**
     * In this broadcast variant, broadcastId.value is sent and there are no start or end bounds.
     */
    override fun getStreamForProgram(
            broadcastId: BroadcastId,
            preferredQuality: PreferredQuality?,
            qualityId: Int?,
            forChromecast: Boolean?
    ) = mobileTvApi.getStreamForProgram(
            broadcastId.value,
            preferredQuality?.value,
            qualityId,
            forChromecast
    )

    /**
     * Like getStreamForProgram, this adds the drmSupported and deviceIsRooted flags unchanged.
     */
    override fun getStreamForProgramV3(
        broadcastId: BroadcastId,
        preferredQuality: PreferredQuality?,
        qualityId: Int?,
        forChromecast: Boolean?,
        drmSupported: Boolean?,
        deviceIsRooted: Boolean?
    ) = mobileTvApi.getStreamForProgramV3(
        broadcastId.value,
        preferredQuality?.value,
        qualityId,
        forChromecast,
        drmSupported,
        deviceIsRooted
    )
    //endregion
}
