/*
 * Shows channels in a reorderable list: ListAdapter diffs each submitted list by channel id and
 * equality, each row is bound by the view holder with the shared Picasso instance, and pressing a
 * row's reorder button hands that holder to the ItemTouchHelper so dragging starts at once.
 */
package com.quatefen.tv.ui.channelreorder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.databinding.ItemChannelSortBinding
import com.squareup.picasso.Picasso

internal class ChannelsAdapter(
    private val iconPicasso: Picasso,
    private val touchHelper: ItemTouchHelper
) : ListAdapter<Channel, ChannelViewHolder>(object : DiffUtil.ItemCallback<Channel>() {
    /**
     * Rows are matched by id, so a channel whose other fields change keeps its row and is only
     * rebound.
     */
    override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean =
        oldItem == newItem
}) {

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = getItem(position)
        holder.bind(channel)

        holder.getReorderButton().setOnTouchListener { _: View, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder)
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding =
            ItemChannelSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding, iconPicasso)
    }
}
