/*
 * Lists channels in a recycler and marks the one whose id was passed to setChannelList as current;
 * on bind, each row's view model gets its channel and that id, and row taps go to the listener
 * held here.
 */
package com.quatefen.tv.ui.main.player

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatefen.tv.R
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.ui.main.OnItemClickListener

class UserChannelAdapter(val channelItemClickListener: OnItemClickListener) : RecyclerView.Adapter<UserChannelViewHolder>() {
    private var channelList: List<Channel> = ArrayList()
    /**
     * Set only by setChannelList; before that the count is zero, so no bind reads it.
     */
    private lateinit var currentChannelId: ChannelId

    fun getItem(position: Int): Channel? {
        // Null for positions at or past the end.
        return if (position < itemCount) channelList[position] else null
    }

    override fun getItemCount(): Int {
        return channelList.size
    }

    fun getPosition(channelId: ChannelId): Int {
        channelList.forEachIndexed { index, channelInfo ->
            if (channelInfo.id == channelId)
                return index
        }
        // An unknown id maps to the first row.
        return 0
    }

    fun setChannelList(channelList: List<Channel>, currentChannelId: ChannelId) {
        this.channelList = channelList
        this.currentChannelId = currentChannelId
        // Rebinds every row so the current-channel highlight moves as well.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UserChannelViewHolder, position: Int) {
        holder.viewModel().update(channelList[position], currentChannelId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserChannelViewHolder {
        return UserChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_channel_list_item, parent, false), this)
    }

}
