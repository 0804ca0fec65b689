/*
 * Models a search response as titled categories of items. Each item is a channel, a program or a
 * series. Each kind also implements the matching core TvChannel or TvProgram type, so results can
 * be used wherever those types are expected.
 */
package com.quatefen.tv.searchserviceclient

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.TvChannel
import com.quatefen.tv.core.model.TvProgram
import org.threeten.bp.OffsetDateTime

data class SearchResult(
    val categories: List<Category>
) {

    data class Category(
        val title: String,
        val items: List<Item>
    )

    sealed class Item {
        /**
         * included is false unless the caller sets it.
         */
        data class Channel(
            override val id: ChannelId,
            override val name: String,
            val included: Boolean = false,
            override val logo: Logo
        ) : Item(), TvChannel

        /**
         * channel is the search result's own Channel item, not a separate model.
         */
        data class Program(
            override val id: BroadcastId,
            override val start: OffsetDateTime,
            override val end: OffsetDateTime,
            override val channel: Channel,
            override val title: String,
            override val subTitle: String?,
            override val imageUrl: Uri,
            override val watchedUntil: OffsetDateTime?
        ) : Item(), TvProgram.TvProgramItem.Program

        /**
         * description is null unless given.
         */
        data class Series(
            override val id: SeriesId,
            override val name: String,
            override val numberOfEpisodes: Int,
            override val imageUrl: Uri,
            override val description: String? = null
        ) : Item(), TvProgram.TvProgramItem.Series
    }
}
