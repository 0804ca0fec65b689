/*
 * Holds square and widescreen image Uris, made parcelable through Parcelize.
 */
package com.quatefen.tv.core.model

import android.net.Uri
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Logo(
    val square: Uri,
    val widescreen: Uri
) : Parcelable
