package com.quatefen.socket

/**
 * A data class that represents stomp header
 *
 * @property key Header key
 * @property value Header value that is associated with given key
 */
data class StompHeader(val key: String, val value: String)
