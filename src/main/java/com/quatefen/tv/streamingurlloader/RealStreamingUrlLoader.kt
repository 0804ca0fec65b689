/*
 * Turns a Playable into a Single of StreamLoadingResult by choosing the matching
 * MobileTvApiService stream request and composing it with a shared transformer. Each call reads
 * the user's quality settings and the rooted flag when the request is built. The transformer
 * retries failures and forces a channel reload on one server error code. It then maps every
 * outcome, thrown errors included, to a timed result. Successful responses then pass their quality
 * list back to UserStreamingQualityManager.
 */
package com.quatefen.tv.streamingurlloader

import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.models.response.StreamingServiceResponse
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import com.quatefen.tv.networkresult.NetworkResult.NetworkError
import com.quatefen.tv.networkresult.NetworkResult.ServerError
import com.quatefen.tv.rx.ExponentialBackoffFunction
import io.reactivex.Single
import io.reactivex.SingleTransformer
import timber.log.Timber
import java.util.concurrent.TimeUnit.SECONDS

/**
 * Keeps no mutable state of its own; settings come from the injected managers on each call.
 */
class RealStreamingUrlLoader(
    val mobileTvApiService: MobileTvApiService,
    val userStreamingQualityManager: UserStreamingQualityManager,
    val myChannelInfoManager: MyChannelInfoManager,
    val deviceIsRootedSource: DeviceIsRootedSource
) : StreamingUrlLoader {

    /**
     * Built per call so the playable and the request start time are captured into every result it
     * produces.
     */
    private fun retryAndAnalyze(playable: Playable, timestampBefore: Long) =
        SingleTransformer<NetworkResult<StreamingServiceResponse, ErrorBody>, StreamLoadingResult> {
            // doOnError sits upstream of retryWhen, so every failed attempt is logged, not just
            // the last; retryWhen resubscribes the same request Single, reusing the argument
            // values read when it was built.
            it
                .doOnError { Timber.e(it, "doOnError for: %s", playable) }
                .doOnSubscribe { }
                //Retry with exponential backoff
                .retryWhen(
                    ExponentialBackoffFunction(
                        1,
                        SECONDS,
                        3
                    )
                )
                .doOnSuccess {
                    // Side effects only: NetworkError and Success pass through untouched, and
                    // every item still reaches map below.
                    when (it) {
                        is NetworkError, is NetworkResult.Success -> doNothing()
                        // This server error code makes the channel list reload from the network
                        is ServerError -> when (it.body?.errorCode) {
                            // The reload is fired, and the item still becomes a ServerError result
                            // in map.
                            63060 -> myChannelInfoManager.loadChannelsForceNetwork()
                            else -> doNothing()
                        }
                    }.exhaustive
                }
                .map {
                    // Taken after retries end, so the span covers all attempts and waits; a
                    // request built at 1000 ms that succeeds on a retry at 4200 ms reports 3200
                    // ms.
                    val timestampAfter = System.currentTimeMillis()
                    when (it) {
                        is NetworkResult.Success -> StreamLoadingResult.Success(
                            playable,
                            timestampBefore,
                            timestampAfter,
                            it.body
                        )
                        is ServerError ->
                            if (it.code == 402) {
                                // Code 402 is split out as Purchase so callers can handle it apart
                                // from other server failures.
                                StreamLoadingResult.Purchase(playable, timestampBefore, timestampAfter, it)
                            } else {
                                StreamLoadingResult.ServerError(playable, timestampBefore, timestampAfter, it)
                            }
                        is NetworkError -> StreamLoadingResult.Error(playable, timestampBefore, timestampAfter, it.error)
                    }
                }
                .onErrorReturn {
                    // Reached by errors that retryWhen stops retrying or that are thrown in the
                    // steps above; mapping them to Error means this transformer's Single does not
                    // fail on them.
                    val timestampAfter = System.currentTimeMillis()
                    StreamLoadingResult.Error(
                        playable,
                        timestampBefore,
                        timestampAfter,
                        it
                    )
                }
                .doOnSuccess { }
        }

    /**
     * Only None yields a failing Single, since it skips retryAndAnalyze; every other branch
     * resolves to a StreamLoadingResult.
     */
    override fun getStreamingUrlForPlayable(playable: Playable): Single<StreamLoadingResult> {
        // Read when this method runs, not on subscription, so a delayed subscribe adds to the
        // measured duration.
        val timestampBefore = System.currentTimeMillis()

        // Every request sets drmSupported to true; Chromecast requests send deviceIsRooted as
        // false instead of reading deviceIsRootedSource.
        return when (playable) {
            is None -> Single.error(Throwable("playable: None"))
            is ChromecastLiveStream -> mobileTvApiService
                .getStreamForChannelV3(
                    channelId = playable.channelId,
                    preferredQuality = userStreamingQualityManager.preferredQuality,
                    qualityId = userStreamingQualityManager.selectedStreamingQuality?.id,
                    forChromecast = true,
                    drmSupported = true,
                    deviceIsRooted = false
                )
                .compose(retryAndAnalyze(playable, timestampBefore))

            is RadioLiveStream, is LiveStream -> mobileTvApiService
                .getStreamForChannelV3(
                    channelId = playable.channelId,
                    preferredQuality = userStreamingQualityManager.preferredQuality,
                    qualityId = userStreamingQualityManager.selectedStreamingQuality?.id,
                    drmSupported = true,
                    deviceIsRooted = deviceIsRootedSource.deviceIsRooted
                )
                .compose(retryAndAnalyze(playable, timestampBefore))
            is StartOverStream -> mobileTvApiService
                .getStreamForChannelV3(
                    channelId = playable.channelId,
                    preferredQuality = userStreamingQualityManager.preferredQuality,
                    qualityId = userStreamingQualityManager.selectedStreamingQuality?.id,
                    start = playable.startDate,
                    drmSupported = true,
                    deviceIsRooted = deviceIsRootedSource.deviceIsRooted
                ).compose(retryAndAnalyze(playable, timestampBefore))
            is CatchupStream ->
                if (playable.forChromecast) {
                    // forChromecast is true here, so the rooted flag is fixed to false, as in the
                    // live Chromecast request.
                    mobileTvApiService
                        .getStreamForProgramV3(
                            broadcastId = playable.broadcastId,
                            preferredQuality = userStreamingQualityManager.preferredQuality,
                            qualityId = userStreamingQualityManager.selectedStreamingQuality?.id,
                            forChromecast = playable.forChromecast,
                            drmSupported = true,
                            deviceIsRooted = false
                        )
                        .compose(retryAndAnalyze(playable, timestampBefore))
                } else {
                    // Non-Chromecast catch-up reports the rooted flag from deviceIsRootedSource.
                    mobileTvApiService
                        .getStreamForProgramV3(
                            broadcastId = playable.broadcastId,
                            preferredQuality = userStreamingQualityManager.preferredQuality,
                            qualityId = userStreamingQualityManager.selectedStreamingQuality?.id,
                            forChromecast = playable.forChromecast,
                            drmSupported = true,
                            deviceIsRooted = deviceIsRootedSource.deviceIsRooted
                        )
                        .compose(retryAndAnalyze(playable, timestampBefore))
                }
        }
            .doOnSuccess {
                // Applies to every branch's result, but only Success carries a response; its
                // quality list and chosen qualityId are handed to the manager.
                if (it is StreamLoadingResult.Success) {
                    userStreamingQualityManager.updateCurrentStreamingQualities(
                        it.response.qualities, it.response.qualityId
                    )
                }
            }
    }
}
