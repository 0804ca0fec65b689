/*
 * Registers the series-detail client with Dagger: the graph's Retrofit builds the SeriesDetailV1
 * endpoint, which is wrapped in RealSeriesDetailV1Client and exposed as SeriesDetailV1Client, once
 * per application scope.
 */
package com.quatefen.tv.seriesdetailclient.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.seriesdetailclient.epgservicev1.RealSeriesDetailV1Client
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class SeriesDetailModule {

    @Module
    companion object {
        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideSeriesDetailClient\$seriesdetailclient_release")
        internal fun provideSeriesDetailClient(retrofit: Retrofit): SeriesDetailV1Client =
            RealSeriesDetailV1Client(retrofit.create(SeriesDetailV1::class.java))
    }
}
