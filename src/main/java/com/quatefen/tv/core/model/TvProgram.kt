/*
 * Guide entry contract holding an optional Program, an optional Series, or both at once. Program
 * carries timing, channel and titles; Series carries series metadata.
 */
package com.quatefen.tv.core.model

import android.net.Uri

import org.threeten.bp.OffsetDateTime

interface TvProgram {
    /**
     * Sealed, so direct subtypes stay in this module and a when over it can be exhaustive.
     */
    sealed interface TvProgramItem {
        interface Program: TvProgramItem {
            val id: BroadcastId

            val start: OffsetDateTime
            val end: OffsetDateTime?
            val watchedUntil: OffsetDateTime?

            val channel: TvChannel

            val title: String
            val subTitle: String?
            val imageUrl: Uri?
        }
        interface Series: TvProgramItem {
            val id: SeriesId

            val name: String?
            val description: String?
            val imageUrl: Uri?

            val numberOfEpisodes: Int?
        }
    }

    val program: TvProgramItem.Program?
    val series: TvProgramItem.Series?
}
