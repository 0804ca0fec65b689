/*
 * Enumerates ten EPG detail action values, from NONE to BLACKOUT.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv3

enum class EpgDetailAction {
    NONE, NOTIFICATION, LIVE, LIVEANDSTARTOVER, LIVEANDCONTINUE, CATCHUP, CATCHUPANDCONTINUE, BEFORECATCHUPENABLED, ENABLECATCHUP, BLACKOUT
}
