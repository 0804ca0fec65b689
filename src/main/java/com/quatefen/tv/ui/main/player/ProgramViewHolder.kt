/*
 * Shows one program row of the channel detail list. The init block binds the row layout, injects
 * the view model, hands it to the binding and attaches this holder as its view, in that order
 * since the binding needs the injected model. update pushes a ProgramItem into observable fields
 * the layout reads, and a tap reports the last item given to update to the adapter's click
 * listener.
 */
package com.quatefen.tv.ui.main.player

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.quatefen.android.annotations.dagger.scopes.PerViewHolder
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.time.TimeFunctions
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.databinding.ChannelDetailProgramItemBinding
import com.quatefen.tv.ui.base.BaseViewHolder
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import com.quatefen.tv.views.Dp

import javax.inject.Inject

import org.threeten.bp.OffsetDateTime

class ProgramViewHolder(itemView: View, channelDetailAdapter: ChannelDetailAdapter) : BaseViewHolder<ChannelDetailProgramItemBinding, ProgramViewHolder.ProgramViewModel>(itemView), ProgramView {

    init {
        binding = ChannelDetailProgramItemBinding.bind(itemView)
        viewHolderComponent().inject(this)
        binding.vm = viewModel
        viewModel.attachView(this, null)
        itemView.setOnClickListener { channelDetailAdapter.channelDetailItemClickedListener.onChannelDetailItemClicked(viewModel.item) }
    }

    fun update(item: ProgramItem) {
        viewModel.update(item)
    }

    @PerViewHolder
    class ProgramViewModel @Inject constructor(private val timeFormatter: TimeFormatter) : BaseViewModel<ProgramView>() {
        val title: ObservableField<String> = ObservableField()
        /**
         * Placeholder until the first update, so a click before binding reports an item with no
         * program.
         */
        var item: ProgramItem = ProgramItem(null, false)
        val subTitle: ObservableField<String> = ObservableField()
        val subTitleVisibility: ObservableBoolean = ObservableBoolean()
        val time: ObservableField<String> = ObservableField()
        val dividerMarginStart: ObservableInt = ObservableInt()
        val live: ObservableBoolean = ObservableBoolean()


        fun update(item: ProgramItem) {
            this.item = item
            // Null time when the program or its begin date is missing.
            time.set(item.program?.run { beginDate?.let { timeFormatter.time(it) } })
            title.set(item.program?.programTitle)
            item.program?.subTitle?.let {
                subTitle.set(it)
                subTitleVisibility.set(true)
            } ?: subTitleVisibility.set(false)
            subTitle.set(item.program?.subTitle)
            // The last row's divider runs to the start edge; the others are inset by 32 dp
            // converted to pixels.
            dividerMarginStart.set(if (item.lastItem) 0 else Dp.toPx(32F).toInt())
            // Live when the current time in TimeZoneFix.zoneId falls within the program's begin
            // and end dates.
            live.set(TimeFunctions.isBetweenStartInclusiveEndExclusive(OffsetDateTime.now(TimeZoneFix.zoneId), item.program?.beginDate, item.program?.endDate))
        }

    }
}
