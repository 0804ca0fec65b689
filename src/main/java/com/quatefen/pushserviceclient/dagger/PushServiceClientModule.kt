/*
 * Dagger module that builds the push-service client. A Moshi with Kotlin reflection adapters is
 * wrapped in MoshiForPushServiceApi. That wrapper feeds a Retrofit built on the injected
 * OkHttpClient and base URL, and Retrofit generates the PushServiceApi implementation. That API,
 * together with the app name, version and Android version values and a scheduler provider, then
 * builds the PushServiceClient. The providers are static companion functions, so Dagger calls them
 * without a module instance.
 */
package com.quatefen.pushserviceclient.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.AndroidVersion
import com.quatefen.cabcommon.AppNameForCab
import com.quatefen.cabcommon.AppVersionCode
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.pushserviceclient.PushServiceApi
import com.quatefen.pushserviceclient.PushServiceBaseUrl
import com.quatefen.pushserviceclient.PushServiceClient
import com.quatefen.rxschedulerprovider.SchedulerProvider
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
class PushServiceClientModule {
    @Module
    companion object {
        /**
         * Builds the client from the generated API and the injected app and device details; Dagger
         * obtains the PushServiceApi argument from providePushServiceApi below.
         */
        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideCabPushRegistrationService\$pushserviceclient_release")
        internal fun provideCabPushRegistrationService(pushServiceApi: PushServiceApi,
                                                       appNameForCab: AppNameForCab,
                                                       appVersionName: AppVersionName,
                                                       appVersionCode: AppVersionCode,
                                                       androidVersion: AndroidVersion,
                                                       schedulerProvider: SchedulerProvider)
            = PushServiceClient(pushServiceApi, appNameForCab, appVersionName, appVersionCode, androidVersion, schedulerProvider)

        /**
         * KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection; wrapping the
         * result gives a binding key distinct from any plain Moshi binding in the graph.
         */
        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("provideMoshiForPushServiceApi\$pushserviceclient_release")
        internal fun provideMoshiForPushServiceApi(): MoshiForPushServiceApi
            = Moshi.Builder()
                   .add(KotlinJsonAdapterFactory())
                   .build()
                   .let(::MoshiForPushServiceApi)

        /**
         * Retrofit rejects a base URL whose path does not end in a slash, so
         * PushServiceBaseUrl.value must end with one; the RxJava2 call adapter lets PushServiceApi
         * methods return Rx types.
         */
        @JvmStatic
        @PerApplication
        @Provides
        @JvmName("providePushServiceApi\$pushserviceclient_release")
        internal fun providePushServiceApi(okHttpClient: OkHttpClient,
                                           pushServiceBaseUrl: PushServiceBaseUrl,
                                           moshiForPushServiceApi: MoshiForPushServiceApi): PushServiceApi
                = Retrofit.Builder()
                          .baseUrl(pushServiceBaseUrl.value)
                          .addConverterFactory(MoshiConverterFactory.create(moshiForPushServiceApi.moshi))
                          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                          .client(okHttpClient)
                          .build()
                          .run { create(PushServiceApi::class.java) }
    }
}
