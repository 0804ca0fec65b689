/*
 * Implements the client by forwarding each call unchanged to the injected AccessControlService.
 * Login and asynchronous refresh return a Single of NetworkResult, holding either a success body
 * or an error body. The sync refresh returns a Retrofit Call that the caller must execute or
 * enqueue itself.
 */
package com.quatefen.accesscontrol

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult

import io.reactivex.Single

import retrofit2.Call

class RealAccessControlServiceClient(private val accessControlService: AccessControlService) :
        AccessControlServiceClient {

    override fun postLoginWithAccessControl(
        userName: String,
        password: String
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>> =
        accessControlService.postLoginAccessControl(userName, password)

    override fun postRefreshToken(
        refreshToken: String
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>> =
        accessControlService.postRefreshToken(refreshToken)

    override fun postRefreshTokenSync(
        refreshToken: String
    ): Call<AccessControlLoginResponse> = accessControlService.postRefreshTokenSync(refreshToken)
}
