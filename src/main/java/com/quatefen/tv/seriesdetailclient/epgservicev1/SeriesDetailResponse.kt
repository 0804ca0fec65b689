/*
 * Holds a series detail response as immutable data: the series id, optional text and image,
 * programs split into live, recorded and future lists, contributors and recommendation groups. Its
 * nested types implement the core TV model interfaces, so code written against those interfaces
 * can use them.
 */
package com.quatefen.tv.seriesdetailclient.epgservicev1

import android.net.Uri

import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.TvChannel
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.core.model.TvProgramContributor
import com.quatefen.tv.core.model.TvRecommendations

import org.threeten.bp.OffsetDateTime

/**
 * Only id is non-null; each list may be null as well as empty.
 */
data class SeriesDetailResponse(
    val id: String,
    val title: String?,
    val description: String?,
    val imageUrl: Uri?,
    val informations: List<String>?,
    val live: List<ProgramItem.Program>?,
    val recorded: List<ProgramItem.Program>?,
    val future: List<ProgramItem.Program>?,
    val contributors: List<Contributor>?,
    val recommendations: List<Recommendations>?
) {
    data class Channel(
        override val id: ChannelId,
        override val name: String,
        override val logo: Logo
    ) : TvChannel

    /**
     * Both program and series are nullable, so an item may carry either, both or neither; nothing
     * here enforces one.
     */
    data class ProgramItem(
        override val program: Program?,
        override val series: Series?
    ) : TvProgram {
        /**
         * start is required while end and watchedUntil may be null; seasonAndEpisode is the only
         * property outside the interface.
         */
        data class Program(
            override val id: BroadcastId,
            override val start: OffsetDateTime,
            override val end: OffsetDateTime?,
            override val channel: Channel,
            override val title: String,
            override val subTitle: String?,
            override val imageUrl: Uri,
            override val watchedUntil: OffsetDateTime?,
            val seasonAndEpisode: String? = null
        ) : TvProgram.TvProgramItem.Program

        data class Series(
            override val id: SeriesId,
            override val name: String?,
            override val imageUrl: Uri?,
            override val numberOfEpisodes: Int?,
            override val description: String?
        ) : TvProgram.TvProgramItem.Series
    }

    /**
     * items use the ProgramItem wrapper, unlike the response's bare Program lists.
     */
    data class Recommendations(
        override val title: String,
        override val items: List<ProgramItem>
    ) : TvRecommendations

    /**
     * imageUrl defaults to null, so a contributor can be built from name and role alone.
     */
    data class Contributor(
        override val name: String,
        override val role: String,
        override val imageUrl: Uri? = null
    ) : TvProgramContributor
}
