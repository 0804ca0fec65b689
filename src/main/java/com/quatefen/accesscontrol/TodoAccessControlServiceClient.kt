package com.quatefen.accesscontrol

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult

import io.reactivex.Single

import retrofit2.Call

/**
 * Open placeholder: every call throws NotImplementedError; subclasses override just the members
 * they use.
 */
open class TodoAccessControlServiceClient : AccessControlServiceClient {
    override fun postLoginWithAccessControl(
        userName: String,
        password: String
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>> = TODO("not implemented")

    override fun postRefreshToken(
        refreshToken: String
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>> = TODO("not implemented")

    override fun postRefreshTokenSync(refreshToken: String): Call<AccessControlLoginResponse> = TODO("Not yet implemented")
}
