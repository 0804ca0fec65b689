/*
 * Loads the TV channel list through the channels client and republishes each outcome as a
 * loaded-or-error result. Requests from loadChannels and loadChannelsForceNetwork pass through a
 * relay into a switchMap chain, so a newer request disposes the one still running, and each result
 * lands in a behavior relay that replays the latest to new subscribers. loadChannelsFromServer and
 * the order-changing methods write to the same relay directly, so readers of both flowables see
 * their results too. Lookups by channel id filter the most recently loaded list.
 */
package com.quatefen.tv.model

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.tvservice.channels.TvServiceChannelsClient
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

@PerApplication
class RealMyChannelInfoManager(
        private val tvServiceChannelsClient: TvServiceChannelsClient,
        schedulerProvider: SchedulerProvider
) : MyChannelInfoManager {
    private val compositeDisposable = CompositeDisposable()
    private val updateChannelsManually: PublishRelay<Boolean> = PublishRelay.create()
    /**
     * Holds the latest result; it is empty until the first load finishes, so readers get nothing
     * before that.
     */
    private val channelStatusRelay: BehaviorRelay<ChannelsLoadingResult> = BehaviorRelay.create()
    override val channelsFlowable: Flowable<List<Channel>>

    init {
        // The error is mapped inside switchMapSingle so a failed request does not end this
        // subscription and later load calls still reach the client; results are moved to the ui
        // scheduler before entering the relay.
        compositeDisposable.add(
                updateChannelsManually
                        .toFlowable(BackpressureStrategy.LATEST)
                        .switchMapSingle {
                            (if (it) tvServiceChannelsClient.sendChannelsRequestForceNetwork()
                            else tvServiceChannelsClient.sendChannelsRequest())
                                    .observeOn(schedulerProvider.ui())
                                    .map<ChannelsLoadingResult> { ChannelsLoaded(it) }
                                    .onErrorReturn { ChannelsLoadingError }
                        }
                        .subscribe(channelStatusRelay)
        )

        // Built once, so every reader of channelsFlowable shares this chain over
        // channelStatusRelay.
        channelsFlowable = channelStatusFlowable
                .ofType(ChannelsLoaded::class.java)
                .map { it.channels }
    }

    /**
     * Emits the matching channel again on every new list; an unknown id emits nothing and the
     * flowable does not complete.
     */
    override fun getChannel(channelId: ChannelId): Flowable<Channel> {
        return channelsFlowable
                .flatMap {
                    Flowable.fromIterable(it)
                }.filter {
                    it.id == channelId
                }
    }

    /**
     * Has no backing field, so init can read it before this declaration; each read wraps the relay
     * anew.
     */
    override val channelStatusFlowable: Flowable<ChannelsLoadingResult>
        get() = channelStatusRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Yields [current, previous or null, next]. For list A,B,C: id A gives [A, null, B], id C
     * gives [C, B], an unknown id gives an empty list.
     */
    override fun getChannelWithPreviousAndNext(channelId: ChannelId): Flowable<List<Channel?>> {
        return channelsFlowable
                .map { fullList ->
                    val result: ArrayList<Channel?> = arrayListOf()
                    fullList.forEach {
                        if (it.id == channelId) {
                            val index: Int = fullList.indexOf(it)
                            result.add(it)

                            if (index - 1 >= 0 && fullList.size > index - 1) {
                                result.add(fullList[index - 1])
                            } else {
                                // keep the order current, previous, next even without a previous channel
                                result.add(null)
                            }

                            if (fullList.size > index + 1) {
                                result.add(fullList[index + 1])
                            }
                        }
                    }
                    result
                }
    }

    override fun loadChannels() = updateChannelsManually.accept(false)

    override fun loadChannelsForceNetwork() = updateChannelsManually.accept(true)

    /**
     * Bypasses the switchMap, so later loadChannels calls do not cancel it and its result reaches
     * the relay without the ui scheduler; the error still reaches the caller after the relay gets
     * ChannelsLoadingError.
     */
    override fun loadChannelsFromServer(): Single<List<Channel>> =
            tvServiceChannelsClient
                    .sendChannelsRequestForceNetwork()
                    .doOnSuccess { channels ->
                        channelStatusRelay.accept(ChannelsLoaded(channels))
                    }
                    .doOnError {
                        channelStatusRelay.accept(ChannelsLoadingError)
                    }

    /**
     * The reload only runs if the reset succeeds; a failed reset leaves the relay unchanged.
     */
    override fun resetPersonalChannelOrderToDefault(): Single<List<Channel>> =
            tvServiceChannelsClient.resetPersonalChannelOrderToDefault()
                    .flatMap { loadChannelsFromServer() }

    override fun savePersonalChannelOrder(channelIds: List<ChannelId>): Single<List<Channel>> =
            tvServiceChannelsClient.savePersonalChannelOrder(channelIds)
                    .flatMap { loadChannelsFromServer() }
}
