/*
 * The screens a matched deep link can open, each carrying the data it needs; NoMatch stands for a
 * URI that no check accepted.
 */
package com.quatefen.tv.appcore.deeplinks

import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId

sealed class DeepLinkMatchingResult {

    object SubscriptionDetailScreen : DeepLinkMatchingResult()

    object CatchupLibraryScreen : DeepLinkMatchingResult()

    /**
     * initialTimestampInSeconds stays null when the link gives no start position.
     */
    data class EpgDetailScreen(
            val broadcastId: BroadcastId,
            val initialTimestampInSeconds: Long? = null
    ) : DeepLinkMatchingResult()

    data class LiveChannel(val channelId: ChannelId) : DeepLinkMatchingResult()

    data class SearchScreen(val searchTerm: String?) : DeepLinkMatchingResult()

    object NoMatch : DeepLinkMatchingResult()
}
