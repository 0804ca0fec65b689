/*
 * Enumerates the six playback kinds a Playable can be tagged with.
 */
package com.quatefen.tv.core.model

enum class PlaybackType {
    VOD,
    LIVE,
    VAST_PREROLL,
    CATCHUP,
    STARTOVER,
    RADIO_LIVE
}
