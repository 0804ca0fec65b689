package com.quatefen.tv.epglistdownloader

import io.reactivex.Flowable
import org.threeten.bp.LocalDate

/**
 * Callers asking for a date that is already downloading share one status stream instead of
 * starting a second download.
 */
interface EpgDownloader {

    /**
     * Requests downloading of EPG data for the given day.
     * Note that this method returns a hot "Flowable", if everything works as intended only one download per date is always pending.
     *
     * @param requestedDay the day for which a download has been requested.
     * @param triggeredBy a human-readable string, for debugging purposes
     * @return a hot flowable that will push values at various stages during the download and storing process. It will automatically complete once the download and storing has been completed.
     */
    fun downloadEpgFor(requestedDay: LocalDate, triggeredBy: String): Flowable<EpgSynchronizationStatus>
}
