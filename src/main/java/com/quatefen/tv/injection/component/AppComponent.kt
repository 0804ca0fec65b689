/*
 * Declares the application-wide Dagger component that builds the root graph from the listed
 * modules. Its provision methods are the only way dependent components reach these bindings.
 * Because it extends the feature component interfaces, those features can be injected from this
 * same graph. Its inject methods fill the application class, a couple of services and several
 * fragments directly from the application graph, with no activity involved. Bindings scoped
 * @PerApplication are created once per instance of this component, so sharing them depends on
 * callers reusing the same instance.
 */
package com.quatefen.tv.injection.component

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.quatefen.accesscontrol.AccessControlAuthenticator
import com.quatefen.accesscontrol.AccessControlInterceptor
import com.quatefen.accesscontrol.AccessControlManager
import com.quatefen.accesscontrol.AccessControlTokenRefresher
import com.quatefen.accesscontrol.dagger.AccessControlModule
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabcommon.dagger.CabUserAgentModule
import com.quatefen.cabdialog.dagger.CabDialogComponent
import com.quatefen.cabpushregistration.PushRegistrationManager
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider
import com.quatefen.cabstartup.CabStartupService
import com.quatefen.cabstartup.dagger.CabStartupModule
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.pushserviceclient.PushServiceClient
import com.quatefen.pushserviceclient.dagger.PushServiceClientModule
import com.quatefen.rxamazoniap.ReactivePurchasingService
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.amazon.AmazonManager
import com.quatefen.tv.appcore.dagger.CoreAppModule
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.appcore.work.EpgPreloadWorkerComponent
import com.quatefen.tv.broadpeakclient.BroadpeakClient
import com.quatefen.tv.broadpeakclient.dagger.BroadpeakClientModule
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager
import com.quatefen.tv.dagger.UserModule
import com.quatefen.tv.epgdetailloader.EpgDetailLoader
import com.quatefen.tv.epgdetailloader.dagger.EpgDetailLoaderModule
import com.quatefen.tv.firebase.DreiTvFirebaseMessagingService
import com.quatefen.tv.google.GoogleManager
import com.quatefen.tv.google.GooglePlayServiceAvailability
import com.quatefen.tv.google.RxGoogleBillingManager
import com.quatefen.tv.injection.module.AppModule
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.mysubscription.dagger.MySubscriptionComponent
import com.quatefen.tv.notificationserviceclient.NotificationServiceModule
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.player.DreiTvPlayer
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.report.StreamingReportManager
import com.quatefen.tv.rxtime.Clock
import com.quatefen.tv.searchserviceclient.dagger.SearchServiceModule
import com.quatefen.tv.seriesdetailclient.dagger.SeriesDetailModule
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import com.quatefen.tv.streamingurlloader.dagger.StreamingModule
import com.quatefen.tv.subscriptionreactor.InAppPurchaseLoader
import com.quatefen.tv.subscriptionreactor.dagger.SubscriptionListModule
import com.quatefen.tv.tvservice.dagger.TvServiceModule
import com.quatefen.tv.ui.settings.SettingsFragment
import com.quatefen.tv.ui.welcome.WelcomeFragment
import com.quatefen.tv.ui.welcome.WelcomeFragmentNew
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager
import com.quatefen.tv.video.PlayerManager
import com.quatefen.tv.video.PlayerService
import com.quatefen.tv.welcome.WelcomeStateManager
import com.quatefen.tv.welcome.dagger.WelcomeComponent
import com.google.android.gms.cast.framework.CastContext
import com.squareup.leakcanary.RefWatcher
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso

import dagger.Component

import javax.inject.Named

import okhttp3.OkHttpClient

/**
 * Root of the graph with no component dependencies. ActivityComponent, and through it
 * FragmentComponent, can use only the bindings exposed by provision methods here, besides those of
 * their own modules. Removing one
 * breaks every dependent that re-exports it, at compile time. Extending the feature interfaces
 * makes this component satisfy their provision and inject methods. Code written against those
 * interfaces never sees this type.
 */
@PerApplication
@Component(
    dependencies = [],
    modules = [
        AppModule::class, CoreAppModule::class, StreamingModule::class, CabUserAgentModule::class,
        UserModule::class, SubscriptionListModule::class, EpgDetailLoaderModule::class,
        NotificationServiceModule::class, CabStartupModule::class, MobileTvApiModule::class,
        SearchServiceModule::class, AccessControlModule::class, TvServiceModule::class,
        SeriesDetailModule::class, BroadpeakClientModule::class, PushServiceClientModule::class
    ]
)
interface AppComponent : WelcomeComponent,
                         MySubscriptionComponent,
                         CabDialogComponent,
                         EpgPreloadWorkerComponent {

    /**
     * ActivityComponent re-exports most of these but not all. pushRegistrationManager,
     * dreiTvPlayer, the Google and Amazon managers and others are missing there. Activities that
     * ActivityComponent injects can still use them through this dependency, but FragmentComponent
     * cannot.
     */
    fun deviceId(): DeviceId
    fun clock(): Clock
    fun dreiTvWebSocketManager(): DreiTvWebSocketManager
    @ApplicationContext
    fun context(): Context
    @Named("iconPicasso")
    fun iconPicasso(): Picasso
    fun timeFormatter(): TimeFormatter
    fun userAgent(): CabUserAgent
    fun epgCache(): EpgCache
    fun myChannelInfoManager(): MyChannelInfoManager
    fun mobileTvApiService(): MobileTvApiService
    /**
     * Declared nullable, so the providing binding may yield null, and every re-export and
     * injection site must also accept null.
     */
    fun castContext(): CastContext?
    fun deepLinkManager(): DeepLinkManager
    fun dreiTracker(): DreiTracker
    fun okHttpClient(): OkHttpClient
    fun refWatcher(): RefWatcher
    fun dreiTvUserStatusManager(): DreiTvUserStatusManager
    fun moshi(): Moshi
    /**
     * ActivityComponent re-exports this as sharedPreferencesManager. The two are linked by type,
     * so renaming either one is harmless, but changing the return type breaks the link.
     */
    fun saferSharedPreferencesManager(): SaferSharedPreferencesManager
    fun drmTodayEnvironment(): DrmTodayEnvironment
    fun viewModelProviderFactory(): ViewModelProvider.Factory
    fun pushRegistrationManager(): PushRegistrationManager
    fun pushRegistrationStatusProvider(): PushRegistrationStatusProvider
    fun epgDetailLoader(): EpgDetailLoader
    fun dreiTvPlayer(): DreiTvPlayer
    fun playerManager(): PlayerManager
    fun googlePlayServiceAvailability(): GooglePlayServiceAvailability
    fun googleManager(): GoogleManager
    fun amazonManager(): AmazonManager
    /**
     * Both purchasing back ends are exposed next to the loader interface built on them. The Amazon
     * loader needs ReactivePurchasingService and the Google loader needs RxGoogleBillingManager.
     */
    fun reactivePurchasingService(): ReactivePurchasingService
    fun rxGoogleBillingManager(): RxGoogleBillingManager
    /**
     * Exposed as the InAppPurchaseLoader interface, so callers depend on neither the Amazon-backed
     * nor the Google-backed loader class.
     */
    fun inAppPurchaseLoader(): InAppPurchaseLoader
    fun subscriptionServiceClient(): SubscriptionServiceClient
    fun pushServiceClient(): PushServiceClient
    fun accessControlManager(): AccessControlManager
    fun accessControlInterceptor(): AccessControlInterceptor
    fun accessControlTokenRefresher(): AccessControlTokenRefresher
    fun accessControlAuthenticator(): AccessControlAuthenticator
    fun cabStartupService(): CabStartupService
    /**
     * The method name differs from ActivityComponent's userStreamingQualityManager; Dagger matches
     * on the type, so only the type must stay the same.
     */
    fun preferredQualityManager(): UserStreamingQualityManager
    fun currentNetworkTypeManager(): CurrentNetworkTypeManager
    fun oewaTracker(): OewaTracker
    fun backgroundPlaybackSettingsManager(): BackgroundPlaybackSettingsManager
    fun broadpeakClient(): BroadpeakClient
    fun streamingReportManager(): StreamingReportManager
    fun notificationServiceV1Client(): NotificationServiceV1Client
    fun streamingUrlLoader(): StreamingUrlLoader
    fun seriesDetailV1Client(): SeriesDetailV1Client
    fun schedulerProvider(): SchedulerProvider
    fun welcomeStateManager(): WelcomeStateManager

    fun inject(dreiTvApplication: DreiTvApplication)
    fun inject(welcomeFragment: WelcomeFragment)
    fun inject(welcomeFragmentNew: WelcomeFragmentNew)
    fun inject(settingsFragment: SettingsFragment)
    fun inject(playerService: PlayerService)
    fun inject(dreiTvFirebaseMessagingService: DreiTvFirebaseMessagingService)
}
