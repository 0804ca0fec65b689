/*
 * Shows a bottom sheet of player options (connected devices for handover and streaming qualities)
 * and reports the tapped entry to a Listener. The companion builds the item list, newInstance
 * stores it as a serialized array in the fragment arguments, and onViewCreated reads it back and
 * submits it to ItemAdapter. Each item's layout resource also serves as its RecyclerView view
 * type, and that type picks the view holder. Quality and device holders call the listener and then
 * dismiss the sheet. The listener is resolved in onAttach and cleared in onDetach.
 */
package com.quatefen.tv.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.android.extensions.inflate
import com.quatefen.cabcommon.DeviceType
import com.quatefen.mobiletvapi.models.response.StreamingServiceResponse
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.appcore.socket.HandoverMessage
import com.quatefen.tv.core.model.DeviceId
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import kotlinx.android.extensions.LayoutContainer

class PlayerSettingsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach and nulled in onDetach. The click handlers read it through ?.let, so a tap
     * that arrives while it is null neither notifies anyone nor dismisses the sheet.
     */
    private var mListener: Listener? = null
    private var playerSettingsItems: List<PlayerSettingsItem>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When a parent fragment exists it must implement Listener, or the cast throws
        // ClassCastException. Only when there is no parent fragment is the host context cast
        // instead, and it must then implement Listener.
        mListener = parentFragment as Listener? ?: context as Listener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_player_settings, container, false)
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    /**
     * Dismissing on every pause removes the sheet when the host leaves the foreground, so it is
     * not shown again when the host resumes.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * The sheet is found through the Material dialog's design_bottom_sheet container. Expanding it
     * and setting skipCollapsed makes it open at full height, and a downward drag hides it rather
     * than stopping at the peek height.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet =
                    dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                if (behavior != null) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.list)!!
        list.layoutManager = LinearLayoutManager(context)
        // Reads back the Array that newInstance stored under this key. If the key is missing or
        // holds another type, the safe cast yields null, no adapter is attached and the list stays
        // empty.
        arguments?.let {
            playerSettingsItems =
                    (it.getSerializable(ARG_PLAYER_SETTINGS_ITEMS) as? Array<PlayerSettingsItem>)?.toList()
        }
        val itemAdapter = ItemAdapter()
        val items = playerSettingsItems
        if (items != null) {
            list.adapter = itemAdapter
            itemAdapter.submitList(items)
        }
    }

    inner class ItemAdapter :
            ListAdapter<PlayerSettingsItem, RecyclerView.ViewHolder>(
                    object :
                            DiffUtil.ItemCallback<PlayerSettingsItem>() {
                        override fun areItemsTheSame(
                                oldItem: PlayerSettingsItem,
                                newItem: PlayerSettingsItem
                        ): Boolean {
                            // Data-class equality compares every property. A Quality whose
                            // currentlySelected flag changes therefore counts as a different item,
                            // handled as a removal plus an insertion.
                            return oldItem == newItem
                        }

                        override fun areContentsTheSame(
                                oldItem: PlayerSettingsItem,
                                newItem: PlayerSettingsItem
                        ): Boolean {
                            return true
                        }
                    }
            ) {

        // The item's layout resource id is returned as the view type, and onCreateViewHolder
        // matches against these same ids. A new item subclass needs both a layout here and a
        // matching branch there.
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return item.layout
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.dialog_fragment_player_settings_header_item -> HeaderItemViewHolder(parent.inflate(viewType))
                R.layout.dialog_fragment_player_settings_quality_item -> QualityItemViewHolder(parent.inflate(viewType))
                R.layout.dialog_fragment_player_settings_device_item -> DeviceItemViewHolder(parent.inflate(viewType))
                else -> TODO("onCreateViewHolder: view type not implemented")
            }
        }

        // The holder class follows from the view type, and the view type follows from the item's
        // layout, so each cast below matches the item subclass stored at that position.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeaderItemViewHolder -> holder.bind(getItem(position) as PlayerSettingsItem.Header)
                is QualityItemViewHolder -> holder.bind(getItem(position) as PlayerSettingsItem.Quality)
                is DeviceItemViewHolder -> holder.bind(getItem(position) as PlayerSettingsItem.Device)
                else -> TODO("onBindViewHolder: view type not implemented")
            }
        }
    }

    inner class HeaderItemViewHolder(
            override val containerView: View
    ) :
            RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: PlayerSettingsItem.Header) {
            containerView.findViewById<TextView>(R.id.tvHeader)!!.setText(item.title)
        }
    }

    inner class QualityItemViewHolder(
            override val containerView: View
    ) :
            RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Assigned in bind before the row can be tapped. Because holders are recycled, the click
         * handler reads whichever item was bound most recently.
         */
        private lateinit var item: PlayerSettingsItem.Quality

        init {
            // The listener is registered once per holder rather than on every bind. It reads the
            // item field at tap time.
            itemView.setOnClickListener { _ ->
                mListener?.let {
                    it.onPlayerSettingsItemClicked(item)
                    dismiss()
                }
            }
        }

        fun bind(item: PlayerSettingsItem.Quality) {
            this.item = item
            containerView.findViewById<ImageView>(R.id.ivSelectedQuality)!!.visibility = if (item.currentlySelected) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            containerView.findViewById<TextView>(R.id.tvQualityName)!!.setText(item.quality.title)
        }
    }

    inner class DeviceItemViewHolder(
            override val containerView: View
    ) :
            RecyclerView.ViewHolder(containerView), LayoutContainer {

        private lateinit var item: PlayerSettingsItem.Device

        init {
            itemView.setOnClickListener { _ ->
                mListener?.let {
                    it.onPlayerSettingsItemClicked(item)
                    dismiss()
                }
            }
        }

        fun bind(item: PlayerSettingsItem.Device) {
            this.item = item
            // Inside this inner class, view is the fragment's view; it is used here only to obtain
            // a context for loading the drawable.
            view?.context?.let { context ->
                val drawableId = when (item.deviceType) {
                    DeviceType.PHONE -> R.drawable.ic_devicemobile
                    DeviceType.TABLET -> R.drawable.ic_devicetablet
                    DeviceType.PC -> R.drawable.ic_devicelaptop
                    DeviceType.TV -> R.drawable.ic_devicetv
                    DeviceType.UNKNOWN -> R.drawable.ic_devicemobile
                    DeviceType.BROWSER_MOBILE_TABLET -> R.drawable.ic_devicetablet
                }
                context.getDrawable(drawableId)?.let {
                    containerView.findViewById<ImageView>(R.id.ivDeviceType)!!.setImageDrawable(it)
                }
            }
            containerView.findViewById<TextView>(R.id.tvDeviceName)!!.setText(item.name)
        }
    }

    /**
     * Items are Serializable so that a list of them can travel in the arguments Bundle. Each
     * subclass passes its own row layout to the private constructor, which ties it to a single
     * view holder.
     */
    sealed class PlayerSettingsItem private constructor(@LayoutRes val layout: Int) : Serializable {
        data class Header(@StringRes val title: Int) : PlayerSettingsItem(
                R.layout.dialog_fragment_player_settings_header_item
        )

        data class Quality(
                val quality: StreamingServiceResponse.Quality,
                val currentlySelected: Boolean = false
        ) : PlayerSettingsItem(
                R.layout.dialog_fragment_player_settings_quality_item
        )

        /**
         * Built from a connected handover device. deviceId wraps the raw id, and deviceType only
         * chooses the icon shown in the row.
         */
        data class Device(
                val name: String,
                val deviceId: DeviceId,
                val deviceType: DeviceType
        ) : PlayerSettingsItem(
                R.layout.dialog_fragment_player_settings_device_item
        )
    }

    interface Listener {
        fun onPlayerSettingsItemClicked(item: PlayerSettingsItem)
    }

    companion object {
        private const val ARG_PLAYER_SETTINGS_ITEMS = "ARG_PLAYER_SETTINGS_ITEMS"

        // Adds the "recommended" entry, which uses the placeholder quality id -1
        private fun addRecommendedQualityItem(
                list: MutableList<PlayerSettingsItem>,
                selectedStreamingQualityId: Int?,
                qualities: List<StreamingServiceResponse.Quality>,
                currentQualityId: Int
        ) {
            // A null selectedStreamingQualityId means no explicit choice. In that case the
            // recommended row is marked selected and its text embeds the current quality's title,
            // or an empty string when no quality has currentQualityId. Example: qualities [1 "HD",
            // 2 "SD"], current 2, selection null gives a marked recommended row naming "SD". With
            // selection 2, the recommended row is unmarked and the "SD" row is marked instead.
            if (selectedStreamingQualityId == null) {
                val currentQualityName = qualities.find {
                    it.id == currentQualityId
                }?.title ?: ""
                val recommendedQualityTitle = DreiTvApplication.res.getString(
                        R.string.player_settings_quality_recommended_selected,
                        currentQualityName
                )
                val recommendedQuality = StreamingServiceResponse.Quality(
                        id = -1,
                        title = recommendedQualityTitle
                )
                list.add(
                        PlayerSettingsItem.Quality(
                                quality = recommendedQuality,
                                currentlySelected = true
                        )
                )
            } else {
                val recommendedQualityTitle = DreiTvApplication.res.getString(
                        R.string.player_settings_quality_recommended_unselected
                )
                val recommendedQuality = StreamingServiceResponse.Quality(
                        id = -1,
                        title = recommendedQualityTitle
                )
                list.add(
                        PlayerSettingsItem.Quality(
                                quality = recommendedQuality
                        )
                )
            }
        }

        /**
         * The list is turned into an array for putSerializable. onViewCreated casts the value
         * under the same key back to Array<PlayerSettingsItem>.
         */
        fun newInstance(playerSettingsItems: List<PlayerSettingsItem>): PlayerSettingsDialogFragment {
            val fragment = PlayerSettingsDialogFragment()
            val args = Bundle()
            args.putSerializable(
                    ARG_PLAYER_SETTINGS_ITEMS,
                    playerSettingsItems.toTypedArray() as Serializable
            )
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the rows in a fixed order. The handover header and one row per device come first,
         * then the quality header, the recommended row and one row per quality. A section is left
         * out when its input list is empty, so two empty inputs give an empty list.
         */
        fun generatePlayerSettingsItemsList(
                connectedDevices: List<HandoverMessage.Connected.Device>,
                qualities: List<StreamingServiceResponse.Quality>,
                currentQualityId: Int,
                selectedStreamingQualityId: Int?
        ): List<PlayerSettingsItem> {
            val list = mutableListOf<PlayerSettingsItem>()
            if (connectedDevices.isNotEmpty()) {
                list.add(
                        PlayerSettingsItem.Header(
                                title = R.string.player_handover_title
                        )
                )
                list.addAll(connectedDevices.map {
                    PlayerSettingsItem.Device(
                            name = it.deviceName,
                            deviceId = DeviceId(it.deviceId),
                            deviceType = it.deviceType
                    )
                })
            }
            if (qualities.isNotEmpty()) {
                list.add(
                        PlayerSettingsItem.Header(
                                title = R.string.player_settings_quality_title
                        )
                )
                addRecommendedQualityItem(
                        list,
                        selectedStreamingQualityId,
                        qualities,
                        currentQualityId
                )
                // A real quality is marked only when it is the current one and an explicit
                // selection exists. Combined with addRecommendedQualityItem, the recommended row
                // and a real quality row are never marked at the same time.
                list.addAll(qualities.map {
                    PlayerSettingsItem.Quality(
                            quality = it,
                            currentlySelected = it.id == currentQualityId && selectedStreamingQualityId != null
                    )
                })
            }
            return list
        }
    }
}

/**
 * A top-level constant holding the same string as the companion's private key.
 */
const val ARG_PLAYER_SETTINGS_ITEMS = "ARG_PLAYER_SETTINGS_ITEMS"
