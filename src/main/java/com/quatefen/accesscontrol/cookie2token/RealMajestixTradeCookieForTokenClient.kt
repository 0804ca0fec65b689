package com.quatefen.accesscontrol.cookie2token

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.tv.networkresult.NetworkResult
import com.franmontiel.persistentcookiejar.ClearableCookieJar

import io.reactivex.Single

class RealMajestixTradeCookieForTokenClient(
    private val crb2JwtApi: Crb2JwtApi,
    private val clearableCookieJar: ClearableCookieJar
) : MajestixTradeCookieForTokenClient {
    override fun tradeCrbCookieForAccessControlToken(): Single<NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>> {
        // doOnSuccess runs for every emitted NetworkResult, whichever outcome it holds; only an
        // error signal from the Single skips the clear, leaving the cookies in place.
        return crb2JwtApi.getJwtTokenWithCrbCookie()
            .doOnSuccess {
                // CookieJar cannot remove a single cookie, so all cookies are cleared;
                // the only cookies in the app are the ones from the CRB login.
                clearableCookieJar.clear()
            }
    }
}
