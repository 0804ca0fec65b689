/*
 * Builds the channel detail rows for a RecyclerView from the channel name, a program list,
 * handover devices and an ad item. Each setter stores its input and rebuilds the whole list, which
 * DiffUtil compares with the previous list before dispatching changes. Rows come in a fixed order:
 * name header, programs, a device header and devices when any exist, then the ad row.
 */
package com.quatefen.tv.ui.main.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BindingAdapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.R
import com.quatefen.tv.appcore.socket.HandoverMessage
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.ui.base.BaseViewHolder
import com.quatefen.tv.user.DreiTvUserStatusManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChannelDetailAdapter(
    channelId: ChannelId,
    val myChannelInfoManager: MyChannelInfoManager,
    val dreiTvUserStatusManager: DreiTvUserStatusManager,
    val channelDetailItemClickedListener: OnChannelDetailItemClickedListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var channelDetailList: List<ChannelDetailItem> = listOf()
    private var programList: MutableList<Program> = mutableListOf()
    private var deviceList: MutableList<HandoverMessage.Connected.Device> = mutableListOf()
    /**
     * Starts as NoBanner, so the list ends with an ad row even before any banner arrives.
     */
    private var adItem: AdItem = AdItem.NoBanner
    var channelName: String = ""

    /**
     * startWith emits an empty name at once, so the header and ad row appear before the channel
     * lookup answers; take(1) then ends the stream after the first real name.
     */
    init {
        myChannelInfoManager.getChannel(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.name }
            .take(1L)
            .startWith("")
            .subscribe { channelName ->
                this.channelName = channelName
                updateChannelDetailList()
            }
    }

    /**
     * Example: a name, two programs and one device give header, program, last program, device
     * header, device and ad, six rows.
     */
    private fun updateChannelDetailList() {
        val updatedChannelDetailList = mutableListOf<ChannelDetailItem>()
        // header
        updatedChannelDetailList.add(HeaderItem(channelName))
        // program
        if (programList.isNotEmpty()) {
            updatedChannelDetailList.addAll(programList.mapIndexed { i, program ->
                ProgramItem(
                    program,
                    i == programList.lastIndex
                )
            })
        }
        // device
        if (deviceList.isNotEmpty()) {
            updatedChannelDetailList.add(HeaderItem(titleRes = R.string.player_handover_title))
            updatedChannelDetailList.addAll(deviceList.map {
                DeviceItem(
                    name = it.deviceName,
                    deviceId = DeviceId(it.deviceId),
                    deviceType = it.deviceType
                )
            })
        }

        // Added even for NoBanner, so the list always holds at least two rows.
        updatedChannelDetailList.add(adItem)
        // The diff runs before channelDetailList is replaced, so the callback sees the prior rows
        // as old; dispatching after the swap lets binds read the new rows.
        val diffResult =
            DiffUtil.calculateDiff(ChannelDetailDiffCallback(channelDetailList, updatedChannelDetailList))
        channelDetailList = updatedChannelDetailList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return channelDetailList.size
    }

    override fun getItemViewType(position: Int): Int {
        return channelDetailList[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is HeaderViewHolder -> viewHolder.update(channelDetailList[position] as HeaderItem)
            is ProgramViewHolder -> viewHolder.update(channelDetailList[position] as ProgramItem)
            is FunctionViewHolder -> viewHolder.update(channelDetailList[position] as FunctionItem)
            is DeviceViewHolder -> viewHolder.update(channelDetailList[position] as DeviceItem)
            is AdViewHolder -> viewHolder.showAd(channelDetailList[position] as AdItem)
            else -> {
                TODO("Implement other view type")
            }
        }
        // Flushes data binding now, so a recycled row does not briefly show its previous data.
        if (viewHolder is BaseViewHolder<*, *>) {
            viewHolder.executePendingBindings()
        }
    }

    /**
     * Numbers follow the ChannelDetailItem view types; holders given this can reach the adapter's
     * listener and managers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.channel_detail_header_item,
                    parent,
                    false
                )
            )
            1 -> ProgramViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.channel_detail_program_item,
                    parent,
                    false
                ),
                this
            )
            2 -> FunctionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.channel_detail_function_item,
                    parent,
                    false
                ),
                this
            )
            3 -> DeviceViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.channel_detail_device_item,
                    parent,
                    false
                ),
                this
            )
            4 -> AdViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.channel_detail_ad_item,
                    parent,
                    false
                )
            )
            else -> {
                TODO("Implement other view type")
            }
        }
    }

    /**
     * Since rows match by view type, swapping one banner for another is dispatched as a change of
     * the last row, not a removal and insert.
     */
    fun updateAdItem(adItem: AdItem) {
        this.adItem = adItem
        updateChannelDetailList()
    }

    fun updateDeviceList(deviceList: List<HandoverMessage.Connected.Device>) {
        // Takes a copy, so later edits to the caller's list stay unseen until the next call.
        this.deviceList = deviceList.toMutableList()
        updateChannelDetailList()
    }

    fun updateProgramList(programList: List<Program>) {
        this.programList = programList.toMutableList()
        updateChannelDetailList()
    }

    interface OnChannelDetailItemClickedListener {
        fun onChannelDetailItemClicked(channelDetailItem: ChannelDetailItem)
    }
}

/**
 * Binding adapter for the marginStart attribute; the cast throws unless the view's layout params
 * are MarginLayoutParams, and reassigning them triggers a new layout.
 */
@BindingAdapter("marginStart")
fun setMarginStart(view: View, marginStart: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.marginStart = marginStart
    view.layoutParams = params
}
