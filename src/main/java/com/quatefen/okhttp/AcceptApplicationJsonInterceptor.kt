/*
 * OkHttp interceptor that copies each outgoing request with its Accept header set to
 * application/json, replacing any existing value.
 */
package com.quatefen.okhttp

import okhttp3.Interceptor
import okhttp3.Response

object AcceptApplicationJsonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .apply { header("Accept", "application/json") }
            .build()
        return chain.proceed(request)
    }

}
