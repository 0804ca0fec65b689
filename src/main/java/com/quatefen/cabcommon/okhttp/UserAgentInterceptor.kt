package com.quatefen.cabcommon.okhttp

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor setting an override user-agent for OkHttp.
 *
 * @param userAgent to be set in okhttp calls.
 */
class UserAgentInterceptor(private val userAgent: String) : okhttp3.Interceptor {

    /**
     * Callback for intercepting an okhttp call.
     *
     * @param chain from okhttp.
     *
     * @return response for the request with the user agent header set.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
            with(chain.request().newBuilder()) {
                // header replaces any User-Agent already on the request instead of adding a second
                // one.
                header("User-Agent", userAgent)
                chain.proceed(build())
            }
}
