package com.quatefen.socket

/**
 * A class that represents a web socket base url
 *
 * @property value Base url value
 */
data class WebSocketBaseUrl(val value: String)
