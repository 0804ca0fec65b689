/*
 * Holds the detail data for one broadcast as immutable value objects: the outer class carries the
 * broadcast's own fields, and nested classes carry its channel, contributors, view counts,
 * recommendation rows and series. Every nested type except ProgramCategory implements a core model
 * interface, so code written against TvChannel, TvProgram and the like can take these values
 * directly. The classes add no logic beyond data class equality and copying.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv5

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.Restrictions
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.TvChannel
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.core.model.TvProgramContributor
import com.quatefen.tv.core.model.TvProgramViews
import org.threeten.bp.OffsetDateTime

/**
 * The list fields are nullable, so a null list has to be handled apart from an empty one; only
 * watchedUntil has a default, so it alone may be left out when constructing.
 */
data class EpgDetailV5Response(
    val id: BroadcastId,
    val title: String,
    val subTitle: String?,
    val imageUrl: Uri,
    val description: String,
    val actions: List<EpgDetailAction>?,
    val hints: List<EpgDetailHint>?,
    val restrictions: List<Restrictions>?,
    val start: OffsetDateTime,
    val end: OffsetDateTime,
    val availableUntil: OffsetDateTime?,
    val notification: Boolean,
    val informations: List<String>?,
    val contributors: List<Contributor>?,
    val channel: Channel,
    val views: ProgramViews?,
    val recommendations: List<ProgramCategory>?,
    val series: ProgramItem.Series?,
    val watchedUntil: OffsetDateTime? = null
) {
    /**
     * The nested Program reuses this type for its channel as well.
     */
    data class Channel(
        override val id: ChannelId,
        override val name: String,
        override val logo: Logo
    ) : TvChannel

    data class Contributor(
        override val imageUrl: Uri? = null,
        override val name: String,
        override val role: String
    ) : TvProgramContributor

    data class ProgramViews(
        override val live: Int,
        override val catchup: Int
    ) : TvProgramViews

    /**
     * One recommendation row: a title with its items kept in the given order.
     */
    data class ProgramCategory(
        val title: String,
        val items: List<ProgramItem>
    )

    /**
     * Both program and series are nullable, so an item may hold either, both or neither; nothing
     * here requires exactly one.
     */
    data class ProgramItem(
        override val program: Program?,
        override val series: Series?
    ) : TvProgram {
        data class Series(
            override val id: SeriesId,
            override val name: String?,
            override val imageUrl: Uri?,
            override val numberOfEpisodes: Int?,
            override val description: String?
        ) : TvProgram.TvProgramItem.Series

        /**
         * restrictions is not an override, so it is reachable only through this concrete type, not
         * through TvProgramItem.Program.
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
            val restrictions: List<Restrictions>?
        ) : TvProgram.TvProgramItem.Program
    }
}
