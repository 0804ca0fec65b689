/*
 * Binds a header row of the channel detail list. The injected view model resolves the header's
 * text and exposes it as an observable title, and the row has no click handling.
 */
package com.quatefen.tv.ui.main.player

import android.content.Context
import android.view.View

import androidx.databinding.ObservableField

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerViewHolder
import com.quatefen.tv.databinding.ChannelDetailHeaderItemBinding
import com.quatefen.tv.ui.base.BaseViewHolder
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel

import javax.inject.Inject

class HeaderViewHolder(
    itemView: View
) : BaseViewHolder<ChannelDetailHeaderItemBinding, HeaderViewHolder.HeaderViewModel>(itemView), HeaderView {
    init {
        binding = ChannelDetailHeaderItemBinding.bind(itemView)
        viewHolderComponent().inject(this)
        binding.vm = viewModel
        viewModel.attachView(this, null)
    }

    fun update(item: HeaderItem) {
        viewModel.update(item)
    }

    @PerViewHolder
    class HeaderViewModel @Inject constructor(@ApplicationContext val context: Context) : BaseViewModel<HeaderView>() {

        lateinit var item: HeaderItem

        val title: ObservableField<String> = ObservableField()

        fun update(item: HeaderItem) {
            this.item = item
            // A positive titleRes wins over title; the default of -1 falls back to title, which
            // may be null.
            this.title.set(
                (if (item.titleRes > 0) context.resources.getString(item.titleRes) else item.title)
            )
        }
    }
}
