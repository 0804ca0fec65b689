/*
 * Models the load state of a program's details as a closed set of cases. Each case fixes two
 * flags: complete says whether loading has ended, with data, a server error or an exception, and
 * shouldLoad says whether a new load may start. Uninitialized and Error allow a load. Loading,
 * Data and ServerError do not.
 */
package com.quatefen.tv.appcore.programdetailreactor

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.epgdetailloader.epgdetailv4.EpgDetailV4Response
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailAction
import com.quatefen.tv.networkresult.ErrorBody
import org.threeten.bp.OffsetDateTime

sealed class ProgramDetailData(val complete: Boolean, val shouldLoad: Boolean) {
    /**
     * True for every case except Uninitialized, so Loading already counts as initialized.
     */
    val initialized: Boolean get() = this !is Uninitialized
    val loading: Boolean get() = this is Loading

    object Uninitialized : ProgramDetailData(false, shouldLoad = true)
    object Loading : ProgramDetailData(false, shouldLoad = false)
    /**
     * Only start and end are required; every other field defaults to null when the source supplies
     * nothing.
     */
    data class Data(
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
        val action: EpgDetailAction? = null,
        val watchedUntil: OffsetDateTime? = null,
        val information: List<String>? = null,
        val recommendations: List<EpgDetailV4Response.ProgramCategory>? = null,
        val contributors: List<EpgDetailV4Response.Contributor>? = null,
    ) : ProgramDetailData(complete = true, shouldLoad = false)

    /**
     * Holds the server's error body, which may be null, and its numeric code; shouldLoad is false,
     * so this case does not ask for a reload.
     */
    data class ServerError(val errorBody: ErrorBody?, val code: Int) : ProgramDetailData(complete = true, shouldLoad = false)
    /**
     * A thrown failure keeps shouldLoad true, so a later pass may load again.
     */
    data class Error(val error: Throwable) : ProgramDetailData(complete = true, shouldLoad = true)
}
