package com.quatefen.tv.epglistdownloader

/**
 * Failures are not a value here; they end the stream through onError.
 */
enum class EpgSynchronizationStatus {

    /**
     * Indicates that the data syncing process has been started.
     */
    DOWNLOADING,

    /**
     * Indicates that the EPG data for the requested day are now ready.
     */
    READY
}
