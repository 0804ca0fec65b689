/*
 * Binds one function entry of the channel detail list and forwards clicks to the adapter's
 * listener along with the bound item. update() hands the item to the injected view model, which
 * exposes the title resource id, the icon drawable and the divider inset to the layout binding.
 */
package com.quatefen.tv.ui.main.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerViewHolder
import com.quatefen.tv.databinding.ChannelDetailFunctionItemBinding
import com.quatefen.tv.ui.base.BaseViewHolder
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import com.quatefen.tv.views.Dp

import javax.inject.Inject

class FunctionViewHolder(
    itemView: View, channelDetailAdapter: ChannelDetailAdapter
) : BaseViewHolder<ChannelDetailFunctionItemBinding, FunctionViewHolder.FunctionViewModel>(itemView), FunctionView {
    init {
        binding = ChannelDetailFunctionItemBinding.bind(itemView)
        viewHolderComponent().inject(this)
        binding.vm = viewModel
        viewModel.attachView(this, null)
        itemView.setOnClickListener {
            channelDetailAdapter.channelDetailItemClickedListener.onChannelDetailItemClicked(viewModel.item)
        }
    }

    fun update(item: FunctionItem) {
        viewModel.update(item)
    }

    @PerViewHolder
    class FunctionViewModel @Inject constructor(@ApplicationContext val context: Context) :
        BaseViewModel<FunctionView>() {

        lateinit var item: FunctionItem

        val title: ObservableField<Int> = ObservableField()
        val icon: ObservableField<Drawable> = ObservableField()
        val dividerMarginStart = ObservableInt()

        fun update(item: FunctionItem) {
            this.item = item
            // title holds the string resource id, not resolved text, so the layout resolves it.
            title.set(item.titleRes)
            icon.set(context.getDrawable(item.iconDrawableResId))
            // Every entry except the last gets a divider inset 32 dp from the start; the last one
            // gets an inset of 0.
            dividerMarginStart.set(if (item.lastItem) 0 else Dp.toPx(32.0f).toInt())
        }
    }
}
