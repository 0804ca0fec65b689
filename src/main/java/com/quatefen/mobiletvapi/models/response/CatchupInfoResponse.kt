/*
 * Reports whether catchup is enabled, with an optional offset timestamp for when it was enabled.
 */
package com.quatefen.mobiletvapi.models.response

import java.io.Serializable
import org.threeten.bp.OffsetDateTime

data class CatchupInfoResponse(
    val enabled: Boolean,
    val enabledDate: OffsetDateTime?
) : Serializable
