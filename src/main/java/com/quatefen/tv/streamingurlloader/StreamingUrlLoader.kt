package com.quatefen.tv.streamingurlloader

import com.quatefen.tv.core.model.Playable

import io.reactivex.Single

/**
 * Defines the public api of this feature module
 */
interface StreamingUrlLoader {

    /**
     * @param playable later to be played
     * @return a [Single] which is going to emit the [StreamLoadingResult]
     * based on the given [playable]
     */
    fun getStreamingUrlForPlayable(playable: Playable): Single<StreamLoadingResult>
}
