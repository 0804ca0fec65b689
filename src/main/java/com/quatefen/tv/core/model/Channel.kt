/*
 * Parcelable channel record with its id, display data, logo, preview Uri, type and capability
 * flags for catch-up, teletext, EPG and seeking.
 */
package com.quatefen.tv.core.model

import android.net.Uri
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Channel(
        val id: ChannelId,
        val name: String,
        val defaultOrder: Int,
        val included: Boolean = false,
        val teletextSupported: Boolean = false,
        val catchupSupported: Boolean = false,
        val epgAvailable: Boolean = false,
        val hexColor: String = "#ffffff",
        val logo: Logo,
        val preview: Uri,
        val type: Type,
        val seekingAllowed: Boolean = true
) : Parcelable {
    /**
     * Tells TV channels apart from radio channels.
     */
    enum class Type {
        TV,
        RADIO
    }
}
