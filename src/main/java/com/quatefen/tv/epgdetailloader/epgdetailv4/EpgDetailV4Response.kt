/*
 * Models the detailed electronic programme guide (EPG) entry for one broadcast: its timing,
 * channel, description, optional contributors and information lines, and recommendation categories
 * that group further programme items. The nested types implement the shared core interfaces for
 * channels, programmes and contributors, so they can be passed to code written against those
 * interfaces. The classes hold data only and contain no logic.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv4

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.TvChannel
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.core.model.TvProgramContributor
import org.threeten.bp.OffsetDateTime

/**
 * Contributors, informations and recommendations can each be null as well as empty, so callers
 * must handle both cases; watchedUntil defaults to null and may be left out.
 */
data class EpgDetailV4Response(
    val action: EpgDetailAction,
    val availableUntil: OffsetDateTime,
    val channel: Channel,
    val contributors: List<Contributor>?,
    val description: String,
    val end: OffsetDateTime,
    val id: BroadcastId,
    val imageUrl: Uri,
    val informations: List<String>?,
    val notification: Boolean,
    val recommendations: List<ProgramCategory>?,
    val start: OffsetDateTime,
    val subTitle: String?,
    val title: String,
    val watchedUntil: OffsetDateTime? = null,
    val series: ProgramItem.Series?,
) {
    data class Channel(
        override val id: ChannelId,
        override val name: String,
        override val logo: Logo,
    ) : TvChannel

    data class ProgramCategory(
        val title: String,
        val items: List<ProgramItem>,
    )

    /**
     * Program and series are both nullable and nothing here forces exactly one of them to be set.
     */
    data class ProgramItem(
        override val program: Program?,
        override val series: Series?,
    ) : TvProgram {
        /**
         * Channel here is the outer Channel type, so recommended items carry the same channel
         * shape as the main broadcast.
         */
        data class Program(
            override val id: BroadcastId,
            override val start: OffsetDateTime,
            override val end: OffsetDateTime,
            override val channel: Channel,
            override val title: String,
            override val subTitle: String?,
            override val imageUrl: Uri,
            override val watchedUntil: OffsetDateTime?,
        ) : TvProgram.TvProgramItem.Program

        data class Series(
            override val id: SeriesId,
            override val name: String?,
            override val imageUrl: Uri?,
            override val numberOfEpisodes: Int?,
            override val description: String?,
        ) : TvProgram.TvProgramItem.Series
    }

    /**
     * The image URL defaults to null, so a contributor can be built from a name and role alone.
     */
    data class Contributor(
        override val imageUrl: Uri? = null,
        override val name: String,
        override val role: String
    ) : TvProgramContributor
}
