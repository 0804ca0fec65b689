/*
 * Drives the app's own client classes (access control, subscriptions, streams, the socket,
 * channels and EPG, search, reminders, the streaming-URL loader and the user-status manager)
 * against the one local stub backend in LocalBackend.server. Private builders assemble them the
 * way the dagger modules do: accessControl makes the manager, loggedIn logs it in with the
 * password stored on the server, sharedClient adds that manager's current bearer token to each
 * request, and retrofit wraps that client with the shared Moshi and call adapters. Tests make
 * paying or unpaid users by adding users to server.users or changing a user's subscription
 * directly, each under a name that test uses.
 */
package com.quatefen.tv

import android.app.Application
import android.net.Uri
import android.provider.AppHeaders
import arrow.core.Either
import com.ashokvarma.gander.Gander
import com.ashokvarma.gander.persistence.GanderPersistence
import com.quatefen.accesscontrol.AccessControlClientName
import com.quatefen.accesscontrol.AccessControlManager
import com.quatefen.accesscontrol.AccessControlUserStatus
import com.quatefen.accesscontrol.RefreshTokenFailedAction
import com.quatefen.accesscontrol.dagger.AccessControlModule
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.okhttp.DeviceIdInterceptor
import com.quatefen.socket.DreiWebSocketManager
import com.quatefen.socket.StompHeader
import com.quatefen.socket.Topic
import com.quatefen.socket.WebSocketBaseUrl
import com.quatefen.subscriptionserviceclient.SubscriptionServiceBaseUrl
import com.quatefen.subscriptionserviceclient.dagger.SubscriptionServiceModule
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType
import com.quatefen.subscriptionserviceinterface.validate.UserHasNoSubscription
import com.quatefen.subscriptionserviceinterface.validate.UserHasSubscription
import com.quatefen.tv.appcore.socket.SocketServiceClient
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.core.model.HandoverToDevice
import com.google.firebase.provider.FirebaseInitProvider
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.cabcommon.DeviceType
import com.quatefen.cabpushregistration.NoopPushRegistrationManager
import com.quatefen.mobiletvapi.dagger.MobileTvApiModule
import com.quatefen.tv.appcore.dagger.CoreAppModule
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.dagger.UserModule
import com.quatefen.tv.persistence.room.RoomEpgOfflineStorage
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import com.quatefen.tv.streamingurlloader.dagger.StreamingModule
import com.quatefen.tv.user.DreiTvUserHasNoSubscription
import com.quatefen.tv.user.DreiTvUserHasSubscription
import com.quatefen.tv.user.DreiTvUserNotRecognized
import com.quatefen.tv.user.ExternalUserStorage
import androidx.preference.PreferenceManager
import io.reactivex.Observable
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.robolectric.Robolectric
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import com.quatefen.mobiletvapi.moshi.ChannelTypeAdapter
import com.quatefen.mobiletvapi.moshi.OffsetDateTimeAdapter
import com.quatefen.mobiletvapi.moshi.PCollectionsAdapterFactory
import com.quatefen.mobiletvapi.moshi.UriAdapter
import com.quatefen.moshi.isoinstantadapter.IsoInstantAdapter
import com.quatefen.mobiletvapi.retrofit.MobileTvApi
import com.quatefen.stubserver.BackendData
import com.quatefen.tv.broadpeakclient.dagger.BroadpeakClientModule
import com.quatefen.tv.core.model.PreferredQuality
import com.quatefen.tv.networkresult.NetworkResult
import com.quatefen.tv.networkresult.NetworkResultRxJava2CallAdapterFactory
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.BroadcastIdAdapter
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.ChannelIdAdapter
import com.quatefen.tv.core.model.SeriesIdAdapter
import com.quatefen.tv.core.model.StreamUrlAdapter
import com.quatefen.tv.epglistv3client.EpgListRequests
import com.quatefen.tv.epglistv3client.RealEpgListClient
import com.quatefen.tv.notificationserviceclient.NotificationServiceModule
import com.quatefen.tv.searchserviceclient.SearchResult
import com.quatefen.tv.searchserviceclient.dagger.SearchServiceModule
import com.quatefen.tv.tvservice.dagger.TvServiceModule
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** The app's own clients against the local backend (stubs/com/quatefen/stubserver), found through BuildConfig. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendClientsTest {
    /**
     * The stub backend all tests share; tests read its data (qualities, URL) and add or change
     * users on it, and clients reach it through the URLs in BuildConfig.
     */
    private val server = LocalBackend.server

    /**
     * Adapters for the app's id types, URIs, dates and pcollections come before
     * KotlinJsonAdapterFactory, because Moshi tries adapters in the order they were added and the
     * reflective factory would otherwise claim those types. The same instance serves the
     * access-control user storage, SaferSharedPreferencesManager and the Retrofit converter.
     */
    private val moshi = Moshi.Builder().add(UriAdapter()).add(PCollectionsAdapterFactory()).add(OffsetDateTimeAdapter())
        .add(IsoInstantAdapter()).add(ChannelTypeAdapter()).add(BroadcastIdAdapter()).add(StreamUrlAdapter())
        .add(ChannelIdAdapter()).add(SeriesIdAdapter()).add(KotlinJsonAdapterFactory()).build()

    /** The access-control manager as AccessControlModule and UserModule join it. */
    private fun accessControl(portal: String = BuildConfig.PORTAL_BASE_URL): AccessControlManager {
        server
        val context = RuntimeEnvironment.getApplication()
        Gander.setGanderStorage(GanderPersistence.getInstance(context)) // as the app's start does
        // The client's base URL is the portal argument, which lets a test point it at a path with
        // no portal or at a host that never resolves; the device-id interceptor sends "phone" as
        // the device id.
        val client = AccessControlModule.provideAccessControlServiceClient(
            context, portal, AppHeaders("Basic Y2xpZW50OnNlY3JldA=="), CabUserAgent("test"),
            AccessControlClientName.GOOGLE_MOBILE, DeviceIdInterceptor(DeviceId("phone"))
        )
        // Refresh failures run a no-op action here, so a failed refresh only shows up in what the
        // manager returns.
        return AccessControlManager(
            client, AccessControlModule.provideLoginErrorMessageProvider(context),
            AccessControlModule.provideAccessControlUserStorage(context, moshi),
            object : RefreshTokenFailedAction() { override fun invoke() = Unit }
        )
    }

    /**
     * getValue throws for a name the server doesn't know, and the !! fails for a user stored
     * without a password; blockingGet waits for the login, so the returned manager already holds a
     * Recognized status.
     */
    private fun loggedIn(user: String = "06601234567"): AccessControlManager =
        accessControl().apply { login(user, server.users.getValue(user).password!!).blockingGet() }

    /** The shared client with the access-control user's token, as DreiTvCustomHeaderInterceptor (not in the build yet) adds it. */
    private fun sharedClient(accessControl: AccessControlManager = loggedIn()) = OkHttpClient.Builder().addInterceptor {
        // Read on every request, so a login as another user or a refreshed token changes the
        // header of later requests; the cast throws if the manager isn't logged in when a request
        // is made.
        val status = accessControl.accessControlUserStatus as AccessControlUserStatus.Recognized
        it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${status.accessToken}").build())
    }.build()

    /** The shared Retrofit as MobileTvApiModule builds it (not in the build yet). */
    private fun retrofit(client: OkHttpClient = sharedClient()): Retrofit =
        Retrofit.Builder().baseUrl(BuildConfig.TV_BASE_URL).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResultRxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()

    @Test
    fun loginChecksThePasswordAndRefreshGivesNewTokens() {
        // A fresh manager with nothing stored, so the first login decides its status.
        val accessControl = accessControl()
        // A wrong password yields Either.Left rather than an error in the Single.
        assertTrue(accessControl.login("06601234567", "wrong").blockingGet() is Either.Left)
        val login = accessControl.login("06601234567", "sesame").blockingGet() as Either.Right
        // With this arrow version the Right value is read as b (and the Left one as a, further
        // down).
        val recognized = login.b as AccessControlUserStatus.Recognized
        assertEquals("06601234567", recognized.user.userName)
        // Off the main thread, as the interceptor and authenticator run it
        val refreshed = Single.fromCallable { accessControl.refreshToken(recognized.refreshToken) }
            .subscribeOn(Schedulers.io()).blockingGet() as AccessControlUserStatus.Recognized
        // Refreshing must issue a new access token, and the manager must then report that
        // refreshed status as its own.
        assertTrue(refreshed.accessToken != recognized.accessToken)
        assertEquals(refreshed, accessControl.accessControlUserStatus)
    }

    @Test
    fun aLoginThatTheServerOrTheNetworkFailsTellsWhichFailed() {
        val context = RuntimeEnvironment.getApplication()
        // No portal under tv/: the server answers 404 with a body that is no login error
        val serverError = accessControl(server.url + "tv/").login("06601234567", "sesame").blockingGet() as Either.Left
        // The 404's body can't be read as a login error, so the message provider falls back to the
        // general "other problem" string.
        assertEquals(context.getString(R.string.login_error_message_other_problem), serverError.a)
        // The .invalid domain is reserved and never resolves, so the call fails before any HTTP
        // answer and maps to the network message instead.
        val networkError = accessControl("http://backend.invalid/").login("06601234567", "sesame").blockingGet() as Either.Left
        assertEquals(context.getString(R.string.login_error_message_network), networkError.a)
    }

    /** The subscription client as SubscriptionServiceModule builds it, on the base URL CoreAppModule derives. */
    private fun subscriptions(user: String) = SubscriptionServiceModule.provideSubscriptionServiceClient(
        SubscriptionServiceModule.provideSubscriptionServiceMoshi(), sharedClient(loggedIn(user)),
        SubscriptionServiceBaseUrl(BuildConfig.TV_BASE_URL + "aboservice/")
    )

    @Test
    fun validateTellsWhetherTheUserHasASubscription() {
        // The data file gives this user a subscription record that is not yet active, so validate
        // first answers UserHasNoSubscription with its flag false.
        val subscriptions = subscriptions("06609876543")
        assertEquals(Response200(UserHasNoSubscription(false)), subscriptions.validate().blockingGet())
        server.users.getValue("06609876543").subscription!!.state = "ACTIVE" // paid, set by the test alone
        val validation = subscriptions.validate().blockingGet() as Response200
        // Once the state is ACTIVE the same client, without logging in again, gets
        // UserHasSubscription, whose features mark this device as supported.
        assertTrue((validation.response as UserHasSubscription).features.deviceSupported)
    }

    @Test
    fun buyOrdersAndCancelWithdrawsTheOrder() {
        val subscriptions = subscriptions("06601234567")
        // Buying basic places an order; the status then offers CANCELPREORDER, meaning the order
        // can still be withdrawn.
        assertTrue(subscriptions.buyV3(BundleId("basic")).blockingGet() is Response200)
        val ordered = subscriptions.getCurrentSubscriptionStatusV3().blockingGet() as Response200
        assertEquals(SubscriptionActionType.CANCELPREORDER, ordered.response.action!!.type)
        // A second bundle can't be bought while basic is on order.
        assertTrue(subscriptions.buyV3(BundleId("plus")).blockingGet() is ResponseNot200)
        // Cancelling the order returns the status to offering SUBSCRIBE.
        assertTrue(subscriptions.cancelV3(BundleId("basic")).blockingGet() is Response200)
        val cancelled = subscriptions.getCurrentSubscriptionStatusV3().blockingGet() as Response200
        assertEquals(SubscriptionActionType.SUBSCRIBE, cancelled.response.action!!.type)
    }

    @Test
    fun aStreamUrlPointsAtAManifestThatIsKeptAliveUntilTeardown() {
        val api = retrofit().create(MobileTvApi::class.java)
        // The default user has no subscription here, so the server refuses the stream with 402,
        // which NetworkResult reports as ServerError.
        assertEquals(402, (api.getStreamForChannelV3("one").blockingGet() as NetworkResult.ServerError).code)
        // A paid user, made by the test alone
        server.users["viewer"] = BackendData.User("viewer", "pw", null, BackendData.Subscription("basic", "ACTIVE"))
        val paidApi = retrofit(sharedClient(loggedIn("viewer"))).create(MobileTvApi::class.java)
        // Asking in the SaveData quality must yield quality id 1.
        val stream = (paidApi.getStreamForChannelV3("one", PreferredQuality.SaveData.value).blockingGet() as NetworkResult.Success).body
        assertEquals(1, stream.qualityId)
        // Fetched with a bare OkHttpClient, without the bearer header, so the stream URL must work
        // on its own; an HLS playlist begins with #EXTM3U.
        val manifest = OkHttpClient().newCall(okhttp3.Request.Builder().url(stream.url.value).build()).execute()
        assertTrue(manifest.body()!!.string().startsWith("#EXTM3U"))

        val broadpeak = BroadpeakClientModule.provideBroadpeakClient(RuntimeEnvironment.getApplication(), CabUserAgent("test"))
        // The keep-alive answers 200 while the session lives, teardown ends it, and a keep-alive
        // after teardown gets 404; use closes each response body.
        assertEquals(200, broadpeak.sendStreamKeepAlive(stream.url.value).blockingGet().use { it.code() })
        assertEquals(200, broadpeak.sendStreamTeardown(stream.url.value).blockingGet().use { it.code() })
        assertEquals(404, broadpeak.sendStreamKeepAlive(stream.url.value).blockingGet().use { it.code() })
    }

    @Test
    fun aHandoverReachesTheOtherDeviceThroughTheSocket() {
        val retrofit = retrofit()
        // Built on the shared Retrofit, so the verification-token and handover calls carry the
        // logged-in user's token.
        val socketService = retrofit.create(SocketServiceClient::class.java)
        // The verification header carries a token fetched over REST, and the connection headers
        // present this side as device "tv" of type TV, the id the handover below targets.
        val tv = object : DreiWebSocketManager(WebSocketBaseUrl(BuildConfig.SOCKET_URL), OkHttpClient()) {
            override fun prepareVerificationStompHeader(): Single<StompHeader> =
                socketService.getVerificationToken().map { StompHeader("verificationToken", it.token) }

            override fun initWebSocketConnection() = startWebSocketConnection(
                listOf(StompHeader("accept-version", "1.2"), StompHeader("deviceId", "tv"), StompHeader("deviceType", "TV"))
            ).subscribe()
        }
        tv.startConnection()
        // Blocks until the socket reports Open; if it takes more than 5 seconds the timeout error
        // fails the test.
        tv.subscribeToSocketState().filter { it == DreiWebSocketManager.SocketState.Open }.timeout(5, TimeUnit.SECONDS).blockingFirst()
        val topic = Topic("1", "/topic/tv")
        // Both observers below share this stream of message bodies: JSON arrays are device lists,
        // bodies with handoverUrl are handovers.
        val messages = tv.topicManager.subscribeToTopic(topic).map { it.body!! }
        val deviceLists = messages.filter { it.startsWith("[") }.test()
        val handovers = messages.filter { "handoverUrl" in it }.test()
        // The device list answers each SUBSCRIBE, the first one possibly before the test listens
        tv.topicManager.subscribeToTopic(topic)
        deviceLists.awaitCount(1)
        // The device list must include this connection's own device id.
        assertTrue(deviceLists.values()[0].contains("\"deviceId\":\"tv\""))

        val handover = socketService.sendHandoverToDevice(HandoverToDevice("tv", Uri.parse("app://channel/one"))).blockingGet()
        // The REST call answers 204 and the server then pushes the handover onto the topic the
        // socket listens to.
        assertEquals(204, handover.code())
        handovers.awaitCount(1)
        // Exactly one handover arrives, holding the URL sent above as JSON.
        assertEquals(listOf("{\"handoverUrl\":\"app://channel/one\"}"), handovers.values())
        tv.closeConnection()
    }

    @Test
    fun channelsInTheSavedOrderAndTheEpgOfADay() {
        val retrofit = retrofit()
        val channels = TvServiceModule.provideTvServiceV2ChannelsClient(retrofit)
        // Saving an order with only cinema in it must move cinema to the front of the channel
        // list.
        assertTrue(channels.savePersonalChannelOrder(listOf(ChannelId("cinema"))).blockingGet().isSuccessful)
        val list = channels.sendChannelsRequest().blockingGet()
        // Only the first two channels are checked: cinema, then one.
        assertEquals(listOf("cinema", "one"), list.take(2).map { it.id.value })
        // Logo URLs come back absolute, on the server's own URL.
        assertEquals(server.url + "img/logo/cinema.png", list[0].logo.square.toString())

        // The same fixed +1 offset gives the test's today and is handed to the client as its zone,
        // so both mean the same calendar day.
        val offset = ZoneOffset.ofHours(1)
        val today = LocalDate.now(offset)
        val programs = RealEpgListClient(retrofit.create(EpgListRequests::class.java)) { offset }.getAllProgramsFor(today, "test").blockingGet()
        // The day's EPG covers all six channels of the data file.
        assertEquals(setOf("one", "two", "news24", "kids", "cinema", "radio1"), programs.map { it.channelId.value }.toSet())
        // A program counts for the day if it starts on or before it and ends on or after it, so
        // programs running over midnight are included.
        assertTrue(programs.all { it.start.toLocalDate() <= today && it.end.toLocalDate() >= today })
    }

    @Test
    fun searchFindsTheTypedText() {
        // Lowercase "robot" must still find "Little Robots"; results are spread over categories,
        // so their items are flattened first.
        val result = SearchServiceModule.provideSearchServiceClient(retrofit()).getSearchResults("robot").blockingGet()
        val items = result.categories.flatMap { it.items }
        assertTrue(items.any { it is SearchResult.Item.Program && it.title == "Little Robots" })
    }

    @Test
    fun aReminderIsSetAndDeleted() {
        val notifications = NotificationServiceModule.provideNotificationServiceV1Client(retrofit())
        // A program two days ahead; the id joins program and date with "@".
        val id = BroadcastId("two-crime@" + LocalDate.now().plusDays(2))
        assertEquals(204, notifications.requestNotification(id).blockingGet().code())
        // Deleting the reminder answers 204 once; the second delete finds nothing and gets 404.
        assertEquals(204, notifications.deleteRequestedNotification(id).blockingGet().code())
        assertEquals(404, notifications.deleteRequestedNotification(id).blockingGet().code())
    }

    /** The streaming-URL loader as StreamingModule joins it, on a TV (the network type stays Wi-Fi). */
    private fun streamingUrlLoader(client: OkHttpClient): Pair<com.quatefen.tv.streamingurlloader.StreamingUrlLoader, UserStreamingQualityManager> {
        val context = RuntimeEnvironment.getApplication()
        // Built through MobileTvApiModule on the given client, so a test can put its own
        // interceptors between loader and server.
        val retrofit = MobileTvApiModule.provideRetrofit(BuildConfig.TV_BASE_URL, client, MobileTvApiModule.provideMoshi())
        val api = MobileTvApiModule.provideMobileTvApiService(MobileTvApiModule.provideRealMobileTvApiService(
            MobileTvApiModule.provideMobileTvApiRestClient(retrofit),
            MobileTvApiModule.provideRequestFactory("test", DeviceType.TV, AppVersionName("1.0"))))
        // Observable.never() means no network change ever arrives, so the quality manager keeps
        // its initial network type.
        val quality = UserStreamingQualityManager(CoreAppModule.provideCurrentNetworkTypeManager(Observable.never()), context, DeviceType.TV)
        val channels = MobileTvApiModule.provideMyChannelInfoManager(TvServiceModule.provideTvServiceV2ChannelsClient(retrofit), CoreAppModule.provideSchedulerProvider())
        val rooted = CoreAppModule.provideDeviceIsRootedSource(CoreAppModule.provideDeviceIsRootedStorage())
        // The quality manager is returned as well, so tests can read the quality id it recorded.
        return StreamingModule.provideStreamingUrlLoader(api, quality, channels, rooted) to quality
    }

    @Test
    fun theStreamUrlComesInThePreferredQualityAndAnUnpaidChannelAsksForAPurchase() {
        val context = RuntimeEnvironment.getApplication()
        // The TV's user chose to save data
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.pref_preferred_quality), false).commit()
        // Unpaid users get a Purchase result for a channel rather than a URL.
        server.users["nonpayer"] = BackendData.User("nonpayer", "pw", null)
        server.users["payer"] = BackendData.User("payer", "pw", null, BackendData.Subscription("basic", "ACTIVE")) // paid, set by the test alone
        val (unpaid, _) = streamingUrlLoader(sharedClient(loggedIn("nonpayer")))
        assertTrue(unpaid.getStreamingUrlForPlayable(LiveStream(ChannelId("one"))).blockingGet() is StreamLoadingResult.Purchase)

        val (loader, quality) = streamingUrlLoader(sharedClient(loggedIn("payer")))
        val result = loader.getStreamingUrlForPlayable(LiveStream(ChannelId("one"))).blockingGet() as StreamLoadingResult.Success
        // With save-data chosen, the loader must ask for the lowest quality id the server offers,
        // for example 1 if the qualities are 1, 2 and 3.
        val lowest = server.data.qualities.minOf { it.id }
        assertEquals(lowest, result.response.qualityId)
        // The quality manager records the quality the answer came in.
        assertEquals(lowest, quality.currentStreamQualityId)
    }

    @Test
    fun aBrokenStreamAnswerIsRetriedAndError63060ReloadsTheChannels() {
        server.users["payer2"] = BackendData.User("payer2", "pw", null, BackendData.Subscription("basic", "ACTIVE"))
        // The connection spoils the first stream answer and then the server reports 63060
        val faults = mutableListOf("[]" to 200, """{"errorCode":63060,"errorMessage":"Channels changed"}""" to 409)
        val requests = LinkedBlockingQueue<String>()
        val client = sharedClient(loggedIn("payer2")).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // Only streaming-service requests take a fault; once both are used, those requests
            // reach the server too.
            val fault = if ("streamingservice" in request.url().encodedPath()) faults.removeFirstOrNull() else null
            val response = if (fault == null) chain.proceed(request)
            else Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(fault.second).message("fault")
                .body(ResponseBody.create(MediaType.parse("application/json"), fault.first)).build()
            // Every request's path and Cache-Control header are queued, so the test can see the
            // retry and whether a reload bypassed the cache.
            requests.add("${request.url().encodedPath()} ${request.header("Cache-Control")}")
            response
        }.build()
        val (loader, _) = streamingUrlLoader(client)
        // The 63060 error reaches the caller as ServerError carrying its body.
        val result = loader.getStreamingUrlForPlayable(LiveStream(ChannelId("one"))).blockingGet() as StreamLoadingResult.ServerError
        assertEquals(63060, result.serverError.body!!.errorCode)
        // Exactly two stream requests: the broken answer is retried once, and the 63060 answer is
        // not retried.
        assertEquals(2, requests.count { it.startsWith("/tv/streamingservice/") })
        // The channel reload runs after the result, so the loop skips other queued requests until
        // it sees the channels list fetched with no-cache, and fails if nothing arrives for 5
        // seconds.
        while (true) {
            val next = requests.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("channels not reloaded")
            if (next == "/tv/tvservice/v3/channels no-cache") break
        }
    }

    @Test
    fun subscriptionValidationFollowsTheSignedInUser() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java) // as on a device, before the app starts
        server.users["newcomer"] = BackendData.User("newcomer", "pw", null)
        server.users["subscriber"] = BackendData.User("subscriber", "pw", null, BackendData.Subscription("plus", "ACTIVE"))
        val accessControl = accessControl()
        // Both this client and the Retrofit below share one access-control manager, so each login
        // below changes the token every later request carries.
        val subscriptions = SubscriptionServiceModule.provideSubscriptionServiceClient(SubscriptionServiceModule.provideSubscriptionServiceMoshi(),
            sharedClient(accessControl), SubscriptionServiceBaseUrl(BuildConfig.TV_BASE_URL + "aboservice/"))
        val schedulers = CoreAppModule.provideSchedulerProvider()
        val storage = RoomEpgOfflineStorage(MobileTvApiModule.provideDatabase(context))
        val retrofit = retrofit(sharedClient(accessControl))
        // The EPG cache downloads the EPG through the shared Retrofit and keeps it in the Room
        // storage.
        val epgCache = MobileTvApiModule.provideEpgCache(MobileTvApiModule.provideEpgDownloader(MobileTvApiModule.provideEpgListClient(retrofit), storage, schedulers), storage, schedulers)
        val users = UserModule.provideDreiTvUserStatusManager(ExternalUserStorage(SaferSharedPreferencesManager(context, moshi)),
            subscriptions, accessControl, epgCache, NoopPushRegistrationManager())

        // Before any login the user-status manager reports the user as not recognized.
        assertTrue((users.validationStatus.blockingGet() as Response200).response is DreiTvUserNotRecognized)
        users.loginWithAccessControl("newcomer", "pw").blockingGet()
        // After the newcomer logs in, validation reports no subscription with the free trial month
        // still available, and the recognized user is the newcomer.
        val newcomer = (users.validationStatus.blockingGet() as Response200).response as DreiTvUserHasNoSubscription
        assertEquals("newcomer", (newcomer.user as com.quatefen.tv.user.DreiTvUser.DreiAccessControl).recognizedUser.user.userName)
        assertTrue(newcomer.freeTrialMonthAvailable)
        // A second login on the same manager switches users without a logout, and validation must
        // follow to the subscriber.
        users.loginWithAccessControl("subscriber", "pw").blockingGet()
        val subscriber = (users.validationStatus.blockingGet() as Response200).response as DreiTvUserHasSubscription
        // The manager's features must match the ones the subscriber's validation returned.
        assertEquals(subscriber.features, users.features)
    }
}
