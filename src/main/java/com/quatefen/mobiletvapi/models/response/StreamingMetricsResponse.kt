/*
 * Carries an enabled flag and an optional enabledDate; nothing ties the two, so the date may be
 * null even when enabled is true.
 */
package com.quatefen.mobiletvapi.models.response

import java.io.Serializable
import org.threeten.bp.OffsetDateTime

data class StreamingMetricsResponse(
        val enabled: Boolean,
        val enabledDate: OffsetDateTime?
): Serializable
