/*
 * Holds one broadcast as returned by the guide service: its time span, channel, titles, image and
 * blackout flag; only subTitle may be absent.
 */
package com.quatefen.tv.epglistv3client

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import org.threeten.bp.OffsetDateTime

data class NewProgram(
	val id: BroadcastId,
	val start: OffsetDateTime,
	val end: OffsetDateTime,
	val channelId: ChannelId,
	val channelName: String,
	val title: String,
	val subTitle: String?,
	val imageUrl: Uri,
	val blackout: Boolean
)
