/*
 * Wraps one catchup program so that a category's item list can carry it.
 */
package com.quatefen.mobiletvapi.models.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CatchupItem(
    val program: CatchupProgram
) : Parcelable
