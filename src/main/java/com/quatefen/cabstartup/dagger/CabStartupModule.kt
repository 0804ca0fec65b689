/*
 * Dagger module that wires up the startup service. It builds a Moshi instance with the project's
 * own adapters, uses it with Retrofit over the shared OkHttpClient to create the CabStartupApi,
 * and wraps that API in CabStartupApiNetworkWrapper together with the NetworkAvailabilityManager.
 * The service is then built from the wrapped API, the version and app-name values, and a new
 * scheduler provider. Dagger resolves the providers from Moshi to API to service. Each binding is
 * @PerApplication, so there is one instance per component.
 */
package com.quatefen.cabstartup.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.AndroidVersion
import com.quatefen.cabcommon.AndroidVersionAdapter
import com.quatefen.cabcommon.AppNameAdapter
import com.quatefen.cabcommon.AppNameForCab
import com.quatefen.cabcommon.AppVersionAdapter
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.cabcommon.CabBaseUrl
import com.quatefen.cabcommon.CabDialogSanitizingAdapter
import com.quatefen.cabcommon.network.NetworkAvailabilityManager
import com.quatefen.cabstartup.CabStartupApi
import com.quatefen.cabstartup.CabStartupApiNetworkWrapper
import com.quatefen.cabstartup.CabStartupService
import com.quatefen.rxschedulerprovider.AppSchedulerProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class CabStartupModule {
    @Module
    companion object {
        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideCabStartup\$cabstartup_release")
        internal fun provideCabStartup(cabStartupApi: CabStartupApi, androidVersion: AndroidVersion, appNameForCab: AppNameForCab, appVersionName: AppVersionName): CabStartupService =
                CabStartupService(cabStartupApi, androidVersion, appNameForCab, appVersionName, AppSchedulerProvider())

        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideCabStartupApi\$cabstartup_release")
        internal fun provideCabStartupApi(okHttpClient: OkHttpClient,
                                          cabBaseUrl: CabBaseUrl,
                                          networkAvailabilityManager: NetworkAvailabilityManager,
                                          moshiForCabStartupApi: MoshiForCabStartupApi): CabStartupApi {
            // The Moshi converter parses bodies with the adapters registered below, and the
            // RxJava2 call adapter lets the API's methods return Rx types.
            val retrofit = Retrofit.Builder()
                    .baseUrl(cabBaseUrl.value)
                    .addConverterFactory(MoshiConverterFactory.create(moshiForCabStartupApi.moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()

            val cabStartupApi = retrofit.create(CabStartupApi::class.java)
            // Callers receive the wrapper, not the raw Retrofit implementation.
            return CabStartupApiNetworkWrapper(cabStartupApi, networkAvailabilityManager)
        }

        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideMoshiForPushServiceApi\$cabstartup_release")
        internal fun provideMoshiForPushServiceApi(): MoshiForCabStartupApi {
            // Moshi checks adapters in the order they are added, so these custom adapters take
            // precedence over the reflective KotlinJsonAdapterFactory fallback.
            val moshi = Moshi.Builder()
                    .add(AndroidVersionAdapter())
                    .add(AppNameAdapter())
                    .add(AppVersionAdapter())
                    .add(CabDialogSanitizingAdapter())
                    .add(KotlinJsonAdapterFactory())
                    .build()
            // The wrapper type gives this Moshi its own binding key.
            return MoshiForCabStartupApi(moshi)
        }
    }
}
