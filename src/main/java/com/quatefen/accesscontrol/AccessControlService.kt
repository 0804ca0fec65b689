/*
 * Declares the Retrofit endpoints of the token service; all three POST form-encoded fields to
 * uaa/oauth/token and differ in grant_type and return type.
 */
package com.quatefen.accesscontrol

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccessControlService {

    /**
     * Posts the given crentials to access control's service to authenticate the user.
     *
     * Returns a [NetworkResult] with [AccessControlLoginResponse] when the login attempt was successful,
     * otherwise with [AccessControlLoginErrorResponse].
     */
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    fun postLoginAccessControl(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String = "password"
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>>

    /**
     * The parameter named username is sent as the refresh_token field, with grant_type
     * refresh_token.
     */
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    fun postRefreshToken(
        @Field("refresh_token") username: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>>

    /**
     * Returns a raw Call rather than a Single, so the caller executes it synchronously and
     * inspects the HTTP code itself.
     */
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    fun postRefreshTokenSync(
        @Field("refresh_token") username: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<AccessControlLoginResponse>
}
