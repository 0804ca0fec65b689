/*
 * Builds the application-scoped BroadpeakClient for Dagger with an OkHttpClient of its own. That
 * client records traffic with Gander and shows Gander's notification. It logs headers through
 * Timber under the OkHttp tag and adds the app's user agent to each request.
 */
package com.quatefen.tv.broadpeakclient.dagger

import android.content.Context
import com.ashokvarma.gander.GanderInterceptor
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabcommon.okhttp.UserAgentInterceptor
import com.quatefen.tv.broadpeakclient.BroadpeakClient
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

@Module
class BroadpeakClientModule {

    @Module
    companion object {

        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideBroadpeakClient\$broadpeakclient_release")
        internal fun provideBroadpeakClient(
                @ApplicationContext context: Context,
                userAgent: CabUserAgent
        ): BroadpeakClient {
            val httpLoggingInterceptor = HttpLoggingInterceptor {
                Timber.tag("OkHttp").d(it)
            }.apply {
                // HEADERS logs request and response lines and headers, but not bodies.
                level = HttpLoggingInterceptor.Level.HEADERS
            }

            val okHttpClient = OkHttpClient.Builder().apply {
                addInterceptor(GanderInterceptor(context).apply {
                    showNotification(true)
                })
                addNetworkInterceptor(httpLoggingInterceptor)
                // Application interceptors run in the order they are added, so Gander sees each
                // request before this User-Agent is set. The network logger runs after all
                // application interceptors, so it does show the header.
                addInterceptor(UserAgentInterceptor(userAgent.value))

            }.build()

            return BroadpeakClient(
                    okHttpClient = okHttpClient
            )
        }
    }
}
