/*
 * Tells DiffUtil how two channel detail lists relate: rows count as the same item when their view
 * types match, and as unchanged when equals holds.
 */
package com.quatefen.tv.ui.main.player

import androidx.recyclerview.widget.DiffUtil

class ChannelDetailDiffCallback(
    val channelDetailListOld: List<ChannelDetailItem>,
    val channelDetailListNew: List<ChannelDetailItem>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return channelDetailListOld[oldItemPosition] == channelDetailListNew[newItemPosition]
    }

    /**
     * So any two programs match, and diffs yield changes rather than moves.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return channelDetailListOld[oldItemPosition].viewType == channelDetailListNew[newItemPosition].viewType
    }

    override fun getNewListSize(): Int {
        return channelDetailListNew.size
    }

    override fun getOldListSize(): Int {
        return channelDetailListOld.size
    }

}
