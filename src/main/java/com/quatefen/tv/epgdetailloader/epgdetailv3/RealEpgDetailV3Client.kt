/*
 * Implements EpgDetailV3Client by passing the BroadcastId's raw value to the injected EpgDetailV3
 * and returning its Single as is.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv3

import com.quatefen.tv.core.model.BroadcastId
import io.reactivex.Single

class RealEpgDetailV3Client(
    private val epgDetailV3: EpgDetailV3
) : EpgDetailV3Client {

    override fun loadEpgDetailData(id: BroadcastId): Single<EpgDetailV3Response> {
        return epgDetailV3.loadEpgDetailData(id.value)
    }
}
