/*
 * Holds one scheduled broadcast read from a response, with begin and end times from which its
 * length is derived on demand.
 */
package com.quatefen.mobiletvapi.models.response

import android.net.Uri
import com.quatefen.time.duration.SafeDuration
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.squareup.moshi.Json
import java.io.Serializable
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

data class Program(
    val beginDate: OffsetDateTime,
    val broadcastId: BroadcastId,
    @field:Json(name = "channelSequenceName") val channelId: ChannelId,
    val endDate: OffsetDateTime,
    val pictureFullPath: Uri,
    val programTitle: String,
    val subTitle: String?,
) : Serializable {

    /**
     * Recomputed by SafeDuration on every read and not stored, so it takes no part in equals,
     * hashCode or copy.
     */
    val duration: Duration
        get() = SafeDuration.betweenOffset(beginDate, endDate)

}
