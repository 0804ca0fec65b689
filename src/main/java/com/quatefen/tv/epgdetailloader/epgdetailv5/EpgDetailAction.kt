package com.quatefen.tv.epgdetailloader.epgdetailv5

/**
 * Unlike v4, the not-included and not-supported values are in EpgDetailHint.
 */
enum class EpgDetailAction {
    NOTIFICATION,

    /** LIVE SUPPORT **/
    LIVE,
    STARTOVER,

    /** CATCH UP SUPPORT **/
    CATCHUP,
    CONTINUE,
    ENABLECATCHUP,

}
