/*
 * Builds the app-wide object graph and hands it out. The Builder checks that an AppModule was
 * given. The constructor then wires every binding into provider fields in two passes, and the
 * public accessors and inject methods serve objects from those fields. All but four providers are
 * wrapped by DoubleCheck, so each object is created on first request and reused for the life of
 * this component; the three view-model reactors and the Realm factory are the unwrapped ones. Most
 * network clients share one application Context, one OkHttpClient carrying the header,
 * access-control and device-id interceptors, and one Retrofit on the TV base URL. Fields must be
 * assigned in dependency order, because each factory keeps the provider object its argument field
 * held when the factory was created.
 */
package com.quatefen.tv.injection.component;

import android.content.Context;
import android.net.NetworkInfo;
import android.provider.AppHeaders;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branovex.LicenseLoader;
import com.quatefen.accesscontrol.AccessControlAuthenticator;
import com.quatefen.accesscontrol.AccessControlClientName;
import com.quatefen.accesscontrol.AccessControlInterceptor;
import com.quatefen.accesscontrol.AccessControlManager;
import com.quatefen.accesscontrol.AccessControlManager_Factory;
import com.quatefen.accesscontrol.AccessControlServiceClient;
import com.quatefen.accesscontrol.AccessControlTokenRefresher;
import com.quatefen.accesscontrol.AccessControlUserStatusProvider;
import com.quatefen.accesscontrol.AccessControlUserStorage;
import com.quatefen.accesscontrol.LoginErrorMessageProvider;
import com.quatefen.accesscontrol.RefreshTokenFailedAction;
import com.quatefen.accesscontrol.dagger.AccessControlModule;
import com.quatefen.accesscontrol.dagger.AccessControlModule_ProvideAccessControlAuthenticator$accesscontrol_releaseFactory;
import com.quatefen.accesscontrol.dagger.AccessControlModule_ProvideAccessControlInterceptor$accesscontrol_releaseFactory;
import com.quatefen.accesscontrol.dagger.AccessControlModule_ProvideAccessControlServiceClient$accesscontrol_releaseFactory;
import com.quatefen.accesscontrol.dagger.AccessControlModule_ProvideAccessControlTokenRefresher$accesscontrol_releaseFactory;
import com.quatefen.accesscontrol.dagger.AccessControlModule_ProvideAccessControlUserStorage$accesscontrol_releaseFactory;
import com.quatefen.accesscontrol.dagger.AccessControlModule_ProvideLoginErrorMessageProvider$accesscontrol_releaseFactory;
import com.quatefen.cabcommon.AndroidVersion;
import com.quatefen.cabcommon.AppNameForCab;
import com.quatefen.cabcommon.AppNameForUserAgent;
import com.quatefen.cabcommon.AppVersionCode;
import com.quatefen.cabcommon.AppVersionName;
import com.quatefen.cabcommon.CabBaseUrl;
import com.quatefen.cabcommon.CabUserAgent;
import com.quatefen.cabcommon.DeviceType;
import com.quatefen.cabcommon.dagger.CabUserAgentModule;
import com.quatefen.cabcommon.dagger.CabUserAgentModule_ProvideCabUserAgent$cabcommon_releaseFactory;
import com.quatefen.cabcommon.network.NetworkAvailabilityManager;
import com.quatefen.cabcommon.network.NetworkAvailabilityManager_Factory;
import com.quatefen.cabdialog.dialog.CabDialogFragment;
import com.quatefen.cabdialog.dialog.CabDialogFragment_MembersInjector;
import com.quatefen.cabdialog.preferences.SharedPreferencesManager;
import com.quatefen.cabdialog.preferences.SharedPreferencesManager_Factory;
import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage;
import com.quatefen.cabpushregistration.PushRegistrationManager;
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider;
import com.quatefen.cabstartup.CabStartupApi;
import com.quatefen.cabstartup.CabStartupService;
import com.quatefen.cabstartup.dagger.CabStartupModule;
import com.quatefen.cabstartup.dagger.CabStartupModule_ProvideCabStartup$cabstartup_releaseFactory;
import com.quatefen.cabstartup.dagger.CabStartupModule_ProvideCabStartupApi$cabstartup_releaseFactory;
import com.quatefen.cabstartup.dagger.CabStartupModule_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory;
import com.quatefen.cabstartup.dagger.MoshiForCabStartupApi;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideDatabase$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideDreiTvCustomHeaderInterceptor$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideEpgCache$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideEpgDownloader$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideEpgListClient$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideEpgOfflineStorage$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideMobileTvApiRestClient$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideMobileTvApiService$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideMoshiFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideMyChannelInfoManager$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideOkHttpClient$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideRealMobileTvApiService$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideRealm$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideRealmConfiguration$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideRealmEpgOfflineStorage$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideRequestFactory$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideRetrofit$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule_ProvideSQliteEpgOfflineStorage$tvapi_releaseFactory;
import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.mobiletvapi.managers.RealMobileTvApiService;
import com.quatefen.mobiletvapi.models.factory.RequestFactory;
import com.quatefen.mobiletvapi.okhttp.DreiTvCustomHeaderInterceptor;
import com.quatefen.mobiletvapi.retrofit.MobileTvApi;
import com.quatefen.okhttp.DeviceIdInterceptor;
import com.quatefen.pushserviceclient.PushServiceApi;
import com.quatefen.pushserviceclient.PushServiceBaseUrl;
import com.quatefen.pushserviceclient.PushServiceClient;
import com.quatefen.pushserviceclient.dagger.MoshiForPushServiceApi;
import com.quatefen.pushserviceclient.dagger.PushServiceClientModule;
import com.quatefen.pushserviceclient.dagger.PushServiceClientModule_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory;
import com.quatefen.pushserviceclient.dagger.PushServiceClientModule_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory;
import com.quatefen.pushserviceclient.dagger.PushServiceClientModule_ProvidePushServiceApi$pushserviceclient_releaseFactory;
import com.quatefen.rxamazoniap.ReactivePurchasingService;
import com.quatefen.rxschedulerprovider.SchedulerProvider;
import com.quatefen.socket.WebSocketBaseUrl;
import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl;
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient;
import com.quatefen.subscriptionserviceclient.dagger.SubscriptionServiceModule;
import com.quatefen.subscriptionserviceclient.dagger.SubscriptionServiceModule_ProvideSubscriptionServiceClient$subscriptionserviceclient_releaseFactory;
import com.quatefen.subscriptionserviceclient.dagger.SubscriptionServiceModule_ProvideSubscriptionServiceMoshi$subscriptionserviceclient_releaseFactory;
import com.quatefen.subscriptionserviceclient.dagger.SubscriptionServiceMoshiWrapper;
import com.quatefen.tracker.DreiTracker;
import com.quatefen.tv.DreiTvApplication;
import com.quatefen.tv.DreiTvApplication_MembersInjector;
import com.quatefen.tv.amazon.AmazonManager;
import com.quatefen.tv.appcore.dagger.CoreAppModule;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideAndroidVersion$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideAppId$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideAppNameForCab$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideAppNameForRequests$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideAppNameForUserAgent$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideAppVersionCode$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideAppVersionName$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideChannelIconPicasso$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideClockFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideConnectionStatusObservableFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideCurrentAppTimeZoneIdProviderFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideCurrentNetworkTypeManagerFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideDeviceId$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideDeviceIsRootedSourceFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideDeviceIsRootedStorageFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideDeviceName$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideDrmTodayEnvironmentFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideLicenseLoaderFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideOperatingSystem$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideProductId$tv_app_core_releaseFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideReactivePurchasingServiceFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideRxGoogleBillingManagerFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideSchedulerProviderFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideStreamingReportManagerFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideSubscriptionServiceBaseUrlFactory;
import com.quatefen.tv.appcore.dagger.CoreAppModule_ProvideWebSocketEventSenderFactory;
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager;
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager_Factory;
import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage;
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager;
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager_Factory;
import com.quatefen.tv.appcore.socket.SocketLifecycleListener;
import com.quatefen.tv.appcore.socket.SocketLifecycleListener_Factory;
import com.quatefen.tv.appcore.timeformatter.CurrentAppTimeZoneIdProvider;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter_Factory;
import com.quatefen.tv.appcore.work.EpgPreloadWorker;
import com.quatefen.tv.appcore.work.EpgPreloadWorker_MembersInjector;
import com.quatefen.tv.broadpeakclient.BroadpeakClient;
import com.quatefen.tv.broadpeakclient.dagger.BroadpeakClientModule;
import com.quatefen.tv.broadpeakclient.dagger.BroadpeakClientModule_ProvideBroadpeakClient$broadpeakclient_releaseFactory;
import com.quatefen.tv.core.model.AppId;
import com.quatefen.tv.core.model.DeviceId;
import com.quatefen.tv.core.model.DeviceName;
import com.quatefen.tv.core.model.DreiTvDeviceType;
import com.quatefen.tv.core.model.OperatingSystem;
import com.quatefen.tv.core.model.ProductId;
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager;
import com.quatefen.tv.dagger.UserModule;
import com.quatefen.tv.dagger.UserModule_ProvideAccessControlClientNameFactory;
import com.quatefen.tv.dagger.UserModule_ProvideAccessControlUserStatusProviderFactory;
import com.quatefen.tv.dagger.UserModule_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.dagger.UserModule_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.dagger.UserModule_ProvideDreiTvUserStatusManagerFactory;
import com.quatefen.tv.dagger.UserModule_ProvideExternalUserStatusProviderFactory;
import com.quatefen.tv.dagger.UserModule_ProvideFirebasePushTokenLocalStorageFactory;
import com.quatefen.tv.dagger.UserModule_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.dagger.UserModule_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.dagger.UserModule_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.dagger.UserModule_ProvidePushRegistrationStatusProviderFactory;
import com.quatefen.tv.epgdetailloader.EpgDetailLoader;
import com.quatefen.tv.epgdetailloader.dagger.EpgDetailLoaderModule;
import com.quatefen.tv.epgdetailloader.dagger.EpgDetailLoaderModule_ProvideEpgDetailClient$epgdetailloader_releaseFactory;
import com.quatefen.tv.epgdetailloader.dagger.EpgDetailLoaderModule_ProvideEpgDetailLoader$epgdetailloader_releaseFactory;
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Client;
import com.quatefen.tv.epglistdownloader.EpgDownloader;
import com.quatefen.tv.epglistv3client.EpgListClient;
import com.quatefen.tv.firebase.DreiTvFirebaseMessagingService;
import com.quatefen.tv.firebase.DreiTvFirebaseMessagingService_MembersInjector;
import com.quatefen.tv.google.GoogleManager;
import com.quatefen.tv.google.GooglePlayServiceAvailability;
import com.quatefen.tv.google.RxGoogleBillingManager;
import com.quatefen.tv.injection.module.AppModule;
import com.quatefen.tv.injection.module.AppModule_ProvideAfterPurchaseActionFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideApplicationContext$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideCastContextFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideDeviceType$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideDreiTrackerFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideDreiTvDeviceTypeFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideEpgOfflineStorageTypeFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideGooglePlayServiceAvailabilityFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideMySubscriptionActivityConfigFactory;
import com.quatefen.tv.injection.module.AppModule_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.AppModule_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideRefWatcher$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideRefreshTokenFailedActionFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideStreamReportFactoryFactory;
import com.quatefen.tv.injection.module.AppModule_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory;
import com.quatefen.tv.model.EpgCache;
import com.quatefen.tv.model.EpgOfflineStorage;
import com.quatefen.tv.model.EpgOfflineStorageType;
import com.quatefen.tv.model.MyChannelInfoManager;
import com.quatefen.tv.mysubscription.AfterPurchaseAction;
import com.quatefen.tv.mysubscription.MySubscriptionActivity;
import com.quatefen.tv.mysubscription.MySubscriptionActivityConfig;
import com.quatefen.tv.mysubscription.MySubscriptionActivity_MembersInjector;
import com.quatefen.tv.notificationserviceclient.NotificationServiceModule;
import com.quatefen.tv.notificationserviceclient.NotificationServiceModule_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory;
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client;
import com.quatefen.tv.oewa.OewaTracker;
import com.quatefen.tv.oewa.OewaTracker_Factory;
import com.quatefen.tv.persistence.realm.RealmEpgOfflineStorage;
import com.quatefen.tv.persistence.room.Database;
import com.quatefen.tv.persistence.room.RoomEpgOfflineStorage;
import com.quatefen.tv.persistence.room.RoomEpgOfflineStorage_Factory;
import com.quatefen.tv.persistence.sqlite.SQliteEpgOfflineStorage;
import com.quatefen.tv.player.AudioFocusManager;
import com.quatefen.tv.player.AudioFocusManager_Factory;
import com.quatefen.tv.player.DreiTvPlayer;
import com.quatefen.tv.player.DreiTvPlayer_Factory;
import com.quatefen.tv.player.drm.DrmTodayEnvironment;
import com.quatefen.tv.player.socket.WebSocketEventSender;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager_Factory;
import com.quatefen.tv.receiver.ConnectionStatus;
import com.quatefen.tv.report.StreamingReportManager;
import com.quatefen.tv.rxtime.Clock;
import com.quatefen.tv.searchserviceclient.SearchServiceClient;
import com.quatefen.tv.searchserviceclient.dagger.SearchServiceModule;
import com.quatefen.tv.searchserviceclient.dagger.SearchServiceModule_ProvideSearchServiceClient$searchserviceclient_releaseFactory;
import com.quatefen.tv.seriesdetailclient.dagger.SeriesDetailModule;
import com.quatefen.tv.seriesdetailclient.dagger.SeriesDetailModule_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory;
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client;
import com.quatefen.tv.settings.SettingsReactor;
import com.quatefen.tv.settings.SettingsReactor_Factory;
import com.quatefen.tv.streamingurlloader.DeviceIsRootedSource;
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager;
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager_Factory;
import com.quatefen.tv.streamingurlloader.dagger.StreamingModule;
import com.quatefen.tv.streamingurlloader.dagger.StreamingModule_ProvideStreamingUrlLoaderFactory;
import com.quatefen.tv.subscriptionreactor.InAppPurchaseLoader;
import com.quatefen.tv.subscriptionreactor.ResourcesLoader;
import com.quatefen.tv.subscriptionreactor.SubscriptionListClient;
import com.quatefen.tv.subscriptionreactor.SubscriptionListReactor;
import com.quatefen.tv.subscriptionreactor.SubscriptionListReactor_Factory;
import com.quatefen.tv.subscriptionreactor.dagger.SubscriptionListModule;
import com.quatefen.tv.subscriptionreactor.dagger.SubscriptionListModule_ProvideResourcesLoader$subscriptionreactor_releaseFactory;
import com.quatefen.tv.subscriptionreactor.dagger.SubscriptionListModule_ProvideSubscriptionListClient$subscriptionreactor_releaseFactory;
import com.quatefen.tv.tvservice.channels.TvServiceChannelsClient;
import com.quatefen.tv.tvservice.dagger.TvServiceModule;
import com.quatefen.tv.tvservice.dagger.TvServiceModule_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory;
import com.quatefen.tv.ui.DaggerViewModelFactory;
import com.quatefen.tv.ui.search.SearchReactor;
import com.quatefen.tv.ui.search.SearchReactor_Factory;
import com.quatefen.tv.ui.settings.SettingsFragment;
import com.quatefen.tv.ui.settings.SettingsFragment_MembersInjector;
import com.quatefen.tv.ui.welcome.WelcomeFragment;
import com.quatefen.tv.ui.welcome.WelcomeFragmentNew;
import com.quatefen.tv.user.DreiTvUserStatusManager;
import com.quatefen.tv.user.ExternalUserStatusProvider;
import com.quatefen.tv.user.ExternalUserStorage;
import com.quatefen.tv.user.ExternalUserStorage_Factory;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager;
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager_Factory;
import com.quatefen.tv.video.PlayerManager;
import com.quatefen.tv.video.PlayerManager_Factory;
import com.quatefen.tv.video.PlayerService;
import com.quatefen.tv.video.PlayerService_MembersInjector;
import com.quatefen.tv.welcome.BaseWelcomeFragment_MembersInjector;
import com.quatefen.tv.welcome.DreiLoginFragment;
import com.quatefen.tv.welcome.DreiLoginFragment_MembersInjector;
import com.quatefen.tv.welcome.EnableCatchupFragment;
import com.quatefen.tv.welcome.EnableCatchupFragment_MembersInjector;
import com.quatefen.tv.welcome.PurchaseFragment;
import com.quatefen.tv.welcome.PurchaseFragment_MembersInjector;
import com.quatefen.tv.welcome.SelectAccountFragment;
import com.quatefen.tv.welcome.SelectAccountFragment_MembersInjector;
import com.quatefen.tv.welcome.WebFragment;
import com.quatefen.tv.welcome.WebFragment_MembersInjector;
import com.quatefen.tv.welcome.WelcomeStateManager;
import com.quatefen.tv.welcome.WelcomeStateManager_Factory;
import com.google.android.gms.cast.framework.CastContext;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.realm.RealmConfiguration;

import java.util.Map;

import javax.inject.Provider;

import kotlin.Pair;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent on top of the provider fields below. The constructor is private, so
 * instances come only from builder() followed by Builder.build(). Every public method either reads
 * a provider or fills the injectable fields of an object it is given.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each Provider field holds the factory for one binding, usually wrapped in DoubleCheck. Each
   * field is assigned exactly once, in initialize or initialize2, and is then read by the
   * accessors, the inject helpers and the factories created after it.
   */
  private Provider<AudioFocusManager> audioFocusManagerProvider;

  private Provider<DreiTvPlayer> dreiTvPlayerProvider;

  private Provider<BackgroundPlaybackSettingsManager> backgroundPlaybackSettingsManagerProvider;

  /**
   * A single Moshi instance shared by the preference manager, the access-control user storage,
   * Retrofit, the web-socket manager, the streaming report manager and the moshi() accessor.
   */
  private Provider<Moshi> provideMoshiProvider;

  private Provider<RefreshTokenFailedAction> provideRefreshTokenFailedActionProvider;

  private Provider<AfterPurchaseAction> provideAfterPurchaseActionProvider;

  private Provider<AmazonManager> provideAmazonManager$dreitv_prodAndroidReleaseProvider;

  private Provider<AndroidVersion> provideAndroidVersion$tv_app_core_releaseProvider;

  private Provider<AppId> provideAppId$tv_app_core_releaseProvider;

  private Provider<AppNameForCab> provideAppNameForCab$tv_app_core_releaseProvider;

  private Provider<AppNameForUserAgent> provideAppNameForUserAgent$tv_app_core_releaseProvider;

  private Provider<AppVersionCode> provideAppVersionCode$tv_app_core_releaseProvider;

  private Provider<AppVersionName> provideAppVersionName$tv_app_core_releaseProvider;

  private Provider<Context> provideApplicationContext$dreitv_prodAndroidReleaseProvider;

  private Provider<CabBaseUrl> provideCabBaseUrl$dreitv_prodAndroidReleaseProvider;

  private Provider<CabUserAgent> provideCabUserAgent$cabcommon_releaseProvider;

  private Provider<DeviceType> provideDeviceType$dreitv_prodAndroidReleaseProvider;

  private Provider<GooglePlayServiceAvailability> provideGooglePlayServiceAvailabilityProvider;

  private Provider<FirebasePushTokenLocalStorage> provideFirebasePushTokenLocalStorageProvider;

  private Provider<GoogleManager> provideGoogleManager$dreitv_prodAndroidReleaseProvider;

  private Provider<LicenseLoader> provideLicenseLoaderProvider;

  private Provider<MySubscriptionActivityConfig> provideMySubscriptionActivityConfigProvider;

  private Provider<Picasso> provideChannelIconPicasso$tv_app_core_releaseProvider;

  private Provider<PushServiceBaseUrl> providePushServiceBaseUrl$dreitv_prodAndroidReleaseProvider;

  private Provider<RefWatcher> provideRefWatcher$dreitv_prodAndroidReleaseProvider;

  private Provider<StreamingReportManager.StreamReportFactory> provideStreamReportFactoryProvider;

  /**
   * A plain String binding. It is the app name that RequestFactory receives, and it is separate
   * from the CAB and user-agent app-name types.
   */
  private Provider<String> provideAppNameForRequests$tv_app_core_releaseProvider;

  private Provider<WebSocketBaseUrl> provideSocketBaseUrl$dreitv_prodAndroidReleaseProvider;

  /**
   * The TV base URL as a String. Retrofit, the subscription-service base URL and the push-service
   * base URL are all derived from it.
   */
  private Provider<String> provideTvBaseUrl$dreitv_prodAndroidReleaseProvider;

  private Provider<WebSocketEventSender> provideWebSocketEventSenderProvider;

  private Provider<OkHttpClient> provideOkHttpClient$tvapi_releaseProvider;

  private Provider<MyChannelInfoManager> provideMyChannelInfoManager$tvapi_releaseProvider;

  private Provider<SubscriptionServiceBaseUrl> provideSubscriptionServiceBaseUrlProvider;

  private Provider<SubscriptionServiceClient> provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider;

  private Provider<SubscriptionServiceMoshiWrapper> provideSubscriptionServiceMoshi$subscriptionserviceclient_releaseProvider;

  private Provider<Clock> provideClockProvider;

  private Provider<DreiTracker> provideDreiTrackerProvider;

  private Provider<CurrentAppTimeZoneIdProvider> provideCurrentAppTimeZoneIdProvider;

  private Provider<TimeFormatter> timeFormatterProvider;

  /**
   * Wraps one memoized Observable that emits ConnectionStatus paired with NetworkInfo. Because of
   * the caching, every consumer subscribes to the same Observable object.
   */
  private Provider<Observable<Pair<ConnectionStatus, NetworkInfo>>> provideConnectionStatusObservableProvider;

  private Provider<CurrentNetworkTypeManager> provideCurrentNetworkTypeManagerProvider;

  private Provider<StreamingReportManager> provideStreamingReportManagerProvider;

  private Provider<PlayerManager> playerManagerProvider;

  private Provider<RxGoogleBillingManager> provideRxGoogleBillingManagerProvider;

  /**
   * Held as the concrete factory type, without DoubleCheck, so each get builds a new
   * SettingsReactor. getMapOfClassOfAndProviderOfViewModel casts this field to Provider.
   */
  private SettingsReactor_Factory settingsReactorProvider;

  private Provider<ReactivePurchasingService> provideReactivePurchasingServiceProvider;

  private Provider<DreiTvUserStatusManager> provideDreiTvUserStatusManagerProvider;

  private Provider<InAppPurchaseLoader> provideInAppPurchaseLoader$dreitv_prodAndroidReleaseProvider;

  private Provider<ResourcesLoader> provideResourcesLoader$subscriptionreactor_releaseProvider;

  /**
   * Unwrapped like settingsReactorProvider, so each get yields a fresh SubscriptionListReactor.
   */
  private SubscriptionListReactor_Factory subscriptionListReactorProvider;

  private Provider<EpgDetailLoader> provideEpgDetailLoader$epgdetailloader_releaseProvider;

  private Provider<NotificationServiceV1Client> provideNotificationServiceV1Client$notificationserviceclient_releaseProvider;

  private Provider<UserStreamingQualityManager> userStreamingQualityManagerProvider;

  private Provider<DeviceIsRootedStorage> provideDeviceIsRootedStorageProvider;

  private Provider<DeviceIsRootedSource> provideDeviceIsRootedSourceProvider;

  private Provider<StreamingUrlLoader> provideStreamingUrlLoaderProvider;

  private Provider<CabStartupApi> provideCabStartupApi$cabstartup_releaseProvider;

  private Provider<CabStartupService> provideCabStartup$cabstartup_releaseProvider;

  private Provider<DrmTodayEnvironment> provideDrmTodayEnvironmentProvider;

  /**
   * The portal base URL as a String. Its only consumer is the access-control service client.
   */
  private Provider<String> providePortalBaseUrl$dreitv_prodAndroidReleaseProvider;

  private Provider<DeviceId> provideDeviceId$tv_app_core_releaseProvider;

  private Provider<DeviceIdInterceptor> provideDeviceIdInterceptor$tv_app_core_releaseProvider;

  private Provider<AppHeaders> provideAppHeaders$dreitv_prodAndroidReleaseProvider;

  private Provider<AccessControlClientName> provideAccessControlClientNameProvider;

  private Provider<AccessControlServiceClient> provideAccessControlServiceClient$accesscontrol_releaseProvider;

  private Provider<LoginErrorMessageProvider> provideLoginErrorMessageProvider$accesscontrol_releaseProvider;

  private Provider<AccessControlAuthenticator> provideAccessControlAuthenticator$accesscontrol_releaseProvider;

  private Provider<AccessControlUserStorage> provideAccessControlUserStorage$accesscontrol_releaseProvider;

  private Provider<AccessControlManager> accessControlManagerProvider;

  private Provider<AccessControlTokenRefresher> provideAccessControlTokenRefresher$accesscontrol_releaseProvider;

  private Provider<EpgDownloader> provideEpgDownloader$tvapi_releaseProvider;

  private Provider<MobileTvApi> provideMobileTvApiRestClient$tvapi_releaseProvider;

  private Provider<RequestFactory> provideRequestFactory$tvapi_releaseProvider;

  private Provider<RealMobileTvApiService> provideRealMobileTvApiService$tvapi_releaseProvider;

  private Provider<MobileTvApiService> provideMobileTvApiService$tvapi_releaseProvider;

  /**
   * The concrete factory type with no caching wrapper. Unlike every other field in initialize,
   * nothing here memoizes the Realm it yields.
   */
  private MobileTvApiModule_ProvideRealm$tvapi_releaseFactory provideRealm$tvapi_releaseProvider;

  private Provider<Database> provideDatabase$tvapi_releaseProvider;

  private Provider<RoomEpgOfflineStorage> roomEpgOfflineStorageProvider;

  private Provider<RealmEpgOfflineStorage> provideRealmEpgOfflineStorage$tvapi_releaseProvider;

  private Provider<SQliteEpgOfflineStorage> provideSQliteEpgOfflineStorage$tvapi_releaseProvider;

  private Provider<EpgOfflineStorage> provideEpgOfflineStorage$tvapi_releaseProvider;

  private Provider<EpgCache> provideEpgCache$tvapi_releaseProvider;

  private Provider<AccessControlUserStatusProvider> provideAccessControlUserStatusProvider;

  private Provider<ExternalUserStorage> externalUserStorageProvider;

  private Provider<ExternalUserStatusProvider> provideExternalUserStatusProvider;

  private Provider<PushRegistrationStatusProvider> providePushRegistrationStatusProvider;

  private Provider<PushServiceApi> providePushServiceApi$pushserviceclient_releaseProvider;

  private Provider<PushRegistrationManager> providePushRegistrationManager$dreitv_prodAndroidReleaseProvider;

  private Provider<WelcomeStateManager> welcomeStateManagerProvider;

  private Provider<CastContext> provideCastContextProvider;

  private Provider<BroadpeakClient> provideBroadpeakClient$broadpeakclient_releaseProvider;

  private Provider<SeriesDetailV1Client> provideSeriesDetailClient$seriesdetailclient_releaseProvider;

  private Provider<DeepLinkManager> deepLinkManagerProvider;

  private Provider<DreiTvWebSocketManager> dreiTvWebSocketManagerProvider;

  private Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider;

  private Provider<OewaTracker> oewaTrackerProvider;

  private Provider<AccessControlInterceptor> provideAccessControlInterceptor$accesscontrol_releaseProvider;

  private Provider<PushServiceClient> provideCabPushRegistrationService$pushserviceclient_releaseProvider;

  private Provider<DeviceName> provideDeviceName$tv_app_core_releaseProvider;

  private Provider<DreiTvCustomHeaderInterceptor> provideDreiTvCustomHeaderInterceptor$tvapi_releaseProvider;

  private Provider<DreiTvDeviceType> provideDreiTvDeviceTypeProvider;

  private Provider<EpgDetailV5Client> provideEpgDetailClient$epgdetailloader_releaseProvider;

  private Provider<EpgListClient> provideEpgListClient$tvapi_releaseProvider;

  private Provider<EpgOfflineStorageType> provideEpgOfflineStorageTypeProvider;

  /**
   * Despite its name, this field holds the MoshiForCabStartupApi binding from CabStartupModule. It
   * is a different type from the push client's MoshiForPushServiceApi, so the two do not clash.
   */
  private Provider<MoshiForCabStartupApi> provideMoshiForPushServiceApi$cabstartup_releaseProvider;

  private Provider<MoshiForPushServiceApi> provideMoshiForPushServiceApi$pushserviceclient_releaseProvider;

  private Provider<OperatingSystem> provideOperatingSystem$tv_app_core_releaseProvider;

  private Provider<ProductId> provideProductId$tv_app_core_releaseProvider;

  private Provider<RealmConfiguration> provideRealmConfiguration$tvapi_releaseProvider;

  private Provider<Retrofit> provideRetrofit$tvapi_releaseProvider;

  private Provider<SchedulerProvider> provideSchedulerProvider;

  private Provider<SearchServiceClient> provideSearchServiceClient$searchserviceclient_releaseProvider;

  private Provider<SubscriptionListClient> provideSubscriptionListClient$subscriptionreactor_releaseProvider;

  private Provider<TvServiceChannelsClient> provideTvServiceV2ChannelsClient$tvserviceclients_releaseProvider;

  private Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;

  /**
   * Unwrapped, so each get builds a new SearchReactor.
   */
  private SearchReactor_Factory searchReactorProvider;

  /**
   * The plain SharedPreferencesManager, a binding separate from SaferSharedPreferencesManager. Its
   * only reader is the CabDialogFragment injection.
   */
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<SocketLifecycleListener> socketLifecycleListenerProvider;

  /**
   * initialize must run before initialize2. initialize2 passes fields that only initialize sets,
   * such as the Retrofit, user-status-manager, EPG-cache, device-id and network-type providers.
   * Reversing the two calls would hand still-null fields to those factories.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * The only public entry point for creating a component. build() enforces the module rules.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new DaggerViewModelFactory around a freshly built map on every call, and nothing
   * caches the result. The entries still delegate to the same three reactor factories each time.
   */
  private DaggerViewModelFactory getDaggerViewModelFactory() {
    return new DaggerViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Builds a map of three entries, keyed by the reactor class, with room for three. The raw
   * Provider casts are needed because the fields are typed as the concrete factory classes.
   * Because those factories are unscoped, each lookup through the map constructs a new reactor.
   * Keeping one reactor per screen is left to the ViewModelStore that uses this factory.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      getMapOfClassOfAndProviderOfViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(3)
        .put(SettingsReactor.class, (Provider) settingsReactorProvider)
        .put(SearchReactor.class, (Provider) searchReactorProvider)
        .put(SubscriptionListReactor.class, (Provider) subscriptionListReactorProvider)
        .build();
  }

  /**
   * First wiring pass. Statements are in dependency order: every field passed to a create call has
   * already been assigned above it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Has no inputs. The subscription-service client later uses this Moshi wrapper instead of the
    // shared Moshi.
    this.provideSubscriptionServiceMoshi$subscriptionserviceclient_releaseProvider =
        DoubleCheck.provider(
            SubscriptionServiceModule_ProvideSubscriptionServiceMoshi$subscriptionserviceclient_releaseFactory.create());
    // The one binding read from builder.appModule's instance here. Almost every Android-facing
    // binding below takes this Context provider, so it has to be assigned before them.
    this.provideApplicationContext$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContext$dreitv_prodAndroidReleaseFactory.create(
                builder.appModule));
    this.provideAppNameForUserAgent$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideAppNameForUserAgent$tv_app_core_releaseFactory.create());
    this.provideDeviceType$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideDeviceType$dreitv_prodAndroidReleaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // builder.cabUserAgentModule is never null at this point, because build() defaults it. The
    // three providers passed here are assigned just above, and the resulting CabUserAgent is
    // reused by the access-control service client, the shared OkHttpClient, the Broadpeak client
    // and the userAgent() accessor.
    this.provideCabUserAgent$cabcommon_releaseProvider =
        DoubleCheck.provider(
            CabUserAgentModule_ProvideCabUserAgent$cabcommon_releaseFactory.create(
                builder.cabUserAgentModule,
                provideAppNameForUserAgent$tv_app_core_releaseProvider,
                provideDeviceType$dreitv_prodAndroidReleaseProvider,
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // The app id, DreiTv device type, operating system and product id below take no inputs except
    // the device type, which reads the Context. Together they feed the custom header interceptor.
    this.provideAppId$tv_app_core_releaseProvider =
        DoubleCheck.provider(CoreAppModule_ProvideAppId$tv_app_core_releaseFactory.create());
    this.provideDreiTvDeviceTypeProvider =
        DoubleCheck.provider(
            AppModule_ProvideDreiTvDeviceTypeFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideOperatingSystem$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideOperatingSystem$tv_app_core_releaseFactory.create());
    this.provideProductId$tv_app_core_releaseProvider =
        DoubleCheck.provider(CoreAppModule_ProvideProductId$tv_app_core_releaseFactory.create());
    this.provideMoshiProvider =
        DoubleCheck.provider(MobileTvApiModule_ProvideMoshiFactory.create());
    // Combines the Context with the shared Moshi. This one preferences manager then backs the
    // external user storage, the device id, the token refresher, the push token storage, the
    // background playback settings, the streaming report manager and the search reactor.
    this.saferSharedPreferencesManagerProvider =
        DoubleCheck.provider(
            SaferSharedPreferencesManager_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider, provideMoshiProvider));
    // The external-user path is built in two steps: storage on top of the safer preferences, then
    // a status provider on top of that storage.
    this.externalUserStorageProvider =
        DoubleCheck.provider(
            ExternalUserStorage_Factory.create(saferSharedPreferencesManagerProvider));
    this.provideExternalUserStatusProvider =
        DoubleCheck.provider(
            UserModule_ProvideExternalUserStatusProviderFactory.create(externalUserStorageProvider));
    // The access-control path mirrors the external-user path, except that its storage reads the
    // Context and Moshi directly instead of the safer preferences.
    this.provideAccessControlUserStorage$accesscontrol_releaseProvider =
        DoubleCheck.provider(
            AccessControlModule_ProvideAccessControlUserStorage$accesscontrol_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider, provideMoshiProvider));
    this.provideAccessControlUserStatusProvider =
        DoubleCheck.provider(
            UserModule_ProvideAccessControlUserStatusProviderFactory.create(
                provideAccessControlUserStorage$accesscontrol_releaseProvider));
    // Receives both user-status providers alongside the four app and device identity bindings.
    // Both status providers must therefore be wired first. The interceptor is later installed in
    // the shared OkHttpClient.
    this.provideDreiTvCustomHeaderInterceptor$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideDreiTvCustomHeaderInterceptor$tvapi_releaseFactory.create(
                provideAppId$tv_app_core_releaseProvider,
                provideDreiTvDeviceTypeProvider,
                provideOperatingSystem$tv_app_core_releaseProvider,
                provideProductId$tv_app_core_releaseProvider,
                provideExternalUserStatusProvider,
                provideAccessControlUserStatusProvider));
    this.providePortalBaseUrl$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidePortalBaseUrl$dreitv_prodAndroidReleaseFactory.create());
    this.provideAppHeaders$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            UserModule_ProvideAppHeaders$dreitv_prodAndroidReleaseFactory.create());
    this.provideAccessControlClientNameProvider =
        DoubleCheck.provider(
            UserModule_ProvideAccessControlClientNameFactory.create());
    // The device id is read through the safer preferences. One interceptor built on it goes into
    // both the access-control service client and the shared OkHttpClient.
    this.provideDeviceId$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideDeviceId$tv_app_core_releaseFactory.create(
                saferSharedPreferencesManagerProvider));
    this.provideDeviceIdInterceptor$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideDeviceIdInterceptor$tv_app_core_releaseFactory.create(
                provideDeviceId$tv_app_core_releaseProvider));
    // This client does not take the shared OkHttpClient provider. That client depends on the
    // access-control interceptor and authenticator, which depend on AccessControlManager, which
    // depends on this client, so taking the shared client here would close a dependency cycle.
    this.provideAccessControlServiceClient$accesscontrol_releaseProvider =
        DoubleCheck.provider(
            AccessControlModule_ProvideAccessControlServiceClient$accesscontrol_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                providePortalBaseUrl$dreitv_prodAndroidReleaseProvider,
                provideAppHeaders$dreitv_prodAndroidReleaseProvider,
                provideCabUserAgent$cabcommon_releaseProvider,
                provideAccessControlClientNameProvider,
                provideDeviceIdInterceptor$tv_app_core_releaseProvider));
    this.provideLoginErrorMessageProvider$accesscontrol_releaseProvider =
        DoubleCheck.provider(
            AccessControlModule_ProvideLoginErrorMessageProvider$accesscontrol_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideRefreshTokenFailedActionProvider =
        DoubleCheck.provider(
            AppModule_ProvideRefreshTokenFailedActionFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // One AccessControlManager instance is shared by the token refresher, the interceptor, the
    // authenticator, the user status manager and the accessControlManager() accessor. It must come
    // after the service client, the error messages, the user storage and the refresh-failure
    // action.
    this.accessControlManagerProvider =
        DoubleCheck.provider(
            AccessControlManager_Factory.create(
                provideAccessControlServiceClient$accesscontrol_releaseProvider,
                provideLoginErrorMessageProvider$accesscontrol_releaseProvider,
                provideAccessControlUserStorage$accesscontrol_releaseProvider,
                provideRefreshTokenFailedActionProvider));
    // The refresher needs the manager, so it has to follow it. It also reads the safer
    // preferences.
    this.provideAccessControlTokenRefresher$accesscontrol_releaseProvider =
        DoubleCheck.provider(
            AccessControlModule_ProvideAccessControlTokenRefresher$accesscontrol_releaseFactory.create(
                accessControlManagerProvider, saferSharedPreferencesManagerProvider));
    // The interceptor and the authenticator below receive the same manager and the same refresher
    // instance, so both work against one token state.
    this.provideAccessControlInterceptor$accesscontrol_releaseProvider =
        DoubleCheck.provider(
            AccessControlModule_ProvideAccessControlInterceptor$accesscontrol_releaseFactory.create(
                accessControlManagerProvider,
                provideAccessControlTokenRefresher$accesscontrol_releaseProvider));
    this.provideAccessControlAuthenticator$accesscontrol_releaseProvider =
        DoubleCheck.provider(
            AccessControlModule_ProvideAccessControlAuthenticator$accesscontrol_releaseFactory.create(
                accessControlManagerProvider,
                provideAccessControlTokenRefresher$accesscontrol_releaseProvider));
    // The central HTTP client. It combines the user agent, the custom header interceptor, the
    // access-control interceptor and authenticator, and the device-id interceptor. It is shared by
    // the subscription client, Retrofit, the push API, the web-socket manager, the CAB startup
    // API, CabDialogFragment and okHttpClient().
    this.provideOkHttpClient$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideOkHttpClient$tvapi_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideCabUserAgent$cabcommon_releaseProvider,
                provideDreiTvCustomHeaderInterceptor$tvapi_releaseProvider,
                provideAccessControlInterceptor$accesscontrol_releaseProvider,
                provideAccessControlAuthenticator$accesscontrol_releaseProvider,
                provideDeviceIdInterceptor$tv_app_core_releaseProvider));
    this.provideTvBaseUrl$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideTvBaseUrl$dreitv_prodAndroidReleaseFactory.create());
    // Derived from the Context and the TV base URL, so it must follow both.
    this.provideSubscriptionServiceBaseUrlProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideSubscriptionServiceBaseUrlFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideTvBaseUrl$dreitv_prodAndroidReleaseProvider));
    // Uses its own Moshi wrapper but the shared OkHttpClient, so its requests pass through the
    // same interceptors as the rest of the app.
    this.provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider =
        DoubleCheck.provider(
            SubscriptionServiceModule_ProvideSubscriptionServiceClient$subscriptionserviceclient_releaseFactory.create(
                provideSubscriptionServiceMoshi$subscriptionserviceclient_releaseProvider,
                provideOkHttpClient$tvapi_releaseProvider, provideSubscriptionServiceBaseUrlProvider));
    this.provideAmazonManager$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            UserModule_ProvideAmazonManager$dreitv_prodAndroidReleaseFactory.create());
    // Built from the TV base URL, the shared OkHttpClient and the shared Moshi. Eight service
    // clients and the web-socket manager take this same Retrofit.
    this.provideRetrofit$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideRetrofit$tvapi_releaseFactory.create(
                provideTvBaseUrl$dreitv_prodAndroidReleaseProvider,
                provideOkHttpClient$tvapi_releaseProvider,
                provideMoshiProvider));
    this.provideEpgListClient$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideEpgListClient$tvapi_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
    // The storage type comes from an AppModule factory that needs no module instance.
    this.provideEpgOfflineStorageTypeProvider =
        DoubleCheck.provider(AppModule_ProvideEpgOfflineStorageTypeFactory.create());
    // The SQLite, Realm and Room storages are each built independently and then handed together to
    // the EpgOfflineStorage binding.
    this.provideSQliteEpgOfflineStorage$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideSQliteEpgOfflineStorage$tvapi_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideRealmConfiguration$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideRealmConfiguration$tvapi_releaseFactory.create());
    // Has no DoubleCheck wrapper, unlike its neighbours. Its only user in this component is the
    // memoized Realm storage directly below.
    this.provideRealm$tvapi_releaseProvider =
        MobileTvApiModule_ProvideRealm$tvapi_releaseFactory.create(
            provideRealmConfiguration$tvapi_releaseProvider);
    this.provideRealmEpgOfflineStorage$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideRealmEpgOfflineStorage$tvapi_releaseFactory.create(
                provideRealm$tvapi_releaseProvider));
    this.provideDatabase$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideDatabase$tvapi_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.roomEpgOfflineStorageProvider =
        DoubleCheck.provider(RoomEpgOfflineStorage_Factory.create(provideDatabase$tvapi_releaseProvider));
    // Receives the storage type along with all three candidate storage providers. The downloader
    // and the cache both read the single EpgOfflineStorage this binding returns.
    this.provideEpgOfflineStorage$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideEpgOfflineStorage$tvapi_releaseFactory.create(
                provideEpgOfflineStorageTypeProvider,
                provideSQliteEpgOfflineStorage$tvapi_releaseProvider,
                provideRealmEpgOfflineStorage$tvapi_releaseProvider,
                roomEpgOfflineStorageProvider));
    // The scheduler provider takes no inputs. It is shared by the EPG downloader and cache, the
    // push client, the channel info manager and MySubscriptionActivity.
    this.provideSchedulerProvider =
        DoubleCheck.provider(CoreAppModule_ProvideSchedulerProviderFactory.create());
    // The downloader combines the list client, the offline storage and the scheduler. The cache
    // built next adds the downloader to the same storage and scheduler, so both see the same
    // persisted EPG data.
    this.provideEpgDownloader$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideEpgDownloader$tvapi_releaseFactory.create(
                provideEpgListClient$tvapi_releaseProvider,
                provideEpgOfflineStorage$tvapi_releaseProvider,
                provideSchedulerProvider));
    // The EpgCache instance created here feeds the user status manager, the after-purchase action,
    // the search reactor, the EPG detail loader and the epgCache() accessor.
    this.provideEpgCache$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideEpgCache$tvapi_releaseFactory.create(
                provideEpgDownloader$tvapi_releaseProvider,
                provideEpgOfflineStorage$tvapi_releaseProvider,
                provideSchedulerProvider));
    // Push setup runs in this order: token storage from the safer preferences, a status provider
    // from Play Services availability plus that storage, then the API, the client and finally the
    // registration manager.
    this.provideFirebasePushTokenLocalStorageProvider =
        DoubleCheck.provider(
            UserModule_ProvideFirebasePushTokenLocalStorageFactory.create(
                saferSharedPreferencesManagerProvider));
    this.provideGooglePlayServiceAvailabilityProvider =
        DoubleCheck.provider(
            AppModule_ProvideGooglePlayServiceAvailabilityFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.providePushRegistrationStatusProvider =
        DoubleCheck.provider(
            UserModule_ProvidePushRegistrationStatusProviderFactory.create(
                provideGooglePlayServiceAvailabilityProvider, provideFirebasePushTokenLocalStorageProvider));
    // The push base URL is derived from the TV base URL, not configured on its own.
    this.providePushServiceBaseUrl$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidePushServiceBaseUrl$dreitv_prodAndroidReleaseFactory.create(
                provideTvBaseUrl$dreitv_prodAndroidReleaseProvider));
    this.provideMoshiForPushServiceApi$pushserviceclient_releaseProvider =
        DoubleCheck.provider(
            PushServiceClientModule_ProvideMoshiForPushServiceApi$pushserviceclient_releaseFactory.create());
    // Shares the central OkHttpClient but parses with its own MoshiForPushServiceApi.
    this.providePushServiceApi$pushserviceclient_releaseProvider =
        DoubleCheck.provider(
            PushServiceClientModule_ProvidePushServiceApi$pushserviceclient_releaseFactory.create(
                provideOkHttpClient$tvapi_releaseProvider,
                providePushServiceBaseUrl$dreitv_prodAndroidReleaseProvider,
                provideMoshiForPushServiceApi$pushserviceclient_releaseProvider));
    this.provideAppNameForCab$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideAppNameForCab$tv_app_core_releaseFactory.create());
    this.provideAppVersionName$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideAppVersionName$tv_app_core_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideAppVersionCode$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideAppVersionCode$tv_app_core_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideAndroidVersion$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideAndroidVersion$tv_app_core_releaseFactory.create());
    // Combines the push API with the CAB app name, the version name, the version code, the Android
    // version and the scheduler. The pushServiceClient() accessor also returns this instance.
    this.provideCabPushRegistrationService$pushserviceclient_releaseProvider =
        DoubleCheck.provider(
            PushServiceClientModule_ProvideCabPushRegistrationService$pushserviceclient_releaseFactory.create(
                providePushServiceApi$pushserviceclient_releaseProvider,
                provideAppNameForCab$tv_app_core_releaseProvider,
                provideAppVersionName$tv_app_core_releaseProvider,
                provideAppVersionCode$tv_app_core_releaseProvider,
                provideAndroidVersion$tv_app_core_releaseProvider,
                provideSchedulerProvider));
    // This manager is used by the user status manager, by the Firebase messaging service injection
    // and by its own accessor.
    this.providePushRegistrationManager$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            UserModule_ProvidePushRegistrationManager$dreitv_prodAndroidReleaseFactory.create(
                provideFirebasePushTokenLocalStorageProvider,
                providePushRegistrationStatusProvider,
                provideCabPushRegistrationService$pushserviceclient_releaseProvider));
    // The join point of the external user storage, the subscription client, the access-control
    // manager, the EPG cache and the push registration manager, so all five must be assigned
    // above. The Google manager, web-socket manager, welcome state manager, settings reactor and
    // several fragments then depend on this instance.
    this.provideDreiTvUserStatusManagerProvider =
        DoubleCheck.provider(
            UserModule_ProvideDreiTvUserStatusManagerFactory.create(
                externalUserStorageProvider,
                provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider,
                accessControlManagerProvider,
                provideEpgCache$tvapi_releaseProvider,
                providePushRegistrationManager$dreitv_prodAndroidReleaseProvider));
    this.provideRxGoogleBillingManagerProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideRxGoogleBillingManagerFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Needs the user status manager and the Rx billing manager, which is why both are wired before
    // it.
    this.provideGoogleManager$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            UserModule_ProvideGoogleManager$dreitv_prodAndroidReleaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider,
                provideDreiTvUserStatusManagerProvider,
                provideRxGoogleBillingManagerProvider));
    // The tracker is built from the Context alone. Most of the fragments injected below receive
    // this same instance.
    this.provideDreiTrackerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDreiTrackerFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideMobileTvApiRestClient$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideMobileTvApiRestClient$tvapi_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
    this.provideAppNameForRequests$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideAppNameForRequests$tv_app_core_releaseFactory.create());
    // RequestFactory combines the app name for requests, the device type and the version name.
    // RealMobileTvApiService pairs it with the Retrofit-backed rest client.
    this.provideRequestFactory$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideRequestFactory$tvapi_releaseFactory.create(
                provideAppNameForRequests$tv_app_core_releaseProvider,
                provideDeviceType$dreitv_prodAndroidReleaseProvider,
                provideAppVersionName$tv_app_core_releaseProvider));
    this.provideRealMobileTvApiService$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideRealMobileTvApiService$tvapi_releaseFactory.create(
                provideMobileTvApiRestClient$tvapi_releaseProvider, provideRequestFactory$tvapi_releaseProvider));
    // The public MobileTvApiService binding is derived from the RealMobileTvApiService binding.
    // Consumers always receive the MobileTvApiService type.
    this.provideMobileTvApiService$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideMobileTvApiService$tvapi_releaseFactory.create(
                provideRealMobileTvApiService$tvapi_releaseProvider));
    this.provideMySubscriptionActivityConfigProvider =
        DoubleCheck.provider(
            AppModule_ProvideMySubscriptionActivityConfigFactory.create());
    // The after-purchase action depends on the EPG cache, so it must follow the cache.
    this.provideAfterPurchaseActionProvider =
        DoubleCheck.provider(
            AppModule_ProvideAfterPurchaseActionFactory.create(provideEpgCache$tvapi_releaseProvider));
    this.sharedPreferencesManagerProvider =
        DoubleCheck.provider(
            SharedPreferencesManager_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideSocketBaseUrl$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideSocketBaseUrl$dreitv_prodAndroidReleaseFactory.create());
    this.provideDeviceName$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideDeviceName$tv_app_core_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.deepLinkManagerProvider = DoubleCheck.provider(DeepLinkManager_Factory.create());
    // Takes eleven inputs: the socket base URL, the OkHttpClient, Moshi, Retrofit, the user status
    // manager, the device type, device id, device name, operating system, version name and the
    // deep-link manager. Each of these must be assigned above it.
    this.dreiTvWebSocketManagerProvider =
        DoubleCheck.provider(
            DreiTvWebSocketManager_Factory.create(
                provideSocketBaseUrl$dreitv_prodAndroidReleaseProvider,
                provideOkHttpClient$tvapi_releaseProvider,
                provideMoshiProvider,
                provideRetrofit$tvapi_releaseProvider,
                provideDreiTvUserStatusManagerProvider,
                provideDeviceType$dreitv_prodAndroidReleaseProvider,
                provideDeviceId$tv_app_core_releaseProvider,
                provideDeviceName$tv_app_core_releaseProvider,
                provideOperatingSystem$tv_app_core_releaseProvider,
                provideAppVersionName$tv_app_core_releaseProvider,
                deepLinkManagerProvider));
    // Wraps the web-socket manager. DreiTvApplication receives this listener by injection.
    this.socketLifecycleListenerProvider =
        DoubleCheck.provider(SocketLifecycleListener_Factory.create(dreiTvWebSocketManagerProvider));
    this.provideLicenseLoaderProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideLicenseLoaderFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Has no inputs. The application receives it, and initialize2 builds DeviceIsRootedSource on
    // top of it.
    this.provideDeviceIsRootedStorageProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideDeviceIsRootedStorageFactory.create());
    // Draws on the Context, the subscription client, the API service, both store managers and the
    // user status manager. Both welcome fragments share this one instance.
    this.welcomeStateManagerProvider =
        DoubleCheck.provider(
            WelcomeStateManager_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider,
                provideMobileTvApiService$tvapi_releaseProvider,
                provideAmazonManager$dreitv_prodAndroidReleaseProvider,
                provideGoogleManager$dreitv_prodAndroidReleaseProvider,
                provideDreiTvUserStatusManagerProvider));
    // Derived from the web-socket manager, so the player, which takes this sender, depends on the
    // socket manager only indirectly.
    this.provideWebSocketEventSenderProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideWebSocketEventSenderFactory.create(dreiTvWebSocketManagerProvider));
    this.provideDrmTodayEnvironmentProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideDrmTodayEnvironmentFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // The player combines the Context, the event sender and the DRM environment, and it is
    // memoized. PlayerManager and the dreiTvPlayer() accessor therefore share one player.
    this.dreiTvPlayerProvider =
        DoubleCheck.provider(
            DreiTvPlayer_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideWebSocketEventSenderProvider,
                provideDrmTodayEnvironmentProvider));
    this.backgroundPlaybackSettingsManagerProvider =
        DoubleCheck.provider(
            BackgroundPlaybackSettingsManager_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                saferSharedPreferencesManagerProvider));
    this.provideCurrentAppTimeZoneIdProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideCurrentAppTimeZoneIdProviderFactory.create());
    this.timeFormatterProvider =
        DoubleCheck.provider(
            TimeFormatter_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideCurrentAppTimeZoneIdProvider));
    this.audioFocusManagerProvider =
        DoubleCheck.provider(
            AudioFocusManager_Factory.create(provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Memoized, so the network type manager below and any other holder share the same connection
    // Observable.
    this.provideConnectionStatusObservableProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideConnectionStatusObservableFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // The network type manager is read by PlayerManager, by UserStreamingQualityManager in
    // initialize2 and by its accessor.
    this.provideCurrentNetworkTypeManagerProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideCurrentNetworkTypeManagerFactory.create(
                provideConnectionStatusObservableProvider));
    this.provideStreamReportFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideStreamReportFactoryFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Combines the safer preferences, the API service, Moshi and the stream report factory built
    // just above.
    this.provideStreamingReportManagerProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideStreamingReportManagerFactory.create(
                saferSharedPreferencesManagerProvider,
                provideMobileTvApiService$tvapi_releaseProvider,
                provideMoshiProvider,
                provideStreamReportFactoryProvider));
    // Takes seven inputs, from the Context to the streaming report manager. PlayerService is
    // injected with this instance.
    this.playerManagerProvider =
        DoubleCheck.provider(
            PlayerManager_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                dreiTvPlayerProvider,
                backgroundPlaybackSettingsManagerProvider,
                timeFormatterProvider,
                audioFocusManagerProvider,
                provideCurrentNetworkTypeManagerProvider,
                provideStreamingReportManagerProvider));
    // The second and last binding here that uses the builder.appModule instance rather than a
    // static factory.
    this.provideRefWatcher$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideRefWatcher$dreitv_prodAndroidReleaseFactory.create(builder.appModule));
    this.provideReactivePurchasingServiceProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideReactivePurchasingServiceFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideTvServiceV2ChannelsClient$tvserviceclients_releaseProvider =
        DoubleCheck.provider(
            TvServiceModule_ProvideTvServiceV2ChannelsClient$tvserviceclients_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
    // Built on the TV service channels client and the scheduler. The streaming URL loader and the
    // myChannelInfoManager() accessor use it.
    this.provideMyChannelInfoManager$tvapi_releaseProvider =
        DoubleCheck.provider(
            MobileTvApiModule_ProvideMyChannelInfoManager$tvapi_releaseFactory.create(
                provideTvServiceV2ChannelsClient$tvserviceclients_releaseProvider,
                provideSchedulerProvider));
    this.provideClockProvider = DoubleCheck.provider(CoreAppModule_ProvideClockFactory.create());
    // Unlike the portal, socket and TV base URLs, the CAB base URL reads the Context.
    this.provideCabBaseUrl$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideCabBaseUrl$dreitv_prodAndroidReleaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Its only consumer is the CAB startup API.
    this.networkAvailabilityManagerProvider =
        DoubleCheck.provider(
            NetworkAvailabilityManager_Factory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideMoshiForPushServiceApi$cabstartup_releaseProvider =
        DoubleCheck.provider(
            CabStartupModule_ProvideMoshiForPushServiceApi$cabstartup_releaseFactory.create());
    // The CAB startup API joins the shared OkHttpClient, the CAB base URL, network availability
    // and the MoshiForCabStartupApi binding.
    this.provideCabStartupApi$cabstartup_releaseProvider =
        DoubleCheck.provider(
            CabStartupModule_ProvideCabStartupApi$cabstartup_releaseFactory.create(
                provideOkHttpClient$tvapi_releaseProvider,
                provideCabBaseUrl$dreitv_prodAndroidReleaseProvider,
                networkAvailabilityManagerProvider,
                provideMoshiForPushServiceApi$cabstartup_releaseProvider));
    // The startup service wraps that API along with the Android version, the CAB app name and the
    // version name.
    this.provideCabStartup$cabstartup_releaseProvider =
        DoubleCheck.provider(
            CabStartupModule_ProvideCabStartup$cabstartup_releaseFactory.create(
                provideCabStartupApi$cabstartup_releaseProvider,
                provideAndroidVersion$tv_app_core_releaseProvider,
                provideAppNameForCab$tv_app_core_releaseProvider,
                provideAppVersionName$tv_app_core_releaseProvider));
  }

  /**
   * Second wiring pass. It relies on fields that initialize has already set, so it must run after
   * it.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    this.provideChannelIconPicasso$tv_app_core_releaseProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideChannelIconPicasso$tv_app_core_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    this.provideCastContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideCastContextFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Left unwrapped on purpose for the view-model map. Its three inputs, the user status manager,
    // the device id and the API service, all come from initialize.
    this.settingsReactorProvider =
        SettingsReactor_Factory.create(
            provideDreiTvUserStatusManagerProvider,
            provideDeviceId$tv_app_core_releaseProvider,
            provideMobileTvApiService$tvapi_releaseProvider);
    this.provideSearchServiceClient$searchserviceclient_releaseProvider =
        DoubleCheck.provider(
            SearchServiceModule_ProvideSearchServiceClient$searchserviceclient_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
    // Also unwrapped. It combines the search client built just above with the safer preferences
    // and the EPG cache.
    this.searchReactorProvider =
        SearchReactor_Factory.create(
            provideSearchServiceClient$searchserviceclient_releaseProvider,
            saferSharedPreferencesManagerProvider,
            provideEpgCache$tvapi_releaseProvider);
    this.provideSubscriptionListClient$subscriptionreactor_releaseProvider =
        DoubleCheck.provider(
            SubscriptionListModule_ProvideSubscriptionListClient$subscriptionreactor_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
    // The in-app purchase loader is built on the same Rx billing manager instance that
    // GoogleManager uses.
    this.provideInAppPurchaseLoader$dreitv_prodAndroidReleaseProvider =
        DoubleCheck.provider(
            UserModule_ProvideInAppPurchaseLoader$dreitv_prodAndroidReleaseFactory.create(
                provideRxGoogleBillingManagerProvider));
    this.provideResourcesLoader$subscriptionreactor_releaseProvider =
        DoubleCheck.provider(
            SubscriptionListModule_ProvideResourcesLoader$subscriptionreactor_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Unwrapped, like the other reactors. Its three inputs are all assigned in the lines directly
    // above.
    this.subscriptionListReactorProvider =
        SubscriptionListReactor_Factory.create(
            provideSubscriptionListClient$subscriptionreactor_releaseProvider,
            provideInAppPurchaseLoader$dreitv_prodAndroidReleaseProvider,
            provideResourcesLoader$subscriptionreactor_releaseProvider);
    this.provideEpgDetailClient$epgdetailloader_releaseProvider =
        DoubleCheck.provider(
            EpgDetailLoaderModule_ProvideEpgDetailClient$epgdetailloader_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
    // The detail loader combines the shared EPG cache with the detail client built just above.
    this.provideEpgDetailLoader$epgdetailloader_releaseProvider =
        DoubleCheck.provider(
            EpgDetailLoaderModule_ProvideEpgDetailLoader$epgdetailloader_releaseFactory.create(
                provideEpgCache$tvapi_releaseProvider, provideEpgDetailClient$epgdetailloader_releaseProvider));
    this.provideNotificationServiceV1Client$notificationserviceclient_releaseProvider =
        DoubleCheck.provider(
            NotificationServiceModule_ProvideNotificationServiceV1Client$notificationserviceclient_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
    // Reads the network type manager, the Context and the device type. The
    // preferredQualityManager() accessor and the streaming URL loader share this instance.
    this.userStreamingQualityManagerProvider =
        DoubleCheck.provider(
            UserStreamingQualityManager_Factory.create(
                provideCurrentNetworkTypeManagerProvider,
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideDeviceType$dreitv_prodAndroidReleaseProvider));
    // Builds on the rooted-device storage from initialize, which is also injected into the
    // application, so both read the same storage.
    this.provideDeviceIsRootedSourceProvider =
        DoubleCheck.provider(
            CoreAppModule_ProvideDeviceIsRootedSourceFactory.create(provideDeviceIsRootedStorageProvider));
    // Combines the API service, the quality manager, the channel info manager and the
    // rooted-device source. All four must be assigned before this line.
    this.provideStreamingUrlLoaderProvider =
        DoubleCheck.provider(
            StreamingModule_ProvideStreamingUrlLoaderFactory.create(
                provideMobileTvApiService$tvapi_releaseProvider,
                userStreamingQualityManagerProvider,
                provideMyChannelInfoManager$tvapi_releaseProvider,
                provideDeviceIsRootedSourceProvider));
    this.oewaTrackerProvider =
        DoubleCheck.provider(
            OewaTracker_Factory.create(provideApplicationContext$dreitv_prodAndroidReleaseProvider));
    // Reuses the CabUserAgent binding rather than the shared OkHttpClient.
    this.provideBroadpeakClient$broadpeakclient_releaseProvider =
        DoubleCheck.provider(
            BroadpeakClientModule_ProvideBroadpeakClient$broadpeakclient_releaseFactory.create(
                provideApplicationContext$dreitv_prodAndroidReleaseProvider,
                provideCabUserAgent$cabcommon_releaseProvider));
    this.provideSeriesDetailClient$seriesdetailclient_releaseProvider =
        DoubleCheck.provider(
            SeriesDetailModule_ProvideSeriesDetailClient$seriesdetailclient_releaseFactory.create(
                provideRetrofit$tvapi_releaseProvider));
  }

  /**
   * Every accessor except viewModelProviderFactory just calls get on a DoubleCheck-wrapped
   * provider. Repeated calls therefore return one shared instance, which is created on the first
   * call if nothing else built it earlier.
   */
  @Override
  public Picasso iconPicasso() {
    return provideChannelIconPicasso$tv_app_core_releaseProvider.get();
  }

  @Override
  public DreiTvUserStatusManager dreiTvUserStatusManager() {
    return provideDreiTvUserStatusManagerProvider.get();
  }

  @Override
  public GoogleManager googleManager() {
    return provideGoogleManager$dreitv_prodAndroidReleaseProvider.get();
  }

  @Override
  public DreiTracker dreiTracker() {
    return provideDreiTrackerProvider.get();
  }

  @Override
  public PushRegistrationManager pushRegistrationManager() {
    return providePushRegistrationManager$dreitv_prodAndroidReleaseProvider.get();
  }

  /**
   * Returns the Context that AppModule supplied, which is the same object every Context-based
   * binding here received.
   */
  @Override
  public Context context() {
    return provideApplicationContext$dreitv_prodAndroidReleaseProvider.get();
  }

  @Override
  public DreiTvWebSocketManager dreiTvWebSocketManager() {
    return dreiTvWebSocketManagerProvider.get();
  }

  @Override
  public MobileTvApiService mobileTvApiService() {
    return provideMobileTvApiService$tvapi_releaseProvider.get();
  }

  @Override
  public RxGoogleBillingManager rxGoogleBillingManager() {
    return provideRxGoogleBillingManagerProvider.get();
  }

  @Override
  public InAppPurchaseLoader inAppPurchaseLoader() {
    return provideInAppPurchaseLoader$dreitv_prodAndroidReleaseProvider.get();
  }

  @Override
  public PlayerManager playerManager() {
    return playerManagerProvider.get();
  }

  @Override
  public WelcomeStateManager welcomeStateManager() {
    return welcomeStateManagerProvider.get();
  }

  /**
   * Unlike the other accessors, this returns a new factory object on every call.
   */
  @Override
  public ViewModelProvider.Factory viewModelProviderFactory() {
    return getDaggerViewModelFactory();
  }

  @Override
  public RefWatcher refWatcher() {
    return provideRefWatcher$dreitv_prodAndroidReleaseProvider.get();
  }

  @Override
  public DeepLinkManager deepLinkManager() {
    return deepLinkManagerProvider.get();
  }

  @Override
  public AmazonManager amazonManager() {
    return provideAmazonManager$dreitv_prodAndroidReleaseProvider.get();
  }

  @Override
  public MyChannelInfoManager myChannelInfoManager() {
    return provideMyChannelInfoManager$tvapi_releaseProvider.get();
  }

  @Override
  public ReactivePurchasingService reactivePurchasingService() {
    return provideReactivePurchasingServiceProvider.get();
  }

  @Override
  public SubscriptionServiceClient subscriptionServiceClient() {
    return provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider.get();
  }

  @Override
  public StreamingReportManager streamingReportManager() {
    return provideStreamingReportManagerProvider.get();
  }

  /**
   * Each void inject method delegates to a private helper and drops the instance that the helper
   * returns.
   */
  @Override
  public void inject(DreiTvFirebaseMessagingService dreiTvFirebaseMessagingService) {
    injectDreiTvFirebaseMessagingService(dreiTvFirebaseMessagingService);
  }

  @Override
  public BackgroundPlaybackSettingsManager backgroundPlaybackSettingsManager() {
    return backgroundPlaybackSettingsManagerProvider.get();
  }

  /**
   * The accessor name differs from the type: it returns the memoized UserStreamingQualityManager.
   */
  @Override
  public UserStreamingQualityManager preferredQualityManager() {
    return userStreamingQualityManagerProvider.get();
  }

  @Override
  public EpgCache epgCache() {
    return provideEpgCache$tvapi_releaseProvider.get();
  }

  @Override
  public EpgDetailLoader epgDetailLoader() {
    return provideEpgDetailLoader$epgdetailloader_releaseProvider.get();
  }

  @Override
  public void inject(PurchaseFragment purchaseFragment) {
    injectPurchaseFragment(purchaseFragment);
  }

  @Override
  public Moshi moshi() {
    return provideMoshiProvider.get();
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(WelcomeFragment welcomeFragment) {
    injectWelcomeFragment(welcomeFragment);
  }

  /**
   * Returns the binding created by the CabPushRegistrationService factory, which is the same
   * instance PushRegistrationManager received.
   */
  @Override
  public PushServiceClient pushServiceClient() {
    return provideCabPushRegistrationService$pushserviceclient_releaseProvider.get();
  }

  @Override
  public SchedulerProvider schedulerProvider() {
    return provideSchedulerProvider.get();
  }

  @Override
  public StreamingUrlLoader streamingUrlLoader() {
    return provideStreamingUrlLoaderProvider.get();
  }

  @Override
  public PushRegistrationStatusProvider pushRegistrationStatusProvider() {
    return providePushRegistrationStatusProvider.get();
  }

  @Override
  public DreiTvPlayer dreiTvPlayer() {
    return dreiTvPlayerProvider.get();
  }

  @Override
  public void inject(MySubscriptionActivity mySubscriptionActivity) {
    injectMySubscriptionActivity(mySubscriptionActivity);
  }

  @Override
  public NotificationServiceV1Client notificationServiceV1Client() {
    return provideNotificationServiceV1Client$notificationserviceclient_releaseProvider.get();
  }

  @Override
  public CastContext castContext() {
    return provideCastContextProvider.get();
  }

  @Override
  public OewaTracker oewaTracker() {
    return oewaTrackerProvider.get();
  }

  @Override
  public void inject(EpgPreloadWorker epgPreloadWorker) {
    injectEpgPreloadWorker(epgPreloadWorker);
  }

  @Override
  public CurrentNetworkTypeManager currentNetworkTypeManager() {
    return provideCurrentNetworkTypeManagerProvider.get();
  }

  @Override
  public void inject(PlayerService playerService) {
    injectPlayerService(playerService);
  }

  @Override
  public SeriesDetailV1Client seriesDetailV1Client() {
    return provideSeriesDetailClient$seriesdetailclient_releaseProvider.get();
  }

  @Override
  public DrmTodayEnvironment drmTodayEnvironment() {
    return provideDrmTodayEnvironmentProvider.get();
  }

  @Override
  public void inject(DreiLoginFragment dreiLoginFragment) {
    injectDreiLoginFragment(dreiLoginFragment);
  }

  @Override
  public void inject(DreiTvApplication dreiTvApplication) {
    injectDreiTvApplication(dreiTvApplication);
  }

  /**
   * WelcomeFragmentNew is injected exactly like WelcomeFragment: both use the BaseWelcomeFragment
   * members injector.
   */
  @Override
  public void inject(WelcomeFragmentNew welcomeFragmentNew) {
    injectWelcomeFragmentNew(welcomeFragmentNew);
  }

  @Override
  public BroadpeakClient broadpeakClient() {
    return provideBroadpeakClient$broadpeakclient_releaseProvider.get();
  }

  @Override
  public void inject(CabDialogFragment cabDialogFragment) {
    injectCabDialogFragment(cabDialogFragment);
  }

  @Override
  public void inject(SelectAccountFragment selectAccountFragment) {
    injectSelectAccountFragment(selectAccountFragment);
  }

  @Override
  public void inject(WebFragment webFragment) {
    injectWebFragment(webFragment);
  }

  @Override
  public CabStartupService cabStartupService() {
    return provideCabStartup$cabstartup_releaseProvider.get();
  }

  @Override
  public DeviceId deviceId() {
    return provideDeviceId$tv_app_core_releaseProvider.get();
  }

  @Override
  public GooglePlayServiceAvailability googlePlayServiceAvailability() {
    return provideGooglePlayServiceAvailabilityProvider.get();
  }

  @Override
  public void inject(EnableCatchupFragment enableCatchupFragment) {
    injectEnableCatchupFragment(enableCatchupFragment);
  }

  /**
   * The returned client already carries the header, access-control and device-id interceptors and
   * the authenticator.
   */
  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClient$tvapi_releaseProvider.get();
  }

  @Override
  public SaferSharedPreferencesManager saferSharedPreferencesManager() {
    return saferSharedPreferencesManagerProvider.get();
  }

  @Override
  public CabUserAgent userAgent() {
    return provideCabUserAgent$cabcommon_releaseProvider.get();
  }

  /**
   * The authenticator, refresher, interceptor and manager returned by these four accessors are the
   * same instances that are wired into the shared OkHttpClient.
   */
  @Override
  public AccessControlAuthenticator accessControlAuthenticator() {
    return provideAccessControlAuthenticator$accesscontrol_releaseProvider.get();
  }

  @Override
  public AccessControlTokenRefresher accessControlTokenRefresher() {
    return provideAccessControlTokenRefresher$accesscontrol_releaseProvider.get();
  }

  @Override
  public AccessControlInterceptor accessControlInterceptor() {
    return provideAccessControlInterceptor$accesscontrol_releaseProvider.get();
  }

  @Override
  public AccessControlManager accessControlManager() {
    return accessControlManagerProvider.get();
  }

  @Override
  public Clock clock() {
    return provideClockProvider.get();
  }

  @Override
  public TimeFormatter timeFormatter() {
    return timeFormatterProvider.get();
  }

  /**
   * Sets the fields through the static members-injector methods and then returns the instance.
   * Injecting the same fragment twice assigns the same singleton objects again.
   */
  private CabDialogFragment injectCabDialogFragment(CabDialogFragment instance) {
    CabDialogFragment_MembersInjector.injectOkHttpClient(
        instance, provideOkHttpClient$tvapi_releaseProvider.get());
    // The only place the plain SharedPreferencesManager is handed out.
    CabDialogFragment_MembersInjector.injectSharedPreferencesManager(
        instance, sharedPreferencesManagerProvider.get());
    return instance;
  }

  private DreiLoginFragment injectDreiLoginFragment(DreiLoginFragment instance) {
    DreiLoginFragment_MembersInjector.injectDreiTvUserStatusManager(
        instance, provideDreiTvUserStatusManagerProvider.get());
    DreiLoginFragment_MembersInjector.injectTracker(instance, provideDreiTrackerProvider.get());
    return instance;
  }

  /**
   * The application receives the socket lifecycle listener, the license loader, the device id and
   * the rooted-device storage. Getting the listener here builds the whole web-socket chain if it
   * does not exist yet.
   */
  private DreiTvApplication injectDreiTvApplication(DreiTvApplication instance) {
    DreiTvApplication_MembersInjector.injectSocketLifecycleListener(
        instance, socketLifecycleListenerProvider.get());
    DreiTvApplication_MembersInjector.injectLicenseLoader(
        instance, provideLicenseLoaderProvider.get());
    DreiTvApplication_MembersInjector.injectDeviceId(
        instance, provideDeviceId$tv_app_core_releaseProvider.get());
    DreiTvApplication_MembersInjector.injectDeviceIsRootedStorage(
        instance, provideDeviceIsRootedStorageProvider.get());
    return instance;
  }

  /**
   * The messaging service gets the same registration manager that the user status manager holds.
   */
  private DreiTvFirebaseMessagingService injectDreiTvFirebaseMessagingService(
      DreiTvFirebaseMessagingService instance) {
    DreiTvFirebaseMessagingService_MembersInjector.injectPushRegistrationManager(
        instance, providePushRegistrationManager$dreitv_prodAndroidReleaseProvider.get());
    return instance;
  }

  private EnableCatchupFragment injectEnableCatchupFragment(EnableCatchupFragment instance) {
    EnableCatchupFragment_MembersInjector.injectMobileTvApiService(
        instance, provideMobileTvApiService$tvapi_releaseProvider.get());
    EnableCatchupFragment_MembersInjector.injectTracker(instance, provideDreiTrackerProvider.get());
    return instance;
  }

  /**
   * The worker receives only the EPG downloader, which shares its offline storage with the EPG
   * cache.
   */
  private EpgPreloadWorker injectEpgPreloadWorker(EpgPreloadWorker instance) {
    EpgPreloadWorker_MembersInjector.injectEpgDownloader(
        instance, provideEpgDownloader$tvapi_releaseProvider.get());
    return instance;
  }

  /**
   * Five fields are filled, including the after-purchase action, which holds a reference into the
   * shared EPG cache.
   */
  private MySubscriptionActivity injectMySubscriptionActivity(MySubscriptionActivity instance) {
    MySubscriptionActivity_MembersInjector.injectSubscriptionServiceClient(
        instance, provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider.get());
    MySubscriptionActivity_MembersInjector.injectSchedulerProvider(
        instance, provideSchedulerProvider.get());
    MySubscriptionActivity_MembersInjector.injectMySubscriptionActivityConfig(
        instance, provideMySubscriptionActivityConfigProvider.get());
    MySubscriptionActivity_MembersInjector.injectTracker(instance, provideDreiTrackerProvider.get());
    MySubscriptionActivity_MembersInjector.injectAfterPurchaseAction(
        instance, provideAfterPurchaseActionProvider.get());
    return instance;
  }

  /**
   * Delivers the single PlayerManager, so the service and playerManager() refer to the same
   * object.
   */
  private PlayerService injectPlayerService(PlayerService instance) {
    PlayerService_MembersInjector.injectPlayerManager(instance, playerManagerProvider.get());
    return instance;
  }

  /**
   * The purchase screen receives both store managers together with the subscription client, the
   * tracker and the device type.
   */
  private PurchaseFragment injectPurchaseFragment(PurchaseFragment instance) {
    PurchaseFragment_MembersInjector.injectSubscriptionServiceClient(
        instance, provideSubscriptionServiceClient$subscriptionserviceclient_releaseProvider.get());
    PurchaseFragment_MembersInjector.injectAmazonManager(
        instance, provideAmazonManager$dreitv_prodAndroidReleaseProvider.get());
    PurchaseFragment_MembersInjector.injectGoogleManager(
        instance, provideGoogleManager$dreitv_prodAndroidReleaseProvider.get());
    PurchaseFragment_MembersInjector.injectTracker(instance, provideDreiTrackerProvider.get());
    PurchaseFragment_MembersInjector.injectDeviceType(
        instance, provideDeviceType$dreitv_prodAndroidReleaseProvider.get());
    return instance;
  }

  /**
   * Receives the same four-way mix of tracker, device type and both store managers as
   * PurchaseFragment, minus the subscription client.
   */
  private SelectAccountFragment injectSelectAccountFragment(SelectAccountFragment instance) {
    SelectAccountFragment_MembersInjector.injectTracker(
        instance, provideDreiTrackerProvider.get());
    SelectAccountFragment_MembersInjector.injectDeviceType(
        instance, provideDeviceType$dreitv_prodAndroidReleaseProvider.get());
    SelectAccountFragment_MembersInjector.injectAmazonManager(
        instance, provideAmazonManager$dreitv_prodAndroidReleaseProvider.get());
    SelectAccountFragment_MembersInjector.injectGoogleManager(
        instance, provideGoogleManager$dreitv_prodAndroidReleaseProvider.get());
    return instance;
  }

  /**
   * The settings screen gets the same device id instance that DreiTvApplication receives.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectMobileTvApiService(
        instance, provideMobileTvApiService$tvapi_releaseProvider.get());
    SettingsFragment_MembersInjector.injectSaferSharedPreferencesManager(
        instance, saferSharedPreferencesManagerProvider.get());
    SettingsFragment_MembersInjector.injectDreiTvUserStatusManager(
        instance, provideDreiTvUserStatusManagerProvider.get());
    SettingsFragment_MembersInjector.injectDeviceId(
        instance, provideDeviceId$tv_app_core_releaseProvider.get());
    return instance;
  }

  private WebFragment injectWebFragment(WebFragment instance) {
    WebFragment_MembersInjector.injectTracker(instance, provideDreiTrackerProvider.get());
    return instance;
  }

  /**
   * The welcome fragments are filled through BaseWelcomeFragment's injector, not a
   * subclass-specific one.
   */
  private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
    BaseWelcomeFragment_MembersInjector.injectWelcomeStateManager(
        instance, welcomeStateManagerProvider.get());
    BaseWelcomeFragment_MembersInjector.injectTracker(instance, provideDreiTrackerProvider.get());
    return instance;
  }

  private WelcomeFragmentNew injectWelcomeFragmentNew(WelcomeFragmentNew instance) {
    BaseWelcomeFragment_MembersInjector.injectWelcomeStateManager(
        instance, welcomeStateManagerProvider.get());
    BaseWelcomeFragment_MembersInjector.injectTracker(instance, provideDreiTrackerProvider.get());
    return instance;
  }

  /**
   * Collects module instances before construction. Only AppModule and CabUserAgentModule are kept,
   * because they are the only modules whose instances the wiring reads.
   */
  public static final class Builder {
    /**
     * Required; build() rejects a missing value. It supplies the application Context and the
     * RefWatcher.
     */
    private AppModule appModule;

    /**
     * Optional; build() creates a default instance when it is not set.
     */
    private CabUserAgentModule cabUserAgentModule;

    private Builder() {}

    /**
     * Validates the collected modules and then constructs the component, which runs both wiring
     * passes at once.
     */
    public AppComponent build() {
      if (appModule == null) {
        // The message is AppModule's canonical name followed by " must be set".
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (cabUserAgentModule == null) {
        // Fills in a default so the CabUserAgent factory always receives a module instance.
        this.cabUserAgentModule = new CabUserAgentModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null AppModule fails
     * here rather than in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Only checks the argument for null and then drops it. None of the CoreAppModule factories
     * used here take a module instance, so there is nothing to store.
     */
    @Deprecated
    public Builder coreAppModule(CoreAppModule coreAppModule) {
      Preconditions.checkNotNull(coreAppModule);
      return this;
    }

    /**
     * Dropped for the same reason: the streaming URL loader factory is created without a module
     * instance.
     */
    @Deprecated
    public Builder streamingModule(StreamingModule streamingModule) {
      Preconditions.checkNotNull(streamingModule);
      return this;
    }

    /**
     * A supplied instance replaces the default that build() would otherwise create. Null is
     * rejected immediately.
     */
    public Builder cabUserAgentModule(CabUserAgentModule cabUserAgentModule) {
      this.cabUserAgentModule = Preconditions.checkNotNull(cabUserAgentModule);
      return this;
    }

    /**
     * The UserModule factories are all created without an instance, so the argument is checked and
     * discarded.
     */
    @Deprecated
    public Builder userModule(UserModule userModule) {
      Preconditions.checkNotNull(userModule);
      return this;
    }

    @Deprecated
    public Builder subscriptionListModule(SubscriptionListModule subscriptionListModule) {
      Preconditions.checkNotNull(subscriptionListModule);
      return this;
    }

    @Deprecated
    public Builder epgDetailLoaderModule(EpgDetailLoaderModule epgDetailLoaderModule) {
      Preconditions.checkNotNull(epgDetailLoaderModule);
      return this;
    }

    @Deprecated
    public Builder notificationServiceModule(
        NotificationServiceModule notificationServiceModule) {
      Preconditions.checkNotNull(notificationServiceModule);
      return this;
    }

    @Deprecated
    public Builder cabStartupModule(CabStartupModule cabStartupModule) {
      Preconditions.checkNotNull(cabStartupModule);
      return this;
    }

    /**
     * The MobileTvApiModule instance is also ignored. Every one of its factories, including the
     * unwrapped Realm factory, is created without a module argument.
     */
    @Deprecated
    public Builder mobileTvApiModule(MobileTvApiModule mobileTvApiModule) {
      Preconditions.checkNotNull(mobileTvApiModule);
      return this;
    }

    @Deprecated
    public Builder searchServiceModule(SearchServiceModule searchServiceModule) {
      Preconditions.checkNotNull(searchServiceModule);
      return this;
    }

    /**
     * The access-control factories are created without an instance as well, so this setter changes
     * nothing beyond the null check.
     */
    @Deprecated
    public Builder accessControlModule(AccessControlModule accessControlModule) {
      Preconditions.checkNotNull(accessControlModule);
      return this;
    }

    @Deprecated
    public Builder tvServiceModule(TvServiceModule tvServiceModule) {
      Preconditions.checkNotNull(tvServiceModule);
      return this;
    }

    @Deprecated
    public Builder seriesDetailModule(SeriesDetailModule seriesDetailModule) {
      Preconditions.checkNotNull(seriesDetailModule);
      return this;
    }

    @Deprecated
    public Builder broadpeakClientModule(BroadpeakClientModule broadpeakClientModule) {
      Preconditions.checkNotNull(broadpeakClientModule);
      return this;
    }

    @Deprecated
    public Builder pushServiceClientModule(PushServiceClientModule pushServiceClientModule) {
      Preconditions.checkNotNull(pushServiceClientModule);
      return this;
    }

    /**
     * Like the other deprecated setters, this one has no effect on the graph except rejecting
     * null.
     */
    @Deprecated
    public Builder subscriptionServiceModule(
        SubscriptionServiceModule subscriptionServiceModule) {
      Preconditions.checkNotNull(subscriptionServiceModule);
      return this;
    }
  }
}
