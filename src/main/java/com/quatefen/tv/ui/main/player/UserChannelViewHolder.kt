/*
 * Binds one channel row: the layout is bound, then the view model is injected and set on the
 * binding before this holder attaches as its view. A tap sends the last bound channel to the
 * adapter's listener.
 */
package com.quatefen.tv.ui.main.player

import android.view.View

import com.quatefen.tv.databinding.UserChannelListItemBinding
import com.quatefen.tv.ui.base.BaseViewHolder

import java.lang.ref.WeakReference

class UserChannelViewHolder(itemView: View, adapter: UserChannelAdapter) : BaseViewHolder<UserChannelListItemBinding, UserChannelViewModel>(itemView), UserChannelView {
    private val adapterRef: WeakReference<UserChannelAdapter> = WeakReference(adapter)

    init {
        binding = UserChannelListItemBinding.bind(itemView)
        viewHolderComponent().inject(this)
        binding.vm = viewModel
        viewModel.attachView(this, null)
        itemView.setOnClickListener { adapter.channelItemClickListener.onItemClicked(viewModel.channel) }
    }
}
