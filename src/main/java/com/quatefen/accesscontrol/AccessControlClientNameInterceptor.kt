package com.quatefen.accesscontrol

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that add the x-dreitv-client header with configured variant to all outgoing http requests.
 */
class AccessControlClientNameInterceptor(
    private val accessControlClientName: AccessControlClientName
) : Interceptor {
    /**
     * Runs for every request on this client, so each request carries the configured client name.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithClientNameHeader = chain.request()
            .newBuilder()
            .header("x-dreitv-client", accessControlClientName.value)
            .build()
        return chain.proceed(requestWithClientNameHeader)
    }
}
