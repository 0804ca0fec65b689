/*
 * Provides the app-wide CabUserAgent for Dagger. It is assembled from the injected app name and
 * device type, plus version details read from the context and device details that take no
 * arguments.
 */
package com.quatefen.cabcommon.dagger

import android.content.Context
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.AppNameForUserAgent
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabcommon.DeviceType
import com.quatefen.cabcommon.generateDreiDefaultUserAgent
import com.quatefen.cabcommon.getAndroidVersion
import com.quatefen.cabcommon.getAppVersionNameForUserAgent
import com.quatefen.cabcommon.getManufacturerFromBuildClass
import com.quatefen.cabcommon.getModelFromBuildClass
import com.quatefen.cabcommon.getVersionCodeForUserName
import dagger.Module
import dagger.Provides

/**
 * Its single provider is application-scoped, so the user agent is built once and shared by every
 * consumer that injects it.
 */
@Module
class CabUserAgentModule {

    /**
     * The version code and name need the application context, not an activity context. The JvmName
     * fixes the JVM method name of this internal function.
     */
    @PerApplication
    @Provides
    @JvmName("provideCabUserAgent\$cabcommon_release")
    internal fun provideCabUserAgent(appNameForUserAgent: AppNameForUserAgent,
                                     deviceType: DeviceType,
                                     @ApplicationContext context: Context): CabUserAgent =
            generateDreiDefaultUserAgent(
                    appNameForUserAgent,
                    getVersionCodeForUserName(context),
                    getAppVersionNameForUserAgent(context),
                    getManufacturerFromBuildClass(),
                    getModelFromBuildClass(),
                    getAndroidVersion(),
                    deviceType
            )
}
