/*
 * Wires the access-control types into Dagger, with one instance of each provided type per
 * application scope. The service client is built from its own Moshi and an OkHttp chain. That
 * chain logs traffic, replaces the request headers with the app headers, and then adds the client
 * name, user agent, device id and current system time. Retrofit then adapts its calls into
 * NetworkResult or RxJava types on the io scheduler. The authenticator and the interceptor receive
 * the same scoped token refresher, so both work through one refresher instance. User storage needs
 * the application context and the graph's Moshi, and the error-message provider needs only the
 * context.
 */
package com.quatefen.accesscontrol.dagger

import android.content.Context
import android.provider.AppHeaders

import com.ashokvarma.gander.GanderInterceptor
import com.quatefen.accesscontrol.AccessControlAuthenticator
import com.quatefen.accesscontrol.AccessControlClientName
import com.quatefen.accesscontrol.AccessControlClientNameInterceptor
import com.quatefen.accesscontrol.AccessControlInterceptor
import com.quatefen.accesscontrol.AccessControlManager
import com.quatefen.accesscontrol.AccessControlService
import com.quatefen.accesscontrol.AccessControlServiceClient
import com.quatefen.accesscontrol.AccessControlTokenRefresher
import com.quatefen.accesscontrol.AccessControlUserStorage
import com.quatefen.accesscontrol.LoginErrorMessageProvider
import com.quatefen.accesscontrol.RealAccessControlServiceClient
import com.quatefen.accesscontrol.RealAccessControlUserStorage
import com.quatefen.accesscontrol.RealLoginErrorMessageProvider
import com.quatefen.accesscontrol.models.SignedJWTAdapter
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabcommon.okhttp.UserAgentInterceptor
import com.quatefen.okhttp.DeviceIdInterceptor
import com.quatefen.tv.networkresult.NetworkResultRxJava2CallAdapterFactory
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import javax.inject.Named

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.threeten.bp.Instant

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import timber.log.Timber

@Module
object AccessControlModule {

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideAccessControlServiceClient\$accesscontrol_release")
    internal fun provideAccessControlServiceClient(
        @ApplicationContext context: Context,
        @Named("portalBaseUrl") baseUrl: String,
        appHeaders: AppHeaders,
        userAgent: CabUserAgent,
        accessControlClientName: AccessControlClientName,
        deviceIdInterceptor: DeviceIdInterceptor
    ): AccessControlServiceClient {

        // This Moshi is used only by this Retrofit converter and is separate from the Moshi
        // injected into provideAccessControlUserStorage, so adapters added here do not reach
        // storage.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(SignedJWTAdapter())
            .build()

        val interceptor = HttpLoggingInterceptor { Timber.tag("OkHttp").d(it) }
        // BODY logs headers and full request and response bodies through Timber under the tag
        // OkHttp. Because it is added as a network interceptor, it runs after every application
        // interceptor and so shows the headers they add.
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // Application interceptors run in the order they are added, so Gander is outermost and
        // receives the request before the header interceptors below change it. Retrofit asks call
        // adapter factories in the order they are added, so the NetworkResult factory is tried
        // before the plain RxJava one, which subscribes on Schedulers.io().
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(

                OkHttpClient.Builder()
                    .addInterceptor(GanderInterceptor(context).apply { showNotification(true) })
                    .addNetworkInterceptor(interceptor)
                    .addInterceptor { chain ->
                        val original = chain.request()
                        val request = original.newBuilder()

                        // headers() drops every header already on the request, such as one from a
                        // Retrofit annotation, and sets only the app headers. The interceptors
                        // after this one add their headers afterwards, so theirs survive.
                        request.headers(appHeaders.toHeaders())

                        chain.proceed(request.build())
                    }
                    .addInterceptor(AccessControlClientNameInterceptor(accessControlClientName))
                    .addInterceptor(UserAgentInterceptor(userAgent.value))
                    .addInterceptor(deviceIdInterceptor)
                    .addInterceptor {
                        val request = it.request().newBuilder()
                        // The time is read for each request that passes through and is written as
                        // an ISO-8601 UTC instant. addHeader appends rather than replaces.
                        request.addHeader("x-dreitv-system-time", Instant.now().toString())

                        it.proceed(request.build())
                    }
                    .build()
            )
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResultRxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .build()

        // The chain above carries no AccessControlInterceptor or AccessControlAuthenticator, so
        // these calls are sent without them.
        val accessControlService = retrofit.create(AccessControlService::class.java)

        return RealAccessControlServiceClient(accessControlService)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideAccessControlAuthenticator\$accesscontrol_release")
    internal fun provideAccessControlAuthenticator(
        accessControlManager: AccessControlManager,
        accessControlTokenRefresher: AccessControlTokenRefresher
    ): AccessControlAuthenticator {
        // Receives the same scoped AccessControlTokenRefresher instance as
        // provideAccessControlInterceptor.
        return AccessControlAuthenticator(accessControlManager, accessControlTokenRefresher)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideAccessControlInterceptor\$accesscontrol_release")
    internal fun provideAccessControlInterceptor(
        accessControlManager: AccessControlManager,
        accessControlTokenRefresher: AccessControlTokenRefresher
    ): AccessControlInterceptor {
        return AccessControlInterceptor(accessControlManager, accessControlTokenRefresher)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideAccessControlTokenRefresher\$accesscontrol_release")
    internal fun provideAccessControlTokenRefresher(
        accessControlManager: AccessControlManager,
        saferSharedPreferencesManager: SaferSharedPreferencesManager
    ): AccessControlTokenRefresher {
        // Built once per scope, so the authenticator and the interceptor refresh through this
        // single instance.
        return AccessControlTokenRefresher(accessControlManager, saferSharedPreferencesManager)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideAccessControlUserStorage\$accesscontrol_release")
    internal fun provideAccessControlUserStorage(
        @ApplicationContext context: Context,
        moshi: Moshi
    ): AccessControlUserStorage {
        // Uses the graph's Moshi, not the local one built in provideAccessControlServiceClient.
        return RealAccessControlUserStorage(context, moshi)
    }

    @PerApplication
    @Provides
    @JvmStatic
    @JvmName("provideLoginErrorMessageProvider\$accesscontrol_release")
    internal fun provideLoginErrorMessageProvider(
        @ApplicationContext context: Context
    ): LoginErrorMessageProvider {
        return RealLoginErrorMessageProvider(context)
    }
}
