/*
 * Callback that receives the Channel behind a clicked item.
 */
package com.quatefen.tv.ui.main

import com.quatefen.tv.core.model.Channel

interface OnItemClickListener {
    fun onItemClicked(channel: Channel)
}
