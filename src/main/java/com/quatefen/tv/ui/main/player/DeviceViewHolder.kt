/*
 * Binds one device entry of the channel detail list. The holder binds the layout, gets its view
 * model by injection and forwards clicks to the adapter's listener along with the bound item.
 * update() fills the device name and an icon chosen by device type.
 */
package com.quatefen.tv.ui.main.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.databinding.ObservableField

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerViewHolder
import com.quatefen.cabcommon.DeviceType
import com.quatefen.tv.R
import com.quatefen.tv.databinding.ChannelDetailDeviceItemBinding
import com.quatefen.tv.ui.base.BaseViewHolder
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel

import javax.inject.Inject

class DeviceViewHolder(itemView: View, channelDetailAdapter: ChannelDetailAdapter) :
    BaseViewHolder<ChannelDetailDeviceItemBinding, DeviceViewHolder.DeviceViewModel>(itemView), DeviceView {
    init {
        binding = ChannelDetailDeviceItemBinding.bind(itemView)
        // Injection must happen before the view model is put into the binding and attached to this
        // holder.
        viewHolderComponent().inject(this)
        binding.vm = viewModel
        viewModel.attachView(this, null)
        itemView.setOnClickListener {
            // Passes the item set by the last update; a click before the first update would read
            // the uninitialized lateinit item.
            channelDetailAdapter.channelDetailItemClickedListener.onChannelDetailItemClicked(viewModel.item)
        }
    }

    fun update(item: DeviceItem) {
        viewModel.update(item)
    }

    @PerViewHolder
    class DeviceViewModel @Inject constructor(@ApplicationContext val context: Context) :
        BaseViewModel<DeviceView>() {

        lateinit var item: DeviceItem

        val name: ObservableField<String> = ObservableField()
        val icon: ObservableField<Drawable> = ObservableField()

        fun update(item: DeviceItem) {
            this.item = item
            this.name.set(item.name)
            this.icon.set(
                context.getDrawable(
                    when (item.deviceType) {
                        // Unknown devices fall back to the phone icon, and browser sessions on
                        // mobile or tablet use the tablet icon.
                        DeviceType.PHONE, DeviceType.UNKNOWN -> R.drawable.ic_devicemobile
                        DeviceType.TABLET, DeviceType.BROWSER_MOBILE_TABLET -> R.drawable.ic_devicetablet
                        DeviceType.TV -> R.drawable.ic_devicetv
                        DeviceType.PC -> R.drawable.ic_devicelaptop
                    }
                )
            )
        }
    }
}
