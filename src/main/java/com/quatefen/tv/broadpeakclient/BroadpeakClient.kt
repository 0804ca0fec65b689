/*
 * Sends GET requests to a stream's keepalive and teardown endpoints. Each request is a cold RxJava
 * Single that runs the blocking OkHttp call on the io scheduler, through the Firebase performance
 * wrapper.
 */
package com.quatefen.tv.broadpeakclient

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class BroadpeakClient(private val okHttpClient: OkHttpClient) {
    /**
     * Each subscription sends a new request. I/O failures arrive as onError, while HTTP error
     * codes arrive as normal Responses.
     */
    private fun get(url: String): Single<Response> =
            Single
                    .fromCallable {
                        FirebasePerfOkHttpClient
                                .execute(
                                        okHttpClient.newCall(
                                                Request.Builder()
                                                        .url(url)
                                                        .build()
                                        )
                                )
                    }
                    .subscribeOn(Schedulers.io())


    fun sendStreamKeepAlive(streamingUrl: String): Single<Response> {
        return get("$streamingUrl/keepalive")
    }

    fun sendStreamTeardown(streamingUrl: String): Single<Response> {
        return get("$streamingUrl/teardown")
    }
}
