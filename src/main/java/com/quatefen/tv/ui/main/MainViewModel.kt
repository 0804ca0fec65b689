/*
 * Drives the main screen once a view is attached. It shows each channel-loading result as a
 * channel list or a retry dialog, and turns each navigation event from notReallyNavigator into the
 * matching view call. requestChromecastStream loads a streaming URL for one channel and, if a cast
 * session is still connected, starts it on Chromecast. Every subscription is added to
 * compositeDisposable, and results reach mvvmView through callbacks.
 */
package com.quatefen.tv.ui.main

import android.content.Context
import android.os.Bundle
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerActivity
import com.quatefen.android.extensions.exhaustive
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.cabdialogfactory.CabDialogFactory
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.log.Log
import com.quatefen.tv.model.ChannelsLoaded
import com.quatefen.tv.model.ChannelsLoadingError
import com.quatefen.tv.model.ChannelsLoadingResult
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import com.quatefen.tv.util.CastUtils
import com.quatefen.tv.video.PlayerManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

@PerActivity
class MainViewModel @Inject constructor(private val myChannelInfoManager: MyChannelInfoManager,
                                        private val notReallyNavigator: NotReallyNavigator,
                                        private val streamingUrlLoader: StreamingUrlLoader,
                                        val castContext: CastContext?,
                                        private val drmTodayEnvironment: DrmTodayEnvironment?,
                                        private val playerManager: PlayerManager,
                                        private val cabDialogFactory: CabDialogFactory,
                                        @ApplicationContext
                                        val context: Context) : BaseViewModel<MainView>() {

    /**
     * Taken once at construction; each attachView call subscribes to it anew.
     */
    private val channelsFlowable: Flowable<ChannelsLoadingResult> = myChannelInfoManager.channelStatusFlowable
    /**
     * Holds only the latest Chromecast request, so a new request can cancel the previous one
     * before it answers.
     */
    private var streamRequestDisposable: Disposable? = null

    /**
     * The channel of the most recent Chromecast request. It is set before loading starts, so it
     * keeps that channel even when the request fails.
     */
    var streamChannel: Channel? = null

    override fun attachView(mvpView: MainView, savedInstanceState: Bundle?) {
        super.attachView(mvpView, savedInstanceState)

        // distinctUntilChanged drops a loaded result equal to the previous one; a repeated
        // ChannelsLoadingError still passes, so a failed retry opens the retry dialog again.
        channelsFlowable
                .distinctUntilChanged { previous, current -> previous == current && current is ChannelsLoaded }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // ChannelsLoadingError is matched by value rather than by type, so it
                            // is one shared instance. With exhaustive, every result type needs its
                            // own branch here.
                            when (it) {
                                is ChannelsLoaded -> mvvmView.updateChannelList(it.channels)
                                ChannelsLoadingError -> updateChannelListFailed()
                            }.exhaustive
                        },
                        {
                            // A stream error ends this subscription, so the retry dialog is the
                            // last thing it shows until the view attaches again.
                            Log.onErrorWithTimber(it)

                            updateChannelListFailed()
                        })
                .addTo(compositeDisposable)

        // No schedulers are applied, so these events are handled on whatever thread
        // tellMeWhereIShouldGo emits on.
        notReallyNavigator.tellMeWhereIShouldGo()
                .subscribe(
                        {
                            when (it) {
                                is NavTo.EpgDetailPage -> mvvmView.showEpgDetailPage(it.broadcastId)
                                is NavTo.SeriesDetailPage -> mvvmView.showSeriesDetailPage(it.seriesId)
                                is NavTo.LiveStream -> mvvmView.startChannelLive(it.channelId)
                                is NavTo.CatchupCategoryPage -> mvvmView.showCatchupCategoryPage(it.category)
                                is NavTo.EnableCatchupPage -> mvvmView.showEnableCatchupPage()
                                is NavTo.SubscriptionPage -> mvvmView.showSubscriptionPage()
                            }.exhaustive
                        }, { Timber.e(it, "onError") })
                .addTo(compositeDisposable)
    }

    /**
     * The dialog gets loadChannels as a function reference, so a retry calls the manager directly.
     * A failed retry shows up here again as another ChannelsLoadingError.
     */
    private fun updateChannelListFailed() = mvvmView.showErrorRetryDialog(myChannelInfoManager::loadChannels, true,
            R.string.error_dialog_load_channels_message)

    /**
     * Only a Success with a connected session and a ChromecastLiveStream playable reaches
     * startStreamOnChromecast. Purchase opens the welcome flow, and every other outcome, including
     * a pipeline error, ends in onChromecastStreamingError.
     */
    internal fun requestChromecastStream(channel: Channel) {
        streamChannel = channel
        // Cancels an earlier request that is still in flight, so its late result cannot start the
        // wrong channel.
        streamRequestDisposable?.dispose()

        // The channel is paired with the result, so the callback uses this request's channel and
        // not the streamChannel field, which a later call overwrites.
        streamRequestDisposable = streamingUrlLoader.getStreamingUrlForPlayable(ChromecastLiveStream(channel.id)).map {
            Pair(it, channel)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (result, channel) ->
                    when (result) {
                        is StreamLoadingResult.Success -> {
                            // The cast state is checked again because the session can drop while
                            // the URL loads. A null castContext is treated the same as not
                            // connected.
                            if (castContext != null && castContext.castState == CastState.CONNECTED) {
                                val playable = result.playable

                                // Only this playable type is registered with playerManager and
                                // sent to the view.
                                if (playable is ChromecastLiveStream) {
                                    playerManager.updatePlayable(playable)

                                    mvvmView.startStreamOnChromecast(CastUtils.buildMediaInfoLive(
                                            result.response.url.value, result.response.drm, drmTodayEnvironment,
                                            channel, context), 0)
                                } else {
                                    mvvmView.onChromecastStreamingError()
                                }
                            } else {
                                Timber.d("chromecast not connected anymore")
                                mvvmView.onChromecastStreamingError()
                            }
                        }
                        is StreamLoadingResult.Purchase -> {
                            // Unlike the other failure branches, Purchase does not call
                            // onChromecastStreamingError.
                            mvvmView.startWelcome()
                        }


                        is StreamLoadingResult.ServerError -> {
                            // The error dialog is shown first, and the streaming error is reported
                            // after it.
                            mvvmView.showDialog(cabDialogFactory.buildCabDialogFromErrorBody(result.serverError.body
                                    as ErrorBody, "3tv://retry"))
                            Timber.d("status code: ${result.serverError.code} error body: ${result.serverError.body}")
                            mvvmView.onChromecastStreamingError()
                        }
                        is StreamLoadingResult.Error -> {
                            Timber.d("stream result error: ${result.throwable.message}")
                            mvvmView.onChromecastStreamingError()
                        }
                    }.exhaustive
                }, {
                    // Errors from the stream pipeline itself arrive here, apart from
                    // StreamLoadingResult.Error, which comes in as a normal result.
                    mvvmView.onChromecastStreamingError()
                    Log.onErrorWithTimber(it)
                })

        // This also ties the request to the view model's lifetime, so it is cleared together with
        // the other subscriptions.
        compositeDisposable.add(streamRequestDisposable!!)
    }
}
