/*
 * A serializable pair of an availability flag and an integer result code.
 */
package com.quatefen.tv.google

import java.io.Serializable

data class GooglePlayServiceAvailability(
    val available: Boolean,
    val resultCode: Int
) : Serializable
