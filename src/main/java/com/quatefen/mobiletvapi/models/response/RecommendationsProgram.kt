/*
 * Describes one recommended broadcast where every field is nullable, unlike Program, so callers
 * must handle absence of any of them, including start and end.
 */
package com.quatefen.mobiletvapi.models.response

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

data class RecommendationsProgram(
    val broadcastId: BroadcastId?,
    val imageUrl: Uri?,
    val title: String?,
    val subTitle: String?,
    val start: OffsetDateTime?,
    val end: OffsetDateTime?,
    val channel: String?,
    val channelId: ChannelId?,
    val logo: Logo?,
) : Serializable
