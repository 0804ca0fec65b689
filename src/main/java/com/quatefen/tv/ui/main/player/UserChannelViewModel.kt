/*
 * Exposes one channel row to data binding: update stores the channel and the current id, then
 * notifyChange makes the layout re-read every getter, so no getter may run before the first
 * update.
 */
package com.quatefen.tv.ui.main.player

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.quatefen.android.annotations.dagger.scopes.PerViewHolder
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import com.squareup.picasso.Picasso

import javax.inject.Inject

@PerViewHolder
class UserChannelViewModel
@Inject constructor(val iconPicasso: Picasso) : BaseViewModel<UserChannelView>() {
    lateinit var channel: Channel
    private lateinit var currentChannelId: ChannelId
    fun update(channel: Channel, currentChannelId: ChannelId) {
        this.channel = channel
        this.currentChannelId = currentChannelId
        notifyChange()
    }

    // Border drawable only for the current channel, otherwise no background.
    val channelBackgroundColor: Drawable?
        get() = if (currentChannelId == channel.id) DreiTvApplication.res.getDrawable(R.drawable.channel_border, null) else null

    fun getChannelId(): ChannelId {
        return channel.id
    }

    // Visible marker for channels not included, hidden otherwise.
    fun getChannelNotIncluded(): Int  {
        return if (channel.included) View.GONE else View.VISIBLE
    }

    fun getImageUrl(): Uri {
        // Uses the widescreen logo variant.
        return channel.logo.widescreen
    }

    companion object {
        /**
         * Runs for views that set both imageUrl and iconPicasso, loading the logo with a
         * placeholder shown until it arrives.
         */
        @JvmStatic
        @BindingAdapter(
            value = ["imageUrl", "iconPicasso"]
        )
        fun loadImage(view: ImageView, imageUrl: Uri, iconPicasso: Picasso) {
            iconPicasso
                .load(imageUrl)
                .apply {
                    placeholder(R.drawable.ic_dreitv_one_line_square_white_bg)
                }
                .into(view)
        }
    }

}
