/*
 * Channel detail list header whose text is either a literal title or a string resource id.
 */
package com.quatefen.tv.ui.main.player

import androidx.annotation.StringRes

data class HeaderItem(val title: String? = null, @StringRes val titleRes: Int = -1) : ChannelDetailItem(0)
