/*
 * Declares the single outbound call that reports an active-channel event with its stream time.
 */
package com.quatefen.tv.player.socket

import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.socket.ActiveTvChannelMessage
import org.threeten.bp.Instant

interface WebSocketEventSender {

    fun sendActiveTvChannel(currentPlayable: Playable, event: ActiveTvChannelMessage.Event, time: Instant)
}
