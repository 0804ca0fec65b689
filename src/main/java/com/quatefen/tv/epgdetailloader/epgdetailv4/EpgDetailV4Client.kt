/*
 * Client contract for loading v4 EPG detail by a typed BroadcastId instead of the raw path string.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv4

import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single

interface EpgDetailV4Client {

    fun loadEpgDetailData(id: BroadcastId): Single<NetworkResult<EpgDetailV4Response, ErrorBody>>

}
