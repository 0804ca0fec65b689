/*
 * Pairs a target device id string with a Uri, marked serializable.
 */
package com.quatefen.tv.core.model

import android.net.Uri

import java.io.Serializable

data class HandoverToDevice(
    val deviceId: String,
    val url: Uri
) : Serializable
