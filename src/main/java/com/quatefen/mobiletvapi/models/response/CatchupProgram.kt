/*
 * Describes one past broadcast offered for catchup. It implements the shared TvProgram program
 * interface, so common TV code can handle it like any other program. Its nested channel type fills
 * the TvChannel interface in the same way.
 */
package com.quatefen.mobiletvapi.models.response

import android.net.Uri
import android.os.Parcelable
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.TvChannel
import com.quatefen.tv.core.model.TvProgram
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.OffsetDateTime

/**
 * Parcelize generates the parcel code from the constructor properties, so each property type here
 * must itself be parcelable.
 */
@Parcelize
data class CatchupProgram(
    override val id: BroadcastId,
    override val start: OffsetDateTime,
    override val end: OffsetDateTime,
    override val channel: Channel,
    override val title: String,
    override val subTitle: String?,
    override val imageUrl: Uri,
    override val watchedUntil: OffsetDateTime?
) : TvProgram.TvProgramItem.Program, Parcelable {

    /**
     * The program holds its own channel id, name and logo, and they are parcelled along with the
     * program.
     */
    @Parcelize
    data class Channel(
        override val id: ChannelId,
        override val name: String,
        override val logo: Logo
    ) : TvChannel, Parcelable
}
