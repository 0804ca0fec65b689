/*
 * Serializable data class wrapping a broadcast identifier string, compared by value.
 */
package com.quatefen.tv.core.model

import java.io.Serializable

data class BroadcastId(val value: String): Serializable
