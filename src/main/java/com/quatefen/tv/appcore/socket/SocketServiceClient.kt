/*
 * Retrofit interface for the socket service: it fetches a verification token and puts a handover
 * request for a device, each as a single-emission RxJava call.
 */
package com.quatefen.tv.appcore.socket

import com.quatefen.tv.core.model.HandoverToDevice
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface SocketServiceClient {

    @GET("socketservice/v1/token")
    fun getVerificationToken(): Single<TokenResponse>

    /**
     * Wrapping the body in Response hands non-2xx replies to the caller as a success value holding
     * the status, instead of as an error.
     */
    @PUT("socketservice/handover")
    fun sendHandoverToDevice(@Body body: HandoverToDevice): Single<Response<ResponseBody>>

    data class TokenResponse(
        val token: String
    )
}
