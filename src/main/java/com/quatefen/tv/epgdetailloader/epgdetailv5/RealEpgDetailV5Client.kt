/*
 * Implements the v5 client by unwrapping the BroadcastId to its string value and delegating
 * straight to the Retrofit interface, returning its Single unchanged.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv5

import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single

class RealEpgDetailV5Client(private val epgDetailV5: EpgDetailV5) : EpgDetailV5Client {

    override fun loadEpgDetailData(id: BroadcastId): Single<NetworkResult<EpgDetailV5Response, ErrorBody>> {
        return epgDetailV5.loadEpgDetailData(id.value)
    }
}
