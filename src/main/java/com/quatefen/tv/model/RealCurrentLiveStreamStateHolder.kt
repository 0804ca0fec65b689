/*
 * Keeps the live-stream state: the playing Playable, its channel position and whether the stream
 * started. Position lookups read the first channel list emitted by MyChannelInfoManager. An update
 * resolves the position asynchronously, and only then writes all three fields together.
 */
package com.quatefen.tv.model

import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Playable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class RealCurrentLiveStreamStateHolder(private val myChannelInfoManager: MyChannelInfoManager) : CurrentLiveStreamStateHolder {
    private val compositeDisposable = CompositeDisposable()
    override var currentlyPlayingPlayable: Playable? = null
        private set
    override var isStreamStarted = false
    /**
     * Stays -1 until the first position lookup succeeds.
     */
    override var currentlyPlayingPosition = -1
        private set

    private fun updateStreamState(channelPosition: Int, playable: Playable, streamStarted: Boolean) {
        currentlyPlayingPosition = channelPosition
        currentlyPlayingPlayable = playable
        isStreamStarted = streamStarted
    }

    override fun getChannelId(channelPosition: Int): Single<ChannelId> {
        // Takes only the first emitted list. A position outside it errors the Single with an index
        // exception.
        return myChannelInfoManager.channelsFlowable.map { it[channelPosition].id }.firstOrError()
    }

    override fun getChannelPosition(channelId: ChannelId): Single<Int> {
        // indexOfFirst gives -1 when the id is absent. single(0) yields 0 only if the flowable
        // completes without emitting a list.
        return myChannelInfoManager.channelsFlowable
                .map { channels -> channels.indexOfFirst { it.id == channelId } }
                .take(1)
                .single(0)
    }

    override fun updateStreamStateWithPlayable(playable: Playable, streamStarted: Boolean) {
        // Disposes any lookup still pending, so an older playable's result cannot overwrite this
        // newer one. Lookup errors are only logged and leave the state unchanged.
        compositeDisposable.clear()
        val disposable: Disposable = getChannelPosition(playable.channelId)
                .subscribe({ channelPosition ->
                               updateStreamState(channelPosition, playable, streamStarted)
                           }) { throwable -> Timber.e(throwable, "onError") }
        compositeDisposable.add(disposable)
    }
}
