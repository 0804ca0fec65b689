/*
 * Whether playback starts or stays paused once ready.
 */
package com.quatefen.tv.player

enum class WhenReady {
    PLAY,
    PAUSE
}
