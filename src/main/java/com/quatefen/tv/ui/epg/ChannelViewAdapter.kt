/*
 * Shows channel logos in a list: setChannels replaces the list and redraws every row, and each row
 * is built from the channel item layout and bound by ChannelViewHolder.
 */
package com.quatefen.tv.ui.epg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.tv.R
import com.quatefen.tv.core.model.TvChannel

class ChannelViewAdapter : RecyclerView.Adapter<ChannelViewHolder>() {
    private var channels: List<TvChannel> = emptyList()

    override fun getItemCount() = channels.size

    fun setChannels(channels: List<TvChannel>) {
        this.channels = channels
        // Signals a full data change, so every visible row rebinds; an empty list clears the view.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.setData(channels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_detail_fragment_channel, parent, false)
        return ChannelViewHolder(view)
    }
}
