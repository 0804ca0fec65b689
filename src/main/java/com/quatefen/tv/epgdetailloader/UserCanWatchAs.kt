package com.quatefen.tv.epgdetailloader

/**
 * An Enumeration of all types that how it is possible watching a program.
 */
enum class UserCanWatchAs {
    CATCHUP,
    STARTOVER,
    /**
     * NONE marks a program offered neither as catch-up nor as start-over.
     */
    NONE
}
