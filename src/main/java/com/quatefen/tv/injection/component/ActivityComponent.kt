/*
 * Declares the per-activity Dagger component, built on top of an AppComponent instance. Its
 * provision methods re-export application bindings, or bindings from ActivityModule and
 * CabDialogModule, so that FragmentComponent can use them. Its inject methods fill the members of
 * the listed activities and one fragment. Bindings scoped @PerActivity are created once per
 * instance of this component and shared by everything injected through that instance.
 */
package com.quatefen.tv.injection.component

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerActivity
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabdialog.dagger.CabDialogModule
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.CatchupActivity
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.broadpeakclient.BroadpeakClient
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager
import com.quatefen.tv.epgdetailloader.EpgDetailLoader
import com.quatefen.tv.injection.module.ActivityModule
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.report.StreamingReportManager
import com.quatefen.tv.rxtime.Clock
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import com.quatefen.tv.ui.cast.ExpandedControlsActivity
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.series.SeriesDetailFragment
import com.quatefen.tv.ui.settings.SettingsActivity
import com.quatefen.tv.ui.splashscreen.DreiTvSplashScreenActivity
import com.quatefen.tv.ui.web.WebActivity
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.ui.whatsnew.WhatsNewActivity
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager
import com.quatefen.tv.video.PlayerManager
import com.google.android.gms.cast.framework.CastContext
import com.squareup.leakcanary.RefWatcher
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso

import dagger.Component

import javax.inject.Named

import okhttp3.OkHttpClient

/**
 * Each provision method below that ActivityModule and CabDialogModule do not provide is
 * re-exported from AppComponent, so the same type and qualifier
 * must be exposed there. Method names need not match: sharedPreferencesManager and
 * userStreamingQualityManager match AppComponent by type. FragmentComponent can only reach types
 * listed here, besides FragmentModule's.
 */
@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class, CabDialogModule::class])
interface ActivityComponent {

    fun deviceId(): DeviceId
    fun clock(): Clock
    fun refWatcher(): RefWatcher
    fun dreiTvWebSocketManager(): DreiTvWebSocketManager
    /**
     * The qualifier is part of the binding key; without it this would ask for an unqualified
     * Context, which is a different binding from AppComponent's.
     */
    @ApplicationContext
    fun context(): Context
    /**
     * The name must match the string in AppComponent exactly; a different name asks for a separate
     * Picasso binding.
     */
    @Named("iconPicasso")
    fun iconPicasso(): Picasso
    fun timeFormatter(): TimeFormatter
    fun userAgent(): CabUserAgent
    fun epgCache(): EpgCache
    fun myChannelInfoManager(): MyChannelInfoManager
    fun mobileTvApiService(): MobileTvApiService
    /**
     * Kept nullable like AppComponent's version, because Dagger rejects a request for a nullable
     * binding from a non-nullable site.
     */
    fun castContext(): CastContext?
    fun deepLinkManager(): DeepLinkManager
    fun dreiTracker(): DreiTracker
    fun okHttpClient(): OkHttpClient
    fun dreiTvUserStatusManager(): DreiTvUserStatusManager
    fun sharedPreferencesManager(): SaferSharedPreferencesManager
    fun notReallyNavigator(): NotReallyNavigator
    fun drmTodayEnvironment(): DrmTodayEnvironment
    fun viewModelProviderFactory(): ViewModelProvider.Factory
    fun pushRegistrationStatusProvider(): PushRegistrationStatusProvider
    fun epgDetailLoader(): EpgDetailLoader
    fun playerManager(): PlayerManager
    /**
     * AppComponent has no provision method by this name, so the binding has to come from
     * CabDialogModule, ActivityModule or the CabDialogComponent interface that AppComponent
     * extends; otherwise compilation fails.
     */
    fun cabShowDialogService(): CabShowDialogService
    fun moshi(): Moshi
    fun currentNetworkTypeManager(): CurrentNetworkTypeManager
    fun oewaTracker(): OewaTracker
    fun backgroundPlaybackSettingsManager(): BackgroundPlaybackSettingsManager
    fun broadpeakClient(): BroadpeakClient
    fun streamingReportManager(): StreamingReportManager
    fun notificationServiceV1Client(): NotificationServiceV1Client
    fun userStreamingQualityManager(): UserStreamingQualityManager
    fun streamingUrlLoader(): StreamingUrlLoader

    fun inject(activity: MainActivity)
    fun inject(welcomeActivity: WelcomeActivity)
    fun inject(splashScreenActivity: DreiTvSplashScreenActivity)
    fun inject(whatsNewActivity: WhatsNewActivity)
    fun inject(settingsActivity: SettingsActivity)
    fun inject(activity: WebActivity)
    /**
     * This fragment is injected by the activity graph rather than FragmentComponent, so it sees
     * this component's bindings and none from FragmentModule.
     */
    fun inject(seriesDetailFragment: SeriesDetailFragment)
    fun inject(catchupActivity: CatchupActivity)
    fun inject(expandedControlsActivity: ExpandedControlsActivity)

}
