/*
 * Fills one sortable channel row, loading the channel's square logo through the supplied Picasso
 * into the row image and setting its name text.
 */
package com.quatefen.tv.ui.channelreorder

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.databinding.ItemChannelSortBinding
import com.squareup.picasso.Picasso

class ChannelViewHolder(private val binding: ItemChannelSortBinding, private val iconPicasso: Picasso) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Channel) {
        iconPicasso.load(item.logo.square).into(binding.ivChannelLogo)
        binding.tvChannelName.text = item.name
    }

    /**
     * Exposes the row's reorder handle image from the binding, so code outside the holder can
     * reach it.
     */
    fun getReorderButton(): ImageView = binding.ivIcReorder
}
