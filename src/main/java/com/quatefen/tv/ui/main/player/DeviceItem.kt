/*
 * Holds one handover device row, view type 3, with name, id and type.
 */
package com.quatefen.tv.ui.main.player

import com.quatefen.cabcommon.DeviceType
import com.quatefen.tv.core.model.DeviceId

data class DeviceItem(val name: String, val deviceId: DeviceId, val deviceType: DeviceType) : ChannelDetailItem(3)
