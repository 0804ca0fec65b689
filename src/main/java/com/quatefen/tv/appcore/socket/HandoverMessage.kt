/*
 * Models handover messages as a closed, serializable set of variants: one carries the handover
 * URI, the other the devices currently connected with name, id and type.
 */
package com.quatefen.tv.appcore.socket

import android.net.Uri
import com.quatefen.cabcommon.DeviceType
import java.io.Serializable

/**
 * Handover messages.
 */
sealed class HandoverMessage : Serializable {
    data class Start(val handoverUrl: Uri) : HandoverMessage()
    data class Connected(val connectedDevices: List<Device>) : HandoverMessage() {
        data class Device(
            val deviceName: String,
            val deviceId: String,
            val deviceType: DeviceType
        )
    }
}
