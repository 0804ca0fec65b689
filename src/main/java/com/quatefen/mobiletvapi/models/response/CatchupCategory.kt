/*
 * Holds a titled group of catchup items, which can be passed between Android components as a
 * Parcelable or through Java serialization.
 */
package com.quatefen.mobiletvapi.models.response

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CatchupCategory(
    val title: String,
    val items: List<CatchupItem>
) : Serializable, Parcelable
