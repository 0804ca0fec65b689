package com.quatefen.socket

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that intercepts request execution and modifies the headers making them suitable
 * for STOMP protocol.
 */
internal class WebSocketProtocolInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest: Request = chain.request()
        // The request is rebuilt from the original, and the header value lists STOMP versions 1.0,
        // 1.1 and 1.2.
        val requestBuilder = originRequest.newBuilder()
            .header("Sec-Websocket-Protocol","v10.stomp,v11.stomp,v12.stomp")
            .build()

        return chain.proceed(requestBuilder)
    }
}
