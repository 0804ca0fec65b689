/*
 * Models what the program detail screen receives as one of two cases, an error or the loaded data.
 * Each case overrides the request-finished flag with its own constructor value, so callers can
 * read that flag without checking which case they hold.
 */
package com.quatefen.tv.epgdetailloader

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Restrictions
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Response
import com.quatefen.tv.networkresult.ErrorBody
import org.threeten.bp.OffsetDateTime

sealed class EpgDetailScreenDataResult(
    _requestFinished: Boolean? = null
) {
    /**
     * Both subclasses call the base constructor with no argument, so this backing value stays null
     * and each subclass's override supplies the flag instead.
     */
    open val epgDetailRequestFinished: Boolean? = _requestFinished

    data class Error(
        override val epgDetailRequestFinished: Boolean?,
        val errorBody: ErrorBody?,
        val code: Int
    ) : EpgDetailScreenDataResult()

    /**
     * Only the flag, start and end must be given. Every other field defaults to null, so a Data
     * can be built from those three values alone.
     */
    data class Data(
        override val epgDetailRequestFinished: Boolean?,
        val id: BroadcastId? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val description: String? = null,
        val directors: List<String>? = null,
        val actors: List<String>? = null,
        val imageUrl: Uri? = null,
        val start: OffsetDateTime,
        val end: OffsetDateTime,
        val availableUntil: OffsetDateTime? = null,
        val notificationRequested: Boolean? = null,
        val channelId: ChannelId? = null,
        val channelName: String? = null,
        val channelLogoUrl: Uri? = null,
        val actionDescription: ActionDescription? = null,
        val userCanWatchAs: UserCanWatchAs? = null,
        val watchedUntil: OffsetDateTime? = null,
        val information: List<String>? = null,
        val recommendations: List<EpgDetailV5Response.ProgramCategory>? = null,
        val contributors: List<EpgDetailV5Response.Contributor>? = null,
        val series: TvProgram.TvProgramItem.Series? = null,
        val restrictions: List<Restrictions>? = null
    ) : EpgDetailScreenDataResult()
}
