/*
 * Parcelable and Serializable data class that wraps a channel's string identifier.
 */
package com.quatefen.tv.core.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChannelId(val value: String): Serializable, Parcelable
