/*
 * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder.
 */
@file:JvmName("SearchItemAdapterKt")

package com.quatefen.tv.ui.search

const val CHANNEL_VIEW_TYPE = 0
const val PROGRAM_VIEW_TYPE = 1
const val SERIES_VIEW_TYPE = 2
const val LIVE_PROGRAM_VIEW_TYPE = 3
