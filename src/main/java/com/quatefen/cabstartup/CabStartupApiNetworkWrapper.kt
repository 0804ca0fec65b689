/*
 * Wraps another CabStartupApi so that each startup request's Single passes through
 * NetworkAvailabilityManager.loadWithNetworkUnavailabilityDetection before reaching callers.
 * Because it implements the same interface, it can stand in for the raw API.
 */
package com.quatefen.cabstartup

import com.quatefen.cabcommon.network.NetworkAvailabilityManager
import io.reactivex.Single

class CabStartupApiNetworkWrapper(
    private val cabStartupApi: CabStartupApi,
    private val networkAvailabilityManager: NetworkAvailabilityManager
) : CabStartupApi {

    override fun sendStartup(cabStartupPostBody: CabStartupPostBody): Single<CabStartupResponseJson> {
        return networkAvailabilityManager.loadWithNetworkUnavailabilityDetection(
            cabStartupApi.sendStartup(cabStartupPostBody)
        )
    }

}
