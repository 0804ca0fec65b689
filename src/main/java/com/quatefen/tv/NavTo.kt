/*
 * Navigation targets as a sealed hierarchy: data classes carry the id or category to open, and
 * objects need no arguments, so a when over NavTo can be exhaustive.
 */
package com.quatefen.tv

import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.SeriesId

sealed class NavTo {
    data class SeriesDetailPage(val seriesId: SeriesId) : NavTo()
    data class EpgDetailPage(val broadcastId: BroadcastId) : NavTo()
    data class LiveStream(val channelId: ChannelId) : NavTo()
    data class CatchupCategoryPage(val category: CatchupCategory) : NavTo()
    object SubscriptionPage : NavTo()
    object EnableCatchupPage : NavTo()
}
