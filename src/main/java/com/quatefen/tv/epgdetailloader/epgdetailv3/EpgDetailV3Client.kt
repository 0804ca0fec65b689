package com.quatefen.tv.epgdetailloader.epgdetailv3

import com.quatefen.tv.core.model.BroadcastId
import io.reactivex.Single

/**
 * Interface implemented by this module's API clients for accessing EPG Detail information.
 */
interface EpgDetailV3Client {

    /**
     * Obtains a [Single] that represents the bare-bones response from the epgservice/v3
     * V3 of epgdetails
     *
     * @param id The BroadcastID for which details should be supplied
     */
    fun loadEpgDetailData(id: BroadcastId): Single<EpgDetailV3Response>
}
