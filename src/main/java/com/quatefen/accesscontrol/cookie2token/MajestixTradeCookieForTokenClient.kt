/*
 * Abstracts trading the CRB cookie for an access-control token as one Single whose NetworkResult
 * holds either the login response or the login error response.
 */
package com.quatefen.accesscontrol.cookie2token

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult

import io.reactivex.Single

interface MajestixTradeCookieForTokenClient {
    fun tradeCrbCookieForAccessControlToken(): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>>
}
