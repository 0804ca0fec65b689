/*
 * Client contract for loading v5 EPG detail by a typed BroadcastId instead of the raw path string.
 */
package com.quatefen.tv.epgdetailloader.epgdetailv5

import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single

interface EpgDetailV5Client {

    fun loadEpgDetailData(id: BroadcastId): Single<NetworkResult<EpgDetailV5Response, ErrorBody>>

}
