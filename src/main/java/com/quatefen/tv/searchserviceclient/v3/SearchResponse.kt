/*
 * Describes the v3 search response body as Kotlin classes: a list of titled categories, each
 * holding items with three nullable slots, channel, program and series, of which the mapping
 * expects exactly one to be set.
 */
package com.quatefen.tv.searchserviceclient.v3

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.SeriesId
import org.threeten.bp.OffsetDateTime

internal object SearchResponse {
    data class Category(
        val title: String,
        val type: CategoryType,
        val items: List<Item>
    )

    data class Item(
        val channel: Channel?,
        val program: Program?,
        val series: Series?
    ) {
        data class Channel(
            val id: ChannelId,
            val name: String,
            val included: Boolean = false,
            val logo: Logo
        )

        data class Program(
            val id: BroadcastId,
            val start: OffsetDateTime,
            val end: OffsetDateTime,
            val channel: Channel,
            val title: String,
            val subTitle: String?,
            val imageUrl: Uri,
            val watchedUntil: OffsetDateTime?
        )

        data class Series(
            val id: SeriesId,
            val title: String,
            val numberOfEpisodes: Int,
            val imageUrl: Uri
        )
    }

    /**
     * Read into Category.type, which the mapping to SearchResult ignores.
     */
    enum class CategoryType {
        CHANNEL, PROGRAM, SERIES
    }
}
