/*
 * OkHttp interceptor that puts the injected device id in the x-3tv-deviceid header of each
 * outgoing request, replacing any value already there.
 */
package com.quatefen.okhttp

import com.quatefen.tv.core.model.DeviceId

import okhttp3.Interceptor
import okhttp3.Response

class DeviceIdInterceptor(private val deviceId: DeviceId) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
                .newBuilder()
                .apply { header("x-3tv-deviceid", deviceId.value) }
                .build()
        return chain.proceed(request)
    }

}
