/*
 * Defines the sealed base for playable content with a channel id and playback type, plus checks
 * for switching content and for live kinds.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

/**
 * Base class for all playable content items.
 */
sealed class Playable(
    type: PlaybackType,
    open val channelId: ChannelId
) : Serializable {
    val playbackType = type

    /**
     * True if class, channel id or playback type differ, so two LiveStreams differ only by
     * channel.
     */
    infix fun isNot(newPlayable: Playable): Boolean {
        return this::class != newPlayable::class
                || channelId != newPlayable.channelId
                || playbackType != newPlayable.playbackType
    }
}

fun Playable?.isLiveStream(): Boolean = this is LiveStream || this is RadioLiveStream || this is ChromecastLiveStream

fun Playable?.isNotLiveStream(): Boolean = !this.isLiveStream()
