/*
 * Start-over Playable for a channel from startDate; watchedUntilDate is optional, defaulting to
 * null.
 */
package com.quatefen.tv.core.model

import org.threeten.bp.Instant

data class StartOverStream(
    override val channelId: ChannelId,
    val startDate: Instant,
    val watchedUntilDate: Instant? = null
) : Playable(
    PlaybackType.STARTOVER,
    channelId
) {
}
