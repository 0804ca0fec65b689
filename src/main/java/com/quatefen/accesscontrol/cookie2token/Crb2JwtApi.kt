/*
 * Declares a Retrofit POST to the relative path majestix, with no body or parameters, that returns
 * the login response or error as a NetworkResult Single.
 */
package com.quatefen.accesscontrol.cookie2token

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult

import io.reactivex.Single

import retrofit2.http.POST

interface Crb2JwtApi {
    @POST("majestix")
    fun getJwtTokenWithCrbCookie(): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>>
}
