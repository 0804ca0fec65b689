/*
 * Dagger module whose companion object supplies two application-scoped bindings. Retrofit creates
 * the EpgDetailV5 service, which is wrapped in RealEpgDetailV5Client. That client and an EpgCache
 * are then passed to EpgDetailLoader.
 */
package com.quatefen.tv.epgdetailloader.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.epgdetailloader.EpgDetailLoader
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Client
import com.quatefen.tv.epgdetailloader.epgdetailv5.RealEpgDetailV5Client
import com.quatefen.tv.model.EpgCache
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit

/**
 * Module for making [EpgDetailLoader] and its dependencies.
 */
@Module
class EpgDetailLoaderModule {
    @Module
    companion object {
        /**
         * PerApplication scoping makes Retrofit.create run once per component, so every injection
         * shares the same client.
         */
        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideEpgDetailClient\$epgdetailloader_release")
        internal fun provideEpgDetailClient(retrofit: Retrofit): EpgDetailV5Client = RealEpgDetailV5Client(retrofit.create(EpgDetailV5::class.java))

        /**
         * This module provides no EpgCache, so another module in the same graph must bind it.
         */
        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideEpgDetailLoader\$epgdetailloader_release")
        internal fun provideEpgDetailLoader(
            epgCache: EpgCache,
            epgDetailV5Client: EpgDetailV5Client
        ): EpgDetailLoader =
            EpgDetailLoader(epgCache, epgDetailV5Client)
    }
}
