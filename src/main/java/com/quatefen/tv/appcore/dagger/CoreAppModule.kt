/*
 * A Dagger module whose companion object provides application-wide values: app and product
 * identity, version and name strings, device facts, an image loader, network status, billing and
 * purchasing services, root detection, schedulers, a clock, license loading, the DRM environment,
 * stream reporting, web socket events, the subscription service URL and a time zone source. Every
 * provider carries @PerApplication, so each value is built once per component and then shared.
 * Some providers take another provider's result as input: the device id read from preferences
 * feeds the device-id interceptor, and one rooted-state storage object also serves as the
 * rooted-state source.
 */
package com.quatefen.tv.appcore.dagger

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings

import com.branovex.LicenseLoader
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.AndroidVersion
import com.quatefen.cabcommon.AppNameForCab
import com.quatefen.cabcommon.AppNameForUserAgent
import com.quatefen.cabcommon.AppVersionCode
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.cabcommon.getAppVersionNameForUserAgent
import com.quatefen.cabcommon.getVersionCodeForUserName
import com.quatefen.mobiletvapi.appconfig.MobileTvApps
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.okhttp.DeviceIdInterceptor
import com.quatefen.rxamazoniap.ReactivePurchasingService
import com.quatefen.rxschedulerprovider.AppSchedulerProvider
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl
import com.quatefen.tv.appcore.R
import com.quatefen.tv.appcore.licenseloader.DreiTvLicenseLoader
import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager
import com.quatefen.tv.appcore.timeformatter.CurrentAppTimeZoneIdProvider
import com.quatefen.tv.core.model.Android
import com.quatefen.tv.core.model.AppId
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.core.model.DeviceName
import com.quatefen.tv.core.model.DreiTvAppId
import com.quatefen.tv.core.model.DreiTvProductId
import com.quatefen.tv.core.model.OperatingSystem
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.ProductId
import com.quatefen.tv.core.socket.ActiveTvChannelMessage
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager
import com.quatefen.tv.currentnetworktype.RealCurrentNetworkTypeManager
import com.quatefen.tv.google.RxGoogleBillingManager
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.quatefen.tv.player.socket.WebSocketEventSender
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.receiver.ConnectionStatus
import com.quatefen.tv.receiver.RxNetworkChangeBroadcastReceiver
import com.quatefen.tv.report.StreamReportOfflineStorage
import com.quatefen.tv.report.StreamingReportManager
import com.quatefen.tv.rxtime.Clock
import com.quatefen.tv.rxtime.SimpleClock
import com.quatefen.tv.streamingurlloader.DeviceIsRootedSource
import com.squareup.moshi.Moshi
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import java.io.File

import javax.inject.Named

import kotlin.jvm.JvmStatic

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

@Module
class CoreAppModule {
    @Module
    companion object {
        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideAppId\$tv_app_core_release")
        internal fun provideAppId(): AppId = DreiTvAppId

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideAppVersionName\$tv_app_core_release")
        internal fun provideAppVersionName(@ApplicationContext context: Context): AppVersionName {
            // The version name comes from the package data behind the context and is read once,
            // because the provider is scoped.
            return getAppVersionNameForUserAgent(context)
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideAppVersionCode\$tv_app_core_release")
        internal fun provideAppVersionCode(@ApplicationContext context: Context): AppVersionCode {
            return getVersionCodeForUserName(context)
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideAppNameForUserAgent\$tv_app_core_release")
        internal fun provideAppNameForUserAgent(): AppNameForUserAgent {
            // Both this provider and provideAppNameForCab read the same MobileTvApps.DREI_TV entry
            // but different properties: one is the user-agent form, the other is the form sent
            // with every request.
            return AppNameForUserAgent(MobileTvApps.DREI_TV.nameLikeItShouldAppearInTheUserAgent)
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideAppNameForCab\$tv_app_core_release")
        internal fun provideAppNameForCab(): AppNameForCab {
            return AppNameForCab(MobileTvApps.DREI_TV.nameLikeItShouldAppearInEveryRequest)
        }

        @JvmStatic
        @PerApplication
        @Provides
        @Named("")
        @JvmName("provideAppNameForRequests\$tv_app_core_release")
        internal fun provideAppNameForRequests(): String {
            // This returns the same value as AppNameForCab, but as a plain String under a @Named
            // qualifier, for consumers that inject a raw String rather than the wrapper type.
            return MobileTvApps.DREI_TV.nameLikeItShouldAppearInEveryRequest
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideAndroidVersion\$tv_app_core_release")
        internal fun provideAndroidVersion(): AndroidVersion {
            // RELEASE is the user-visible version string, such as "11", not the numeric SDK level.
            return AndroidVersion(Build.VERSION.RELEASE)
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideOperatingSystem\$tv_app_core_release")
        internal fun provideOperatingSystem(): OperatingSystem {
            return Android
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideDeviceId\$tv_app_core_release")
        internal fun provideDeviceId(
            saferSharedPreferencesManager: SaferSharedPreferencesManager
        ): DeviceId {
            // The id is read from preferences once per app scope, so the interceptor and every
            // other consumer see one identical value for the life of the component.
            return saferSharedPreferencesManager.getDeviceId()
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideDeviceIdInterceptor\$tv_app_core_release")
        internal fun provideDeviceIdInterceptor(deviceId: DeviceId): DeviceIdInterceptor {
            return DeviceIdInterceptor(deviceId)
        }

        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideDeviceName\$tv_app_core_release")
        internal fun provideDeviceName(@ApplicationContext context: Context): DeviceName {
            // The name is chosen in fallback order. On API 25 and later, the global "device_name"
            // setting is used only if it is not blank and differs from Build.MODEL. Otherwise a
            // non-blank "bluetooth_name" is used. Otherwise Build.MODEL is used. For example, if
            // device_name equals the model and bluetooth_name is "Living room TV", the result is
            // "Living room TV". If both settings are blank or null, the result is the model.
            val deviceName = if (Build.VERSION.SDK_INT >= 25) {
                Settings.Global
                    .getString(context.contentResolver, "device_name")
                    ?.takeIf { it.isNotBlank() && it != Build.MODEL }
                    ?: Settings.Secure
                        .getString(context.contentResolver, "bluetooth_name")
                        ?.takeIf { it.isNotBlank() } ?: Build.MODEL
            } else {
                // Below API 25 the device_name lookup is skipped, and only the Bluetooth name and
                // then the model are tried.
                Settings.Secure
                    .getString(context.contentResolver, "bluetooth_name")
                    ?.takeIf { it.isNotBlank() } ?: Build.MODEL
            }
            return DeviceName(deviceName)
        }

        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideProductId\$tv_app_core_release")
        internal fun provideProductId(): ProductId {
            return DreiTvProductId
        }

        @JvmStatic
        @PerApplication
        @Provides
        @Named("")
        @JvmName("provideChannelIconPicasso\$tv_app_core_release")
        internal fun provideChannelIconPicasso(@ApplicationContext context: Context): Picasso {
            // The disk cache sits in its own folder under the app cache directory, apart from
            // other cached files, and the system may clear it when storage runs low.
            val cacheDir = File(context.cacheDir.absolutePath, "PicassoIconCache")

            val builder = Picasso.Builder(context).apply {
                // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which
                // halves bitmap memory but drops the alpha channel.
                defaultBitmapConfig(Bitmap.Config.RGB_565)
                downloader(OkHttp3Downloader(cacheDir, 1 * 1024L * 1024L)) // 1 MB cache
                // LruCache(context) lets Picasso size the in-memory cache from the device's
                // available memory instead of a fixed byte count.
                memoryCache(LruCache(context))
            }

            return builder.build()
        }

        @JvmStatic
        @PerApplication
        @Provides
        @Named("")
        fun provideConnectionStatusObservable(
            @ApplicationContext context: Context
        ): Observable<Pair<ConnectionStatus, NetworkInfo?>> {
            // The receiver turns each connectivity broadcast into a pair of status and
            // NetworkInfo. The NetworkInfo may be null, for example when no network is active.
            return RxNetworkChangeBroadcastReceiver(context)
                .create(
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
        }

        @JvmStatic
        @PerApplication
        @Provides
        fun provideCurrentNetworkTypeManager(
            networkChangeObservable: Observable<Pair<ConnectionStatus, NetworkInfo?>>
        ): CurrentNetworkTypeManager {
            // The manager derives the current network type from the stream of connectivity changes
            // it is given.
            return RealCurrentNetworkTypeManager(networkChangeObservable)
        }

        @JvmStatic
        @PerApplication
        @Provides
        fun provideRxGoogleBillingManager(
            @ApplicationContext context: Context
        ): RxGoogleBillingManager {
            return RxGoogleBillingManager(context)
        }

        @JvmStatic
        @PerApplication
        @Provides
        fun provideReactivePurchasingService(
            @ApplicationContext context: Context
        ): ReactivePurchasingService {
            return ReactivePurchasingService(context)
        }

        @Provides
        @PerApplication
        @JvmStatic
        fun provideDeviceIsRootedStorage(): DeviceIsRootedStorage = DeviceIsRootedStorage()

        @Provides
        @PerApplication
        @JvmStatic
        fun provideDeviceIsRootedSource(deviceIsRootedStorage: DeviceIsRootedStorage): DeviceIsRootedSource =
            deviceIsRootedStorage

        /**
         * Schedulers are reached through the SchedulerProvider interface rather than directly, so
         * consumers depend only on that interface.
         */
        @Provides
        @PerApplication
        @JvmStatic
        fun provideSchedulerProvider(): SchedulerProvider = AppSchedulerProvider()

        /**
         * Time is read through the Clock interface, so consumers never call the system clock
         * themselves.
         */
        @Provides
        @PerApplication
        @JvmStatic
        fun provideClock(): Clock = SimpleClock()

        @Provides
        @PerApplication
        @JvmStatic
        fun provideLicenseLoader(@ApplicationContext context: Context): LicenseLoader =
            DreiTvLicenseLoader(context)

        @Provides
        @PerApplication
        @JvmStatic
        fun provideDrmTodayEnvironment(@ApplicationContext context: Context): DrmTodayEnvironment =
            if (context.resources.getBoolean(R.bool.use_drm_today_staging_environment)) {
                DrmTodayEnvironment.STAGING
            } else {
                DrmTodayEnvironment.PRODUCTION
            }

        @Provides
        @PerApplication
        @JvmStatic
        fun provideStreamingReportManager(
            saferSharedPreferencesManager: SaferSharedPreferencesManager,
            mobileTvApiService: MobileTvApiService,
            moshi: Moshi,
            streamReportFactory: StreamingReportManager.StreamReportFactory
        ): StreamingReportManager = StreamingReportManager(
            StreamReportOfflineStorage(saferSharedPreferencesManager),
            mobileTvApiService,
            moshi,
            streamReportFactory
        )

        @Provides
        @PerApplication
        @JvmStatic
        fun provideWebSocketEventSender(
            dreiTvWebSocketManager: DreiTvWebSocketManager
        ): WebSocketEventSender = object : WebSocketEventSender {
            override fun sendActiveTvChannel(
                currentPlayable: Playable,
                event: ActiveTvChannelMessage.Event,
                time: Instant
            ) {
                dreiTvWebSocketManager.sendActiveTvChannel(
                    currentPlayable,
                    event,
                    time
                )
            }
        }

        @Provides
        @PerApplication
        @JvmStatic
        fun provideSubscriptionServiceBaseUrl(
            @ApplicationContext context: Context,
            baseUrl: String
        ): SubscriptionServiceBaseUrl {
            // The path is appended as-is, so baseUrl must end with a slash. For example, "api/"
            // gives "api/aboservice/", but "api" gives "apiaboservice/".
            return SubscriptionServiceBaseUrl("${baseUrl}aboservice/")
        }

        @Provides
        @PerApplication
        @JvmStatic
        fun provideCurrentAppTimeZoneIdProvider(): CurrentAppTimeZoneIdProvider {
            return object : CurrentAppTimeZoneIdProvider {
                /**
                 * Unlike the scoped values here, this reads TimeZoneFix.zoneId on
                 * every access, so the zone is not cached.
                 */
                override fun getZoneId(): ZoneId = TimeZoneFix.zoneId
            }
        }
    }
}
