/*
 * Supplies the app's StreamingUrlLoader through Dagger. The one provider method takes the API
 * service, quality manager, channel info manager and rooted-device source from the graph and
 * passes them, in that order, to RealStreamingUrlLoader. Because of the PerApplication scope,
 * consumers share one instance per component carrying that scope.
 */
package com.quatefen.tv.streamingurlloader.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.streamingurlloader.DeviceIsRootedSource
import com.quatefen.tv.streamingurlloader.RealStreamingUrlLoader
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object StreamingModule {

    @PerApplication
    @Provides
    @JvmStatic
    fun provideStreamingUrlLoader(
        mobileTvApiService: MobileTvApiService,
        userStreamingQualityManager: UserStreamingQualityManager,
        myChannelInfoManager: MyChannelInfoManager,
        deviceIsRootedSource: DeviceIsRootedSource
    ): StreamingUrlLoader {
        return RealStreamingUrlLoader(
            mobileTvApiService,
            userStreamingQualityManager,
            myChannelInfoManager,
            deviceIsRootedSource
        )
    }
}
