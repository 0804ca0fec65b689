/*
 * Sets the User-Agent of each outgoing request to the configured value, replacing any existing
 * one, and passes the rebuilt request down the chain.
 */
package com.quatefen.mobiletvapi.okhttp

import com.quatefen.cabcommon.CabUserAgent
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UserAgentInterceptor(private val userAgent: CabUserAgent) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request()
            .newBuilder().apply {
                header("User-Agent", userAgent.value)
            }
        return chain.proceed(requestBuilder.build())
    }
}
