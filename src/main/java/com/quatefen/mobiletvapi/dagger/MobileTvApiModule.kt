/*
 * Dagger module that wires the TV API layer. One OkHttpClient, carrying a disk cache, an
 * authenticator and several header interceptors, backs one Retrofit instance, and that instance
 * creates both the MobileTvApi REST interface and the EPG list requests. EPG data flows from the
 * list client through the downloader into an offline store chosen by EpgOfflineStorageType, and
 * the cache wraps the downloader and that same store. Every binding except Realm is
 * application-scoped, so all consumers within the component share one instance of each.
 */
package com.quatefen.mobiletvapi.dagger

import android.content.Context
import androidx.room.Room
import com.ashokvarma.gander.GanderInterceptor
import com.quatefen.accesscontrol.AccessControlAuthenticator
import com.quatefen.accesscontrol.AccessControlInterceptor
import com.quatefen.accesscontrol.AccessControlUserStatusProvider
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabcommon.DeviceType
import com.quatefen.cabcommon.MultipleFormatsCabDialogSanitizingAdapter
import com.quatefen.mobiletvapi.FeatureToggles
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.managers.RealMobileTvApiService
import com.quatefen.mobiletvapi.models.factory.RequestFactory
import com.quatefen.mobiletvapi.moshi.ChannelTypeAdapter
import com.quatefen.mobiletvapi.moshi.LocalDateTimeAdapter
import com.quatefen.mobiletvapi.moshi.OffsetDateTimeAdapter
import com.quatefen.mobiletvapi.moshi.PCollectionsAdapterFactory
import com.quatefen.mobiletvapi.moshi.UriAdapter
import com.quatefen.mobiletvapi.okhttp.DreiTvCustomHeaderInterceptor
import com.quatefen.mobiletvapi.okhttp.UserAgentInterceptor
import com.quatefen.mobiletvapi.retrofit.MobileTvApi
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.moshi.isoinstantadapter.IsoInstantAdapter
import com.quatefen.okhttp.AcceptApplicationJsonInterceptor
import com.quatefen.okhttp.DeviceIdInterceptor
import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.tv.core.model.AppId
import com.quatefen.tv.core.model.BroadcastIdAdapter
import com.quatefen.tv.core.model.ChannelIdAdapter
import com.quatefen.tv.core.model.DreiTvDeviceType
import com.quatefen.tv.core.model.OperatingSystem
import com.quatefen.tv.core.model.ProductId
import com.quatefen.tv.core.model.SeriesIdAdapter
import com.quatefen.tv.core.model.StreamUrlAdapter
import com.quatefen.tv.epglistdownloader.EpgDownloader
import com.quatefen.tv.epglistdownloader.RealEpgDownloader
import com.quatefen.tv.epglistv3client.EpgListClient
import com.quatefen.tv.epglistv3client.EpgListRequests
import com.quatefen.tv.epglistv3client.RealEpgListClient
import com.quatefen.tv.model.CurrentLiveStreamStateHolder
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.model.EpgOfflineStorage
import com.quatefen.tv.model.EpgOfflineStorageType
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.model.NewRealEpgCache
import com.quatefen.tv.model.RealCurrentLiveStreamStateHolder
import com.quatefen.tv.model.RealMyChannelInfoManager
import com.quatefen.tv.networkresult.NetworkResultRxJava2CallAdapterFactory
import com.quatefen.tv.persistence.realm.RealmEpgOfflineStorage
import com.quatefen.tv.persistence.room.Database
import com.quatefen.tv.persistence.room.RoomEpgOfflineStorage
import com.quatefen.tv.persistence.sqlite.EpgDbHelper
import com.quatefen.tv.persistence.sqlite.SQliteEpgOfflineStorage
import com.quatefen.tv.tvservice.channels.TvServiceChannelsClient
import com.quatefen.tv.user.ExternalUserStatusProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Lazy
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import javax.inject.Named
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.threeten.bp.Clock
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

@Module
object MobileTvApiModule {

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideCurrentLiveStreamStateHolder\$tvapi_release")
    internal fun provideCurrentLiveStreamStateHolder(myChannelInfoManager: MyChannelInfoManager): CurrentLiveStreamStateHolder {
        // Shares the single application-scoped MyChannelInfoManager with every other consumer of
        // it.
        return RealCurrentLiveStreamStateHolder(myChannelInfoManager)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideDatabase\$tvapi_release")
    internal fun provideDatabase(@ApplicationContext context: Context): Database {
        // The database lives in the file "epg.db". With destructive fallback, a version change
        // that has no migration path drops and recreates the tables, so the cached EPG rows are
        // lost.
        return Room.databaseBuilder(context, Database::class.java, "epg.db")
                .fallbackToDestructiveMigration()
                .build()
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideDreiTvCustomHeaderInterceptor\$tvapi_release")
    internal fun provideDreiTvCustomHeaderInterceptor(appId: AppId,
                                                      dreiTvDeviceType: DreiTvDeviceType,
                                                      operatingSystem: OperatingSystem,
                                                      productId: ProductId,
                                                      externalUserStatusProvider: ExternalUserStatusProvider,
                                                      accessControlUserStatusProvider: AccessControlUserStatusProvider): DreiTvCustomHeaderInterceptor {
        return DreiTvCustomHeaderInterceptor(appId, dreiTvDeviceType, operatingSystem, productId, externalUserStatusProvider, accessControlUserStatusProvider)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideEpgCache\$tvapi_release")
    internal fun provideEpgCache(epgDownloader: EpgDownloader,
                                 epgOfflineStorage: EpgOfflineStorage,
                                 schedulerProvider: SchedulerProvider): EpgCache {
        // The downloader and the cache receive the same scoped EpgOfflineStorage instance, so they
        // read and write one store.
        val epgCache = NewRealEpgCache(epgDownloader, epgOfflineStorage, schedulerProvider)

        // Reset cache on App start
        if (FeatureToggles.reloadAllEpgAfterAppRestart) {
            // The provider is application-scoped, so this runs once, on the first injection in a
            // component, and not on each later use.
            epgCache.resetEpgCache()
        }

        return epgCache
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideEpgDownloader\$tvapi_release")
    internal fun provideEpgDownloader(epgListClient: EpgListClient,
                                      epgOfflineStorage: EpgOfflineStorage,
                                      schedulerProvider: SchedulerProvider): EpgDownloader {
        // systemDefaultZone fixes the zone that is current at this call. Because the downloader is
        // a singleton, a zone change made later while the process runs is not seen by this clock.
        val clock = Clock.systemDefaultZone()
        return RealEpgDownloader(epgListClient, epgOfflineStorage, schedulerProvider, clock)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideEpgListClient\$tvapi_release")
    internal fun provideEpgListClient(retrofit: Retrofit): EpgListClient {
        val epgListRequests = retrofit.create(EpgListRequests::class.java)
        // The lambda reads TimeZoneFix.zoneOffset each time the client invokes it, not once at
        // construction, so the client always gets the property's current value.
        return RealEpgListClient(epgListRequests) { TimeZoneFix.zoneOffset }
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideEpgOfflineStorage\$tvapi_release")
    internal fun provideEpgOfflineStorage(epgOfflineStorageType: EpgOfflineStorageType,
                                          sQliteEpgOfflineStorage: Lazy<SQliteEpgOfflineStorage>,
                                          realmEpgOfflineStorage: Lazy<RealmEpgOfflineStorage>,
                                          roomEpgOfflineStorage: Lazy<RoomEpgOfflineStorage>): EpgOfflineStorage {
        // Lazy.get() constructs only the chosen implementation; with ROOM selected, neither the
        // SQLite helper nor Realm is ever created. This when is used as an expression over the
        // enum, so adding a new EpgOfflineStorageType value will not compile until it has a branch
        // here.
        return when (epgOfflineStorageType) {
            EpgOfflineStorageType.SQLITE -> sQliteEpgOfflineStorage.get()
            EpgOfflineStorageType.REALM -> realmEpgOfflineStorage.get()
            EpgOfflineStorageType.ROOM -> roomEpgOfflineStorage.get()
        }
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideMobileTvApiRestClient\$tvapi_release")
    internal fun provideMobileTvApiRestClient(retrofit: Retrofit): MobileTvApi {
        // This client is built from the same Retrofit as EpgListRequests, so it shares that base
        // URL, converter, call adapters and OkHttp stack.
        return retrofit.create(MobileTvApi::class.java)
    }

    @PerApplication
    @Provides
    @JvmStatic
    fun provideMoshi(): Moshi {
        // Moshi consults adapters in the order they are added and uses the first one that matches.
        // The Kotlin reflection factory therefore comes last, as a fallback for classes that no
        // specific adapter above handles.
        return Moshi.Builder()
                .add(UriAdapter())
                .add(PCollectionsAdapterFactory())
                .add(MultipleFormatsCabDialogSanitizingAdapter(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                .add(OffsetDateTimeAdapter())
                .add(IsoInstantAdapter())
                .add(LocalDateTimeAdapter())
                .add(ChannelTypeAdapter())
                .add(BroadcastIdAdapter())
                .add(StreamUrlAdapter())
                .add(ChannelIdAdapter())
                .add(SeriesIdAdapter())
                .add(KotlinJsonAdapterFactory())
                .build()
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideMyChannelInfoManager\$tvapi_release")
    internal fun provideMyChannelInfoManager(tvServiceChannelsClient: TvServiceChannelsClient,
                                             schedulerProvider: SchedulerProvider): MyChannelInfoManager {
        return RealMyChannelInfoManager(tvServiceChannelsClient, schedulerProvider)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideOkHttpClient\$tvapi_release")
    internal fun provideOkHttpClient(@ApplicationContext context: Context,
                                     userAgent: CabUserAgent,
                                     dreiTvCustomHeaderInterceptor: DreiTvCustomHeaderInterceptor,
                                     accessControlInterceptor: AccessControlInterceptor,
                                     accessControlAuthenticator: AccessControlAuthenticator,
                                     deviceIdInterceptor: DeviceIdInterceptor): OkHttpClient {
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB); it is widened to Long for the Cache
        // constructor.
        val cacheSize = 10 * 1024 * 1024
        // The cache sits under the app's cache directory, which Android may clear when storage
        // runs low, so its entries can vanish at any time.
        val httpCacheDirectory = File(context.cacheDir.absolutePath, "HttpCache")
        val cache = Cache(httpCacheDirectory, cacheSize.toLong())

        // Log lines go to Timber under the tag "OkHttp". The BODY level includes headers and full
        // request and response bodies.
        val loggingInterceptor = HttpLoggingInterceptor({ s -> Timber.tag("OkHttp").d(s) })
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val okHttpClientBuilder = OkHttpClient.Builder()
        // OkHttp calls the authenticator when a response comes back 401, which lets it retry with
        // new credentials.
        okHttpClientBuilder.authenticator(accessControlAuthenticator)
        okHttpClientBuilder.cache(cache)
        // Application interceptors run in the order they are added, and the first is outermost.
        // This one therefore records requests before the later interceptors add their headers.
        okHttpClientBuilder.addInterceptor(GanderInterceptor(context).also {
            it.showNotification(true)
        })
        // as a network interceptor it only logs requests that actually go over the network
        okHttpClientBuilder.addNetworkInterceptor(loggingInterceptor)
        // These five interceptors then run in sequence: access control, Accept: application/json,
        // user agent, custom headers, device id. Each sees the headers the previous ones added,
        // and the network logger sees the final result.
        okHttpClientBuilder.addInterceptor(accessControlInterceptor)
        okHttpClientBuilder.addInterceptor(AcceptApplicationJsonInterceptor)
        okHttpClientBuilder.addInterceptor(UserAgentInterceptor(userAgent))
        okHttpClientBuilder.addInterceptor(dreiTvCustomHeaderInterceptor)
        okHttpClientBuilder.addInterceptor(deviceIdInterceptor)
        return okHttpClientBuilder.build()
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideRealMobileTvApiService\$tvapi_release")
    internal fun provideRealMobileTvApiService(mobileTvApi: MobileTvApi,
                                               requestFactory: RequestFactory): RealMobileTvApiService {
        // The request factory and the Retrofit interface are both singletons, so this service is
        // built once from them.
        return RealMobileTvApiService(mobileTvApi, requestFactory)
    }

    @Provides
    @JvmStatic
    @JvmName("provideRealm\$tvapi_release")
    internal fun provideRealm(realmConfiguration: RealmConfiguration): Realm {
        // This binding is unscoped, so each injection or Provider.get() makes a new
        // Realm.getInstance call. Realm instances are confined to the thread that opened them, and
        // each one obtained must be closed.
        return Realm.getInstance(realmConfiguration)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideRealmConfiguration\$tvapi_release")
    internal fun provideRealmConfiguration(): RealmConfiguration {
        return RealmConfiguration.Builder()
                // the timestamps changed meaning, so going from the implicit version 0 to 1 forces a migration
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build()
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideRealmEpgOfflineStorage\$tvapi_release")
    internal fun provideRealmEpgOfflineStorage(realmProvider: Provider<Realm>): RealmEpgOfflineStorage {
        // The storage gets a Provider, not a Realm, so it can obtain instances when it needs them
        // instead of holding one that was opened on the injecting thread.
        return RealmEpgOfflineStorage(realmProvider)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideRequestFactory\$tvapi_release")
    internal fun provideRequestFactory(@Named("") appNameForRequests: String,
                                       deviceType: DeviceType,
                                       appVersionName: AppVersionName): RequestFactory {
        // The constructor takes deviceType before the app name, and AppVersionName is unwrapped to
        // its plain value here.
        return RequestFactory(deviceType, appNameForRequests, appVersionName.value)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideRetrofit\$tvapi_release")
    internal fun provideRetrofit(@Named("tvBaseUrl") baseUrl: String,
                                 okHttpClient: OkHttpClient,
                                 moshi: Moshi): Retrofit {
        // Retrofit tries call adapter factories in the order added. The NetworkResult factory gets
        // first chance at the return types it recognizes, and other Rx types fall through to the
        // RxJava2 factory, which subscribes calls on Schedulers.io().
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(NetworkResultRxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideSQliteEpgOfflineStorage\$tvapi_release")
    internal fun provideSQliteEpgOfflineStorage(@ApplicationContext context: Context): SQliteEpgOfflineStorage {
        // The SQLite helper is constructed only when this provider runs, which happens only if
        // SQLITE is the selected storage type.
        return SQliteEpgOfflineStorage(EpgDbHelper(context))
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideMobileTvApiService\$tvapi_release")
    internal fun provideMobileTvApiService(realMobileTvApiService: RealMobileTvApiService): MobileTvApiService {
        // Returns the scoped real instance, so injecting MobileTvApiService or
        // RealMobileTvApiService yields the same object within a component.
        return realMobileTvApiService
    }
}
