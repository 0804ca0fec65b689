/*
 * Holds the parsed EPG detail for one broadcast: its id, start and end, channel, text fields,
 * image, contributors, notification flag, optional watched-until time and recommendation rows.
 * Recommendations form a tree of categories, each holding items that point to a program or a
 * series. The nested Channel type serves both the broadcast itself and every recommended program.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv3

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.SeriesId
import org.threeten.bp.OffsetDateTime

/**
 * Only watchedUntil has a default (null), so it may be left out when constructing; every other
 * field must be given.
 */
data class EpgDetailV3Response(
    val action: EpgDetailAction,
    val channel: Channel,
    val contributors: List<Contributor>,
    val description: String,
    val end: OffsetDateTime,
    val id: BroadcastId,
    val imageUrl: Uri,
    val informations: List<String>,
    val notification: Boolean,
    val recommendations: List<ProgramCategory>,
    val start: OffsetDateTime,
    val subTitle: String,
    val title: String,
    val watchedUntil: OffsetDateTime? = null
) {

    data class ProgramCategory(
        val title: String,
        val items: List<ProgramItem>
    )

    /**
     * Both fields are nullable and nothing enforces that exactly one is set, so readers must
     * handle a program, a series, both or neither.
     */
    data class ProgramItem(
        val program: Program?,
        val series: Series?
    ) {

        data class Program(
            val id: BroadcastId,
            val start: OffsetDateTime,
            val end: OffsetDateTime,
            val channel: Channel,
            val title: String,
            val subTitle: String?,
            val imageUrl: Uri
        )

        data class Series(
            val id: SeriesId,
            val title: String,
            val imageUrl: Uri,
            val numberOfEpisodes: Int
        )
    }

    data class Channel(
        val id: ChannelId,
        val name: String,
        val logo: Logo
    )
}
