/*
 * Serializable value wrapper around a stream URL string, compared by that string.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

data class StreamUrl(val value: String) : Serializable
