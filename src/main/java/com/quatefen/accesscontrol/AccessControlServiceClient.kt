/*
 * Puts the token endpoints behind a client interface; the manager uses its Rx login and its
 * blocking refresh.
 */
package com.quatefen.accesscontrol

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single
import retrofit2.Call

interface AccessControlServiceClient {
    fun postLoginWithAccessControl(
        userName: String,
        password: String
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>>

    fun postRefreshToken(
        refreshToken: String
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>>

    /**
     * The caller must execute the returned Call itself.
     */
    fun postRefreshTokenSync(
        refreshToken: String
    ): Call<AccessControlLoginResponse>
}
