package com.quatefen.tv.player

/**
 * Offset in milliseconds, so 30000 is 30 seconds.
 */
const val MS_TO_LIVE_EDGE = 30000L
