/*
 * Says where playback should begin: the default position, an offset given as a Duration, or an
 * absolute Instant.
 */
package com.quatefen.tv.player

import org.threeten.bp.Duration
import org.threeten.bp.Instant

sealed class StartPosition {
    object Default: StartPosition()
    data class SeekToRelative(val duration: Duration): StartPosition()
    data class SeekToAbsolute(val instant: Instant): StartPosition()
}
