/*
 * Implements the v4 client by unwrapping the BroadcastId to its string value and delegating
 * straight to the Retrofit interface, returning its Single unchanged.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv4

import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single

class RealEpgDetailV4Client(private val epgDetailV4: EpgDetailV4) : EpgDetailV4Client {

    override fun loadEpgDetailData(id: BroadcastId): Single<NetworkResult<EpgDetailV4Response, ErrorBody>> {
        return epgDetailV4.loadEpgDetailData(id.value)
    }

}
