/*
 * Pending seek target, as a millisecond offset or an absolute instant.
 */
package com.quatefen.tv.player.currenttimeline

import org.threeten.bp.Instant

sealed class SeekToWhenSet {

    data class Ms(val seekToMs: Long) : SeekToWhenSet()

    data class Date(val seekToDate: Instant) : SeekToWhenSet()

}
