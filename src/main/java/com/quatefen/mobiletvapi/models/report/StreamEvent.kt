package com.quatefen.mobiletvapi.models.report

import java.io.Serializable

/**
 * A stream event defined for analytics reports
 *
 * @param timestamp Current system time in ms
 * @param bitrate The bitrate at the time of the stream event
 * @param network The network type at the time of the stream event
 * @param type The type of the [StreamEvent]
 * @param eventSpecificValue Optional value that is specific to the [EventType].
 */
data class StreamEvent(
    val timestamp: Long = System.currentTimeMillis(),
    val bitrate: Int,
    val network: NetworkType,
    val type: EventType,
    val eventSpecificValue: String? = null
) : Serializable
