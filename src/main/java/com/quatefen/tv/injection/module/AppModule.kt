/*
 * Builds application-wide dependencies: base URLs taken from build config, tracking, device type,
 * Google Play services and Cast status, and actions used after a failed token refresh or a
 * purchase. The class instance holds the application object and supplies it as Context and as the
 * leak watcher's install target. The companion object's providers need no module instance, and
 * several of them take that ApplicationContext as input. Providers scoped PerApplication are
 * created once per application component and shared, so the anonymous objects built here capture
 * that single application Context.
 */
package com.quatefen.tv.injection.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import com.quatefen.accesscontrol.RefreshTokenFailedAction
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.CabBaseUrl
import com.quatefen.cabcommon.DeviceType
import com.quatefen.mobiletvapi.models.report.StreamReport
import com.quatefen.pushserviceclient.PushServiceBaseUrl
import com.quatefen.socket.WebSocketBaseUrl
import com.quatefen.tracker.DreiGoogleAnalyticsTracker
import com.quatefen.tracker.DreiTracker
import com.quatefen.tracker.GoogleAnalyticsTrackingId
import com.quatefen.tv.BuildConfig
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.DreiTvDeviceType
import com.quatefen.tv.core.model.PlaybackType
import com.quatefen.tv.google.GooglePlayServiceAvailability
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.model.EpgOfflineStorageType
import com.quatefen.tv.mysubscription.AfterPurchaseAction
import com.quatefen.tv.mysubscription.MySubscriptionActivityConfig
import com.quatefen.tv.mysubscription.ShowHeaderAs
import com.quatefen.tv.report.StreamingReportManager
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class AppModule(private val dreiTvApplication: DreiTvApplication) {
    @Provides
    @ApplicationContext
    @PerApplication
    @JvmName("provideApplicationContext\$dreitv_prodAndroidRelease")
    internal fun provideApplicationContext(): Context = dreiTvApplication

    /**
     * The PerApplication scope means LeakCanary.install runs only when a RefWatcher is first
     * requested in a component, never twice.
     */
    @Provides
    @PerApplication
    @JvmName("provideRefWatcher\$dreitv_prodAndroidRelease")
    internal fun provideRefWatcher(): RefWatcher = LeakCanary.install(dreiTvApplication)

    /**
     * The companion is itself a module and its providers are JvmStatic, so Dagger calls them as
     * static methods without needing an AppModule instance.
     */
    @Module
    companion object {
        @Provides
        @Named("portalBaseUrl")
        @PerApplication
        @JvmStatic
        @JvmName("providePortalBaseUrl\$dreitv_prodAndroidRelease")
        internal fun providePortalBaseUrl(): String = BuildConfig.PORTAL_BASE_URL

        @Provides
        @Named("tvBaseUrl")
        @PerApplication
        @JvmStatic
        @JvmName("provideTvBaseUrl\$dreitv_prodAndroidRelease")
        internal fun provideTvBaseUrl(): String = BuildConfig.TV_BASE_URL

        @Provides
        @PerApplication
        @JvmStatic
        @JvmName("provideCabBaseUrl\$dreitv_prodAndroidRelease")
        internal fun provideCabBaseUrl(@ApplicationContext context: Context): CabBaseUrl =
            CabBaseUrl(BuildConfig.CAB_BASE_URL)

        @Provides
        @PerApplication
        @JvmStatic
        @JvmName("provideSocketBaseUrl\$dreitv_prodAndroidRelease")
        internal fun provideSocketBaseUrl(): WebSocketBaseUrl =
            WebSocketBaseUrl(BuildConfig.SOCKET_URL)

        // Plain concatenation, so tvBaseUrl must end with a slash: a base of ".../api/" yields
        // ".../api/tvpushservice/", while one without the slash would glue the path onto its last
        // segment.
        @Provides
        @PerApplication
        @JvmStatic
        @JvmName("providePushServiceBaseUrl\$dreitv_prodAndroidRelease")
        internal fun providePushServiceBaseUrl(@Named("tvBaseUrl") baseUrl: String): PushServiceBaseUrl =
            PushServiceBaseUrl(baseUrl + "tvpushservice/")

        // The tracking ID is read from the google_analytics_id string resource once, when the
        // tracker is first created.
        @Provides
        @PerApplication
        @JvmStatic
        fun provideDreiTracker(@ApplicationContext context: Context): DreiTracker =
            DreiGoogleAnalyticsTracker(
                context,
                GoogleAnalyticsTrackingId(context.getString(R.string.google_analytics_id))
            )

        // The isTablet resource flag decides the value: true gives TABLET, false gives PHONE. The
        // next provider reads the same flag, so both device type values always agree.
        @Provides
        @PerApplication
        @JvmStatic
        @JvmName("provideDeviceType\$dreitv_prodAndroidRelease")
        internal fun provideDeviceType(@ApplicationContext context: Context): DeviceType =
            if (context.resources.getBoolean(R.bool.isTablet)) DeviceType.TABLET else DeviceType.PHONE

        @Provides
        @PerApplication
        @JvmStatic
        fun provideDreiTvDeviceType(@ApplicationContext context: Context): DreiTvDeviceType =
            if (context.resources.getBoolean(R.bool.isTablet)) DreiTvDeviceType.TABLET else DreiTvDeviceType.PHONE

        @Provides
        @PerApplication
        @JvmStatic
        fun provideRefreshTokenFailedAction(@ApplicationContext context: Context): RefreshTokenFailedAction =
            object : RefreshTokenFailedAction() {
                // Only the application Context is captured here, so WelcomeActivity is launched
                // from outside any activity.
                override fun invoke() {
                    context.startActivity(
                        Intent(
                            context,
                            WelcomeActivity::class.java
                        ).apply {
                            // Starting an activity from a non-Activity Context requires
                            // FLAG_ACTIVITY_NEW_TASK; without it Android throws on startActivity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    )
                }
            }

        @PerApplication
        @Provides
        @JvmStatic
        fun provideGooglePlayServiceAvailability(@ApplicationContext context: Context): GooglePlayServiceAvailability =
            with(GoogleApiAvailability.getInstance()) {
                // The status code is read once; the flag is true only for
                // ConnectionResult.SUCCESS, and the raw code is kept so consumers can tell the
                // other results apart.
                isGooglePlayServicesAvailable(context).let {
                    GooglePlayServiceAvailability(
                        it == ConnectionResult.SUCCESS,
                        it
                    )
                }
            }

        // Any exception from getSharedInstance, for example where Google Play services is
        // unusable, becomes null, so consumers of this nullable binding must handle a missing
        // CastContext.
        @Provides
        @PerApplication
        @JvmStatic
        fun provideCastContext(@ApplicationContext context: Context): CastContext? =
            try {
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                null
            }

        // Constant config: links are clickable and the header is shown as a toolbar, the same for
        // every consumer.
        @Provides
        @PerApplication
        @JvmStatic
        fun provideMySubscriptionActivityConfig(): MySubscriptionActivityConfig =
            MySubscriptionActivityConfig(
                linksShouldBeClickable = true,
                showHeaderAs = ShowHeaderAs.TOOLBAR
            )

        @Provides
        @PerApplication
        @JvmStatic
        fun provideAfterPurchaseAction(epgCache: EpgCache): AfterPurchaseAction =
            object : AfterPurchaseAction {
                // The EPG cache is cleared before the task is torn down, so the WelcomeActivity
                // started afterwards does not reuse data cached before the purchase.
                override fun doWhatNeedsToBeDone(activity: Activity) {
                    epgCache.resetEpgCache()
                    // finishAffinity closes this activity and those below it in the task with the
                    // same affinity; startActivity is still called on the finishing activity,
                    // which stays usable until it is destroyed.
                    activity.finishAffinity()
                    activity.startActivity(Intent(activity, WelcomeActivity::class.java))
                }
            }

        @Provides
        @PerApplication
        @JvmStatic
        fun provideStreamReportFactory(@ApplicationContext context: Context): StreamingReportManager.StreamReportFactory =
            object : StreamingReportManager.StreamReportFactory {
                // Each call builds a new StreamReport. Player name, player version and app version
                // come from string resources, and the platform is the fixed "Android". OS release
                // and Build.MODEL describe the device. Playback type, channel and quality come
                // from the caller.
                override fun createNewStreamReport(
                    playbackType: PlaybackType,
                    channelId: ChannelId,
                    qualityId: Int
                ) =
                    StreamReport(
                        context.getString(R.string.videopresenter_player_name),
                        context.getString(R.string.videopresenter_exoplayer_version),
                        "Android",
                        deviceOSVersion = Build.VERSION.RELEASE,
                        deviceType = Build.MODEL,
                        appVersion = context.getString(R.string.appVersionAndCode),
                        playbackType = playbackType,
                        channelId = channelId,
                        qualityId = qualityId
                    )

            }

        // A fixed choice: the offline EPG store is always the ROOM variant, with no build or
        // runtime switch here.
        @Provides
        @PerApplication
        @JvmStatic
        fun provideEpgOfflineStorageType(): EpgOfflineStorageType =
            EpgOfflineStorageType.ROOM
    }
}
