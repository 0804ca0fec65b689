/*
 * Binds a channel row by loading the channel's widescreen logo with Picasso, fitted to the logo
 * image view.
 */
package com.quatefen.tv.ui.epg

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.tv.R
import com.quatefen.tv.core.model.TvChannel
import com.squareup.picasso.Picasso

class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setData(data: TvChannel) {
        Picasso.get().load(data.logo.widescreen).fit().into(itemView.findViewById<ImageView>(R.id.iv_channel_logo))
    }

}
