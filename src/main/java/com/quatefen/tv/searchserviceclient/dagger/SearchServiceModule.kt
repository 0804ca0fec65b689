/*
 * Supplies the app's SearchServiceClient through Dagger: Retrofit from the graph builds a
 * SearchServiceRequests implementation, which RealSearchServiceClient wraps and exposes only as
 * the interface.
 */
package com.quatefen.tv.searchserviceclient.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.searchserviceclient.SearchServiceClient
import com.quatefen.tv.searchserviceclient.v3.RealSearchServiceClient
import com.quatefen.tv.searchserviceclient.v3.SearchServiceRequests
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit

@Module
class SearchServiceModule {
    @Module
    companion object {
        /**
         * Application scope means the component builds one client that every injection site
         * shares.
         */
        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideSearchServiceClient\$searchserviceclient_release")
        internal fun provideSearchServiceClient(retrofit: Retrofit): SearchServiceClient =
            retrofit.create(SearchServiceRequests::class.java)
                .let(::RealSearchServiceClient)
    }
}
