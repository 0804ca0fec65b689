/*
 * Channel detail list entry that holds a title string resource, an icon drawable resource and a
 * last-item flag.
 */
package com.quatefen.tv.ui.main.player

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

abstract class FunctionItem private constructor(
    @StringRes val titleRes: Int,
    @DrawableRes val iconDrawableResId: Int,
    val lastItem: Boolean
) : ChannelDetailItem(2)
