/*
 * Builds WelcomeStateManager from the app's real clients and checks the state that
 * updateWelcomeState yields for different users. The clients talk to one StubServer, which is
 * started on first use and shared by every test in the class. Each test builds a fresh manager,
 * and that manager first logs in the user it is given. An OkHttp interceptor then adds that user's
 * bearer token to every subscription and TV API request.
 */
package com.quatefen.tv.welcome

import android.provider.AppHeaders
import com.ashokvarma.gander.Gander
import com.ashokvarma.gander.persistence.GanderPersistence
import com.quatefen.accesscontrol.AccessControlClientName
import com.quatefen.accesscontrol.AccessControlManager
import com.quatefen.accesscontrol.AccessControlUserStatus
import com.quatefen.accesscontrol.RefreshTokenFailedAction
import com.quatefen.accesscontrol.dagger.AccessControlModule
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabcommon.DeviceType
import com.quatefen.cabpushregistration.NoopPushRegistrationManager
import com.quatefen.mobiletvapi.managers.RealMobileTvApiService
import com.quatefen.mobiletvapi.models.factory.RequestFactory
import com.quatefen.mobiletvapi.moshi.OffsetDateTimeAdapter
import com.quatefen.mobiletvapi.moshi.UriAdapter
import com.quatefen.mobiletvapi.retrofit.MobileTvApi
import com.quatefen.okhttp.DeviceIdInterceptor
import com.quatefen.stubserver.BackendData
import com.quatefen.stubserver.StubServer
import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl
import com.quatefen.subscriptionserviceclient.dagger.SubscriptionServiceModule
import com.quatefen.tv.amazon.NoOpAmazonManager
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.google.RealGoogleManager
import com.quatefen.tv.google.RxGoogleBillingManager
import com.quatefen.tv.model.TestEpgCache
import com.quatefen.tv.networkresult.NetworkResultRxJava2CallAdapterFactory
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.user.ExternalUserStorage
import com.quatefen.tv.user.RealDreiTvUserStatusManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.google.firebase.provider.FirebaseInitProvider
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** Where the welcome flow leads each user, with the app's own clients against the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelcomeStateManagerTest {
    companion object {
        /**
         * The server is created lazily and kept in the companion, so every test uses one instance
         * and stop runs once after all of them.
         */
        private val server by lazy { StubServer().start() }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * This Moshi is used for the TV API's converter, the access-control user storage and the
     * preferences.
     */
    private val moshi = Moshi.Builder().add(UriAdapter()).add(OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()

    /** The manager as the app's modules join it; [user] logged in first, [tvBaseUrl] where the TV and subscription APIs are. */
    private fun welcomeStateManager(user: String?, tvBaseUrl: String = server.url + "tv/"): WelcomeStateManager {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java) // starts Firebase as on a device
        Gander.setGanderStorage(GanderPersistence.getInstance(context))
        // The access-control client talks to the server's root, while the TV and subscription
        // clients use tvBaseUrl. When a token refresh fails, the handler does nothing.
        val accessControl = AccessControlManager(
            AccessControlModule.provideAccessControlServiceClient(
                context, server.url, AppHeaders("Basic Y2xpZW50OnNlY3JldA=="), CabUserAgent("test"),
                AccessControlClientName.GOOGLE_MOBILE, DeviceIdInterceptor(DeviceId("phone"))
            ),
            AccessControlModule.provideLoginErrorMessageProvider(context),
            AccessControlModule.provideAccessControlUserStorage(context, moshi),
            object : RefreshTokenFailedAction() { override fun invoke() = Unit }
        )
        // Logs in only when a user is given, with the password stored for that user on the server.
        // getValue throws if the server has no such user.
        user?.let { accessControl.login(it, server.users.getValue(it).password!!).blockingGet() }
        // The cast throws if no user is recognized, so a request made through this client without
        // a login fails inside the interceptor.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            val status = accessControl.accessControlUserStatus as AccessControlUserStatus.Recognized
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${status.accessToken}").build())
        }.build()
        // The subscription service sits under tvBaseUrl at "aboservice/". Changing tvBaseUrl
        // therefore moves both this client and the TV API.
        val subscriptions = SubscriptionServiceModule.provideSubscriptionServiceClient(
            SubscriptionServiceModule.provideSubscriptionServiceMoshi(), http, SubscriptionServiceBaseUrl(tvBaseUrl + "aboservice/")
        )
        val api = Retrofit.Builder().baseUrl(tvBaseUrl).client(http).addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResultRxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(MobileTvApi::class.java)
        // Works out the user's status from external storage, subscriptions and access control. The
        // EPG cache comes from TestEpgCache and push registration does nothing.
        val userStatus = RealDreiTvUserStatusManager(
            ExternalUserStorage(SaferSharedPreferencesManager(context, moshi)), subscriptions, accessControl,
            TestEpgCache(), NoopPushRegistrationManager()
        )
        return WelcomeStateManager(
            context, subscriptions, RealMobileTvApiService(api, RequestFactory(DeviceType.PHONE, "test", "1")),
            NoOpAmazonManager(), RealGoogleManager(context, subscriptions, userStatus, RxGoogleBillingManager(context)), userStatus
        )
    }

    @Test
    fun nobodyLoggedInSeesTheWelcomePage() {
        // Without a login the flow stays on the welcome page for an unknown user.
        assertEquals(Welcome(UnknownUser), welcomeStateManager(null).updateWelcomeState().blockingGet())
    }

    @Test
    fun aUserWithoutSubscriptionIsOfferedTheFirstBundleWithItsTrialMonth() {
        // The server's data gives this user no subscription, so the trial month is available and
        // the offered bundle is "basic".
        val state = welcomeStateManager("06601234567").updateWelcomeState().blockingGet() as Welcome
        val user = state.welcomeStateLoginStatus as DreiUser
        assertEquals("06601234567", user.user.userName)
        assertTrue(user.freeTrialMonthAvailable)
        assertEquals("basic", user.userCanBuySubscription!!.subscription.bundleId.value)
    }

    @Test
    fun anOrderedSubscriptionNotYetBilledLeavesNothingToBuy() {
        // An ordered subscription that is not yet billed leaves only logging in again or
        // cancelling.
        val state = welcomeStateManager("06609876543").updateWelcomeState().blockingGet() as DreiTvError
        assertTrue(state.dreiTvErrorState is LoginOrCancel)
    }

    @Test
    fun aSubscriberStreamsAndIsAskedForCatchupConsentOnceWhereTheSubscriptionHasCatchup() {
        // Paid users, made by the test alone: basic has no catch-up, plus has it
        server.users["basic"] = BackendData.User("basic", "pw", null, BackendData.Subscription("basic", "ACTIVE"))
        // The basic bundle has no catch-up, so the user goes straight to streaming.
        assertEquals(Stream, welcomeStateManager("basic").updateWelcomeState().blockingGet())
        server.users["subscriber"] = BackendData.User("subscriber", "pw", null, BackendData.Subscription("plus", "ACTIVE"))
        // A plus subscriber whose catch-up switch is off is asked for consent. After the server's
        // switch is turned on, a fresh manager leads the same user to Stream.
        assertEquals(EnableCatchup, welcomeStateManager("subscriber").updateWelcomeState().blockingGet())
        server.users.getValue("subscriber").catchup = BackendData.Switch(true, null)
        assertEquals(Stream, welcomeStateManager("subscriber").updateWelcomeState().blockingGet())
    }

    @Test
    fun anUnknownSubscriptionServiceHostOffersRetryOrClose() {
        // Names under the .invalid domain never resolve. The login still reaches the server, but
        // the subscription and TV calls fail, and that ends in RetryOrCloseApp with the connection
        // error text.
        val state = welcomeStateManager("06601234567", tvBaseUrl = "http://backend.invalid/tv/").updateWelcomeState().blockingGet()
        assertEquals(DreiTvError(RetryOrCloseApp(context.getString(R.string.welcome_error_connection))), state)
    }
}
