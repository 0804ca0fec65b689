package com.quatefen.socket

/**
 * A class that represents a STOMP topic.
 *
 * @property destinationId an ID value associated with given [destinationPath]
 * @property destinationPath a path of the topic
 */
data class Topic(
        val destinationId: String,
        val destinationPath: String
)
