/*
 * Retrofit endpoint that posts startup details and returns the parsed response as a Single.
 */
package com.quatefen.cabstartup

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface CabStartupApi {

    @POST("hybrid/hybridStartup")
    fun sendStartup(@Body cabStartupPostBody: CabStartupPostBody): Single<CabStartupResponseJson>
}
