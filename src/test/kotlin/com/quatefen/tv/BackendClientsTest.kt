package com.quatefen.tv

import android.app.Application
import com.quatefen.mobiletvapi.moshi.ChannelTypeAdapter
import com.quatefen.mobiletvapi.moshi.OffsetDateTimeAdapter
import com.quatefen.mobiletvapi.moshi.PCollectionsAdapterFactory
import com.quatefen.mobiletvapi.moshi.UriAdapter
import com.quatefen.moshi.isoinstantadapter.IsoInstantAdapter
import com.quatefen.stubserver.StubServer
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
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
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
    companion object {
        private val server by lazy { StubServer().start().also { System.setProperty("backend.url", it.url) } }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    private fun login(user: String): String {
        val form = FormBody.Builder().add("username", user).add("password", server.users.getValue(user).password!!)
            .add("grant_type", "password").build()
        val body = OkHttpClient().newCall(Request.Builder().url(BuildConfig.PORTAL_BASE_URL + "uaa/oauth/token").post(form).build())
            .execute().body()!!.string()
        return Regex("\"access_token\":\"([^\"]+)\"").find(body)!!.groupValues[1]
    }

    /** The shared Retrofit as MobileTvApiModule builds it (not in the build yet), the user's token added. */
    private fun retrofit(user: String = "06601234567"): Retrofit {
        server
        val token = login(user)
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
        val moshi = Moshi.Builder().add(UriAdapter()).add(PCollectionsAdapterFactory()).add(OffsetDateTimeAdapter())
            .add(IsoInstantAdapter()).add(ChannelTypeAdapter()).add(BroadcastIdAdapter()).add(StreamUrlAdapter())
            .add(ChannelIdAdapter()).add(SeriesIdAdapter()).add(KotlinJsonAdapterFactory()).build()
        return Retrofit.Builder().baseUrl(BuildConfig.TV_BASE_URL).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    @Test
    fun channelsInTheSavedOrderAndTheEpgOfADay() {
        val retrofit = retrofit()
        val channels = TvServiceModule.provideTvServiceV2ChannelsClient(retrofit)
        assertTrue(channels.savePersonalChannelOrder(listOf(ChannelId("cinema"))).blockingGet().isSuccessful)
        val list = channels.sendChannelsRequest().blockingGet()
        assertEquals(listOf("cinema", "one"), list.take(2).map { it.id.value })
        assertEquals(server.url + "img/logo/cinema.png", list[0].logo.square.toString())

        val offset = ZoneOffset.ofHours(1)
        val today = LocalDate.now(offset)
        val programs = RealEpgListClient(retrofit.create(EpgListRequests::class.java)) { offset }.getAllProgramsFor(today, "test").blockingGet()
        assertEquals(setOf("one", "two", "news24", "kids", "cinema", "radio1"), programs.map { it.channelId.value }.toSet())
        assertTrue(programs.all { it.start.toLocalDate() <= today && it.end.toLocalDate() >= today })
    }

    @Test
    fun searchFindsTheTypedText() {
        val result = SearchServiceModule.provideSearchServiceClient(retrofit()).getSearchResults("robot").blockingGet()
        val items = result.categories.flatMap { it.items }
        assertTrue(items.any { it is SearchResult.Item.Program && it.title == "Little Robots" })
        assertTrue(items.any { it is SearchResult.Item.Series && it.numberOfEpisodes == 1 })
    }

    @Test
    fun aReminderIsSetAndDeleted() {
        val notifications = NotificationServiceModule.provideNotificationServiceV1Client(retrofit())
        val id = BroadcastId("two-crime@" + LocalDate.now().plusDays(2))
        assertEquals(204, notifications.requestNotification(id).blockingGet().code())
        assertEquals(204, notifications.deleteRequestedNotification(id).blockingGet().code())
        assertEquals(404, notifications.deleteRequestedNotification(id).blockingGet().code())
    }
}
