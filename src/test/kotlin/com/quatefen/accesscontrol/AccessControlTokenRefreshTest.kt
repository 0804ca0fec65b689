/*
 * Tests the access-control login and the token refresh that an OkHttp interceptor runs before API
 * calls, against a mock web server. setUp wires the real module providers to the server URL. The
 * service client feeds the manager, the manager and a refresher feed the interceptor on tvClient,
 * and the stored user status is shared through the storage the manager reads. Each test queues
 * responses in the order the calls use them, then checks the recorded requests, the manager's
 * status and how often the refresh-failure action ran.
 */
package com.quatefen.accesscontrol

import android.app.Application
import android.provider.AppHeaders
import arrow.core.Either
import com.ashokvarma.gander.Gander
import com.ashokvarma.gander.persistence.GanderPersistence
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.quatefen.accesscontrol.dagger.AccessControlModule
import com.quatefen.accesscontrol.models.AccessControlUser
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.okhttp.DeviceIdInterceptor
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessControlTokenRefreshTest {

    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Counts how often the manager runs the refresh-failure action.
     */
    private var refreshFailures = 0
    private lateinit var storage: AccessControlUserStorage
    private lateinit var manager: AccessControlManager
    private lateinit var tvClient: OkHttpClient

    @Before
    fun setUp() {
        // FirebaseApp keeps its apps per process, and initializing the default app twice throws,
        // so it is set up only when none exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("AIza" + "0".repeat(35)).setProjectId("test").build()
        )
        Gander.setGanderStorage(GanderPersistence.getInstance(context))
        storage = AccessControlModule.provideAccessControlUserStorage(context, moshi)
        val serviceClient = AccessControlModule.provideAccessControlServiceClient(
            context, server.url("/").toString(), AppHeaders("client-credential"), CabUserAgent("test-agent"),
            AccessControlClientName.GOOGLE_MOBILE, DeviceIdInterceptor(DeviceId("device-1"))
        )
        manager = AccessControlManager(
            serviceClient,
            AccessControlModule.provideLoginErrorMessageProvider(context),
            storage,
            object : RefreshTokenFailedAction() {
                override fun invoke() {
                    refreshFailures++
                }
            }
        )
        val refresher = AccessControlModule.provideAccessControlTokenRefresher(manager, SaferSharedPreferencesManager(context, moshi))
        tvClient = OkHttpClient.Builder().addInterceptor(AccessControlModule.provideAccessControlInterceptor(manager, refresher)).build()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Builds an HS256 JWT that expires secondsValid from now. A negative value gives a token that
     * has already expired; -60 means one minute ago.
     */
    private fun token(secondsValid: Long, jti: String): String =
        SignedJWT(
            JWSHeader(JWSAlgorithm.HS256),
            JWTClaimsSet.Builder().claim("user_name", "06641234567").jwtID(jti)
                .expirationTime(Date(System.currentTimeMillis() + secondsValid * 1000)).build()
        ).apply { sign(MACSigner(ByteArray(32) { 7 })) }.serialize()

    private fun tokenResponse(access: String, refresh: String) = MockResponse().setBody(
        """{"access_token": "$access", "token_type": "bearer", "refresh_token": "$refresh",
            "expires_in": 3600, "scope": "tv", "jti": "a"}"""
    )

    /**
     * Puts the status straight into storage, and the manager then reports it. Apart from
     * expires_in in token responses, the tokens' exp claims are the only expiry these tests give.
     */
    private fun signIn(accessSecondsValid: Long): AccessControlUserStatus.Recognized =
        AccessControlUserStatus.Recognized(AccessControlUser("06641234567"), token(accessSecondsValid, "a1"), token(86400, "r1"))
            .also { storage.saveAccessControlUserStatus(it) }

    /** Off the main thread, as the app's Retrofit calls run. */
    private fun callTvApi() = Single.fromCallable {
        // Closing the response releases the call's connection.
        tvClient.newCall(Request.Builder().url(server.url("/tv/tvservice/v1/features")).build()).execute().close()
    }.subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun loginStoresTheUserOrExplainsTheFailure() {
        val access = token(3600, "a1")
        // The three queued responses serve the three login calls in order: a success, a 400 with
        // invalid_grant and NOT_CORRECT, and a dropped connection.
        server.enqueue(tokenResponse(access, token(86400, "r1")))
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error": "invalid_grant", "error_description": "NOT_CORRECT"}"""))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        val user = (manager.login("06641234567", "secret").blockingGet() as Either.Right).b as AccessControlUserStatus.Recognized
        assertEquals(access, user.accessToken)
        assertEquals("+436641234567", user.user.displayName)
        assertEquals(user, manager.accessControlUserStatus)
        val request = server.takeRequest()
        // The password grant goes out as a form body. The Authorization header carries the
        // credential given to AppHeaders, not a user token.
        assertEquals("username=06641234567&password=secret&grant_type=password", request.body.readUtf8())
        assertEquals("client-credential", request.getHeader("Authorization"))
        assertEquals("dreitv-google-mobile", request.getHeader("x-dreitv-client"))

        // A rejected password and a network failure map to two different localized messages.
        assertEquals(Either.left(context.getString(R.string.login_error_message_not_correct)), manager.login("06641234567", "x").blockingGet())
        assertEquals(Either.left(context.getString(R.string.login_error_message_network)), manager.login("06641234567", "x").blockingGet())
    }

    @Test
    fun tokenFarFromExpiryIsNotRefreshed() {
        val signedIn = signIn(accessSecondsValid = 3600)
        // Only one response is queued, and the request count of 1 shows that no refresh call was
        // made.
        server.enqueue(MockResponse())

        callTvApi()

        assertEquals(1, server.requestCount)
        assertEquals("/tv/tvservice/v1/features", server.takeRequest().path)
        assertEquals(signedIn, manager.accessControlUserStatus)
    }

    @Test
    fun tokenWithinTheMarginIsRefreshedBeforeTheRequest() {
        // Five seconds left falls inside the refresh margin and an hour does not, so the margin
        // lies between those two.
        val signedIn = signIn(accessSecondsValid = 5)
        val newAccess = token(3600, "a2")
        server.enqueue(tokenResponse(newAccess, token(86400, "r2")))
        server.enqueue(MockResponse())

        callTvApi()

        // The refresh is the first request the server sees, so it ran before the API call went
        // out.
        val refresh = server.takeRequest()
        assertEquals("/uaa/oauth/token", refresh.path)
        assertEquals("refresh_token=${signedIn.refreshToken}&grant_type=refresh_token", refresh.body.readUtf8())
        assertEquals("/tv/tvservice/v1/features", server.takeRequest().path)
        assertEquals(newAccess, (manager.accessControlUserStatus as AccessControlUserStatus.Recognized).accessToken)
    }

    @Test
    fun rejectedRefreshSignsOutButServerTroubleKeepsTheTokens() {
        // The token expired a minute ago, so each callTvApi refreshes first. Each pair of queued
        // responses is the refresh reply followed by the API reply.
        val signedIn = signIn(accessSecondsValid = -60)
        // A 503 on refresh keeps the stored tokens and does not run the failure action.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse())
        callTvApi()
        assertEquals(signedIn, manager.accessControlUserStatus)
        assertEquals(0, refreshFailures)

        // A 401 on refresh sets the status to Unknown and runs the failure action once.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse())
        callTvApi()
        assertEquals(AccessControlUserStatus.Unknown, manager.accessControlUserStatus)
        assertEquals(1, refreshFailures)
        // The API call is still sent after each failed refresh, which makes four requests. Only
        // the fourth path is checked.
        assertEquals(4, server.requestCount)
        assertTrue(server.run { takeRequest(); takeRequest(); takeRequest(); takeRequest().path!!.startsWith("/tv/") })
    }
}
