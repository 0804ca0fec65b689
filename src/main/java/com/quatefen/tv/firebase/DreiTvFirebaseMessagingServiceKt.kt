/*
 * Pulls a deep-link Uri from push message data.
 */
package com.quatefen.tv.firebase

import android.net.Uri
import arrow.core.Either
import arrow.core.Try
import arrow.core.flatMap
import arrow.core.rightIfNotNull
import com.quatefen.tv.mapparser.MapStringStringParser
import java.lang.IllegalArgumentException

private val DEFAULT_NOTIFICATION_CHANNEL = "default_notification_channel"

/**
 * Reads "metadata", parses it into a map, takes its "url" entry and parses that as a Uri. The
 * first missing value or parse error ends the chain as Left.
 */
fun extractUriFromRemoteMessageData(
	messageData: Map<String, String>,
	mapStringStringParser: MapStringStringParser
): Either<Throwable, Uri> =
	messageData["metadata"]
		.rightIfNotNull { IllegalArgumentException("Push message did not contain a <metadata> value") }
		.flatMap { mapStringStringParser.parse(it) }
		.flatMap {
			// Try turns any exception from Uri.parse into Left.
			it.get("url")
				.rightIfNotNull { IllegalArgumentException("Metadata map did not contain a <url> value") }
				.flatMap { Try {  Uri.parse(it) }.toEither() }
		}
