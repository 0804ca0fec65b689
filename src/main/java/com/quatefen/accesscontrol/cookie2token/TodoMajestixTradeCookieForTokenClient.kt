/*
 * Satisfies the MajestixTradeCookieForTokenClient contract with no dependencies; calling
 * tradeCrbCookieForAccessControlToken throws NotImplementedError at once, before any Single is
 * created or subscribed.
 */
package com.quatefen.accesscontrol.cookie2token

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult

import io.reactivex.Single

class TodoMajestixTradeCookieForTokenClient: MajestixTradeCookieForTokenClient {
    override fun tradeCrbCookieForAccessControlToken(): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>> {
        TODO("Not yet implemented")
    }
}
