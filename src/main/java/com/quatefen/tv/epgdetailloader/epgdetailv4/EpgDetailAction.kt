package com.quatefen.tv.epgdetailloader.epgdetailv4

/**
 * Enumeration of possible actions for an epg detail request
 */
enum class EpgDetailAction {

    /**
     * No action applies. Entries are listed first-to-last by ordinal, so reordering them changes
     * each ordinal.
     */
    NONE,

    /* GENERICS */
    NOTIFICATION,
    NOTINCLUDEDINSUBSCRIPTION,

    /* LIVE SUPPORT */
    LIVE,
    LIVEANDSTARTOVER,
    LIVEANDCONTINUE,
    LIVEBUTSTARTOVERNOTINCLUDEDINSUBSCRIPTION,

    /** CATCH UP SUPPORT **/
    CATCHUP,
    CATCHUPANDCONTINUE,
    CATCHUPNOTSUPPORTEDFORCHANNEL,
    CATCHUPNOTINCLUDEDINSUBSCRIPTION,

    BEFORECATCHUPENABLED,
    ENABLECATCHUP,
    BLACKOUT

}
