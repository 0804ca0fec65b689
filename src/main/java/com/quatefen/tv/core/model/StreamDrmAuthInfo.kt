/*
 * Serializable wrapper around one auth token string, compared by value.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

data class StreamDrmAuthInfo(val authToken: String) : Serializable
