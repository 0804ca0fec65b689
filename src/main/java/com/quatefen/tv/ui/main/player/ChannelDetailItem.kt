package com.quatefen.tv.ui.main.player

/**
 * Channel Detail ViewType
 * 0: HeaderViewHolder
 * 1: ProgramViewHolder
 * 2: FunctionViewHolder
 * 3: DeviceViewHolder
 * 4: AdViewHolder
 */
sealed class ChannelDetailItem(val viewType: Int)
