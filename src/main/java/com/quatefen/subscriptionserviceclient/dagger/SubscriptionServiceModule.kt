/*
 * Builds the subscription service client for Dagger. One provider makes a Moshi instance with this
 * module's custom adapters and wraps it in SubscriptionServiceMoshiWrapper. The other provider
 * takes that wrapper, an injected OkHttpClient and the base URL, builds Retrofit, creates the
 * SubscriptionService interface from it and returns it as a RealSubscriptionServiceClient. Dagger
 * therefore resolves the Moshi provider first, because the client provider depends on the wrapper.
 * Both are @PerApplication, so each is built once per scoped component.
 */
package com.quatefen.subscriptionserviceclient.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.subscriptionserviceclient.EmptyBodyConverterFactory
import com.quatefen.subscriptionserviceclient.RealSubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.SubscriptionService
import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.moshi.AvailableSubscriptionValidatingAdapter
import com.quatefen.subscriptionserviceclient.moshi.BundleIdAdapter
import com.quatefen.subscriptionserviceclient.moshi.CurrentSubscriptionInfoV3ValidatingAdapter
import com.quatefen.subscriptionserviceclient.moshi.CurrentSubscriptionInfoValidatingAdapter
import com.quatefen.subscriptionserviceclient.moshi.DreiServiceIdAdapter
import com.quatefen.subscriptionserviceclient.moshi.EuroPriceFromNumberAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class SubscriptionServiceModule {
    @Module
    companion object {
        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideSubscriptionServiceClient\$subscriptionserviceclient_release")
        internal fun provideSubscriptionServiceClient(subscriptionServiceMoshiWrapper: SubscriptionServiceMoshiWrapper,
                                                      okHttpClient: OkHttpClient,
                                                      subscriptionServiceBaseUrl: SubscriptionServiceBaseUrl): SubscriptionServiceClient {
            // Retrofit tries converter factories in the order they are added.
            // EmptyBodyConverterFactory goes first because Moshi's factory accepts any type and
            // would otherwise take every body. RxJava2CallAdapterFactory.createWithScheduler
            // subscribes each call on Schedulers.io().
            val retrofit: Retrofit = Retrofit.Builder()
                    .baseUrl(subscriptionServiceBaseUrl.value)
                    .client(okHttpClient)
                    .addConverterFactory(EmptyBodyConverterFactory)
                    .addConverterFactory(MoshiConverterFactory.create(subscriptionServiceMoshiWrapper.moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()

            // Retrofit.create returns a generated implementation of the annotated
            // SubscriptionService interface, which the real client delegates to.
            val subscriptionService: SubscriptionService = retrofit.create(SubscriptionService::class.java)
            return RealSubscriptionServiceClient(subscriptionService)
        }

        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideSubscriptionServiceMoshi\$subscriptionserviceclient_release")
        internal fun provideSubscriptionServiceMoshi(): SubscriptionServiceMoshiWrapper {
            // Moshi consults added adapters in order. The custom adapters therefore win over
            // KotlinJsonAdapterFactory, which is added last. It reflectively decodes the raw *Json
            // classes that the validating adapters take as input.
            val moshi: Moshi = Moshi.Builder()
                    .add(BundleIdAdapter())
                    .add(DreiServiceIdAdapter())
                    .add(EuroPriceFromNumberAdapter())
                    .add(CurrentSubscriptionInfoValidatingAdapter())
                    .add(CurrentSubscriptionInfoV3ValidatingAdapter())
                    .add(AvailableSubscriptionValidatingAdapter())
                    .add(KotlinJsonAdapterFactory())
                    .build()
            // Returned inside the wrapper, so consumers inject this configured instance by the
            // wrapper type rather than as a bare Moshi.
            return SubscriptionServiceMoshiWrapper(moshi)
        }
    }
}
