/*
 * Hint values for v5 EPG details, covering catch-up, start-over and subscription states.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv5

enum class EpgDetailHint {
    ENABLECATCHUP,
    BEFORECATCHUPENABLED,
    CATCHUPNOTINCLUDEDINSUBSCRIPTION,
    CATCHUPNOTSUPPORTEDFORCHANNEL,
    CHANNELNOTINCLUDEDINSUBSCRIPTION,
    STARTOVERNOTINCLUDEDINSUBSCRIPTION
}
