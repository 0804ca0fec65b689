/*
 * Retrofit interface with two POST calls, register and deregister, each returning its response
 * body as an Rx Single.
 */
package com.quatefen.pushserviceclient

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PushServiceApi {

    @POST("register")
    fun registerPush(@Body body: RegisterRequestBody): Single<RegisterResponseBody>

    @POST("deregister")
    fun deregisterPush(@Body deregisterPushBody: DeregisterRequestBody): Single<DeregisterResponseBody>

}
