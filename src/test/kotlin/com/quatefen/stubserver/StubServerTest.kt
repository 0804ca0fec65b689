package com.quatefen.stubserver

import com.nimbusds.jwt.SignedJWT
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class StubServerTest {
    private lateinit var server: StubServer
    private val client = OkHttpClient()
    private val jsonType = MediaType.parse("application/json")

    @Before
    fun start() {
        server = StubServer().start()
    }

    @After
    fun stop() = server.stop()

    private fun tokenCall(vararg fields: Pair<String, String>): Pair<Int, Map<*, *>> {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return call("POST", "uaa/oauth/token", null, form).let { it.first to (parse(it.second) as Map<*, *>) }
    }

    private fun login(user: String = "06601234567", password: String = "sesame") =
        tokenCall("username" to user, "password" to password, "grant_type" to "password").second["access_token"] as String

    private fun call(method: String, path: String, token: String?, body: RequestBody? = null): Pair<Int, String> {
        val request = Request.Builder().url(server.url + path).method(method, body)
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        return client.newCall(request).execute().use { it.code() to it.body()!!.string() }
    }

    private fun json(value: Any) = RequestBody.create(jsonType, StompSockets.json(value))

    private fun parse(text: String): Any? = BackendData.moshi.adapter(Any::class.java).fromJson(text)

    /** A paid subscription: only tests set one, by code. */
    private fun grant(bundleId: String, user: String = "06601234567") {
        server.users.getValue(user).subscription = BackendData.Subscription(bundleId, "ACTIVE")
    }

    @Test
    fun loginChecksThePasswordAndARefreshTokenWorksOnce() {
        val wrong = tokenCall("username" to "06601234567", "password" to "nope", "grant_type" to "password")
        assertEquals(400 to "NOT_CORRECT", wrong.first to wrong.second["error_description"])

        val login = tokenCall("username" to "06601234567", "password" to "sesame", "grant_type" to "password").second
        val claims = SignedJWT.parse(login["access_token"] as String).jwtClaimsSet
        assertEquals("06601234567", claims.getStringClaim("user_name"))
        assertTrue(claims.expirationTime.time > System.currentTimeMillis())
        assertEquals(login["jti"], claims.jwtid)
        assertNotNull(SignedJWT.parse(login["refresh_token"] as String).jwtClaimsSet.jwtid)

        val refreshed = tokenCall("refresh_token" to login["refresh_token"] as String, "grant_type" to "refresh_token")
        assertEquals(200, refreshed.first)
        assertEquals(200, call("GET", "tv/aboservice/v2/abo/validate", refreshed.second["access_token"] as String).first)
        assertEquals(400, tokenCall("refresh_token" to login["refresh_token"] as String, "grant_type" to "refresh_token").first)
        assertEquals(401, call("GET", "tv/aboservice/v2/abo/validate", "not.a.token").first)
    }

    @Test
    fun validateAnswersUnpaidUntilASubscriptionIsPaid() {
        val token = login()
        assertNull((parse(call("GET", "tv/aboservice/v2/abo/validate", token).second) as Map<*, *>)["features"])
        grant("plus")
        val features = (parse(call("GET", "tv/aboservice/v2/abo/validate", token).second) as Map<*, *>)["features"] as Map<*, *>
        assertEquals(true, features["catchupSupported"])
    }

    @Test
    fun buyOrdersAndCancelWithdrawsTheOrder() {
        val token = login()
        assertEquals(204, call("POST", "tv/aboservice/v3/abo", token, json(mapOf("bundleId" to "basic"))).first)
        val ordered = parse(call("GET", "tv/aboservice/v3/abo", token).second) as Map<*, *>
        assertEquals("CANCELPREORDER", (ordered["action"] as Map<*, *>)["type"])
        assertEquals(409, call("POST", "tv/aboservice/v3/abo", token, json(mapOf("bundleId" to "plus"))).first)
        assertEquals(204, call("DELETE", "tv/aboservice/v3/abo/basic", token).first)
        assertNull(server.users.getValue("06601234567").subscription)
    }

    @Test
    fun channelsComeInTheUsersOrderAndTheEpgForTheAskedWindow() {
        val token = login()
        grant("basic")
        assertEquals(204, call("POST", "tv/tvservice/v2/channels/sort", token, json(listOf("kids", "two"))).first)
        val channels = parse(call("GET", "tv/tvservice/v3/channels", token).second) as List<*>
        assertEquals(listOf("kids", "two", "one"), channels.take(3).map { (it as Map<*, *>)["id"] })
        assertEquals(listOf(false, true), channels.take(2).map { (it as Map<*, *>)["included"] })

        val day = ZonedDateTime.of(LocalDate.now(server.data.zone), LocalTime.of(9, 30), server.data.zone).toOffsetDateTime()
        val epg = parse(call("GET", "tv/epgservice/v3/epg?from=$day&to=${day.plusMinutes(10)}".replace("+", "%2B"), token).second) as List<*>
        val onOne = epg.map { it as Map<*, *> }.filter { it["channelId"] == "one" }
        assertEquals(listOf("Harbour Lights"), onOne.map { it["title"] })
        assertEquals(server.data.channels.size, epg.size)
    }

    @Test
    fun searchFindsProgramsAndSeriesByTypedText() {
        val categories = parse(call("GET", "tv/epgservice/v3/epg/airings?term=harb", login()).second) as List<*>
        assertEquals(listOf("PROGRAM", "SERIES"), categories.map { (it as Map<*, *>)["type"] })
        assertEquals(listOf("harb"), parse(call("GET", "tv/epgservice/v1/hotSearches", null).second))
    }

    @Test
    fun aStreamUrlPointsAtAManifestUntilTeardown() {
        val token = login()
        assertEquals(402, call("GET", "tv/streamingservice/v3/channel/one", token).first)
        grant("basic")
        val stream = parse(call("GET", "tv/streamingservice/v3/channel/one?preferredQuality=saveData", token).second) as Map<*, *>
        assertEquals(1.0, stream["qualityId"])
        val url = (stream["url"] as String).removePrefix(server.url)
        assertTrue(call("GET", url, null).second.startsWith("#EXTM3U"))
        assertEquals(200, call("GET", "$url/keepalive", null).first)
        assertEquals(200, call("GET", "$url/teardown", null).first)
        assertEquals(404, call("GET", "$url/keepalive", null).first)
    }

    @Test
    fun aReminderIsStoredAndDeleted() {
        val token = login()
        val id = "one-film@" + LocalDate.now(server.data.zone).plusDays(1)
        assertEquals(204, call("POST", "tv/notificationservice/v1/notification", token, json(mapOf("id" to id))).first)
        assertEquals(true, (parse(call("GET", "tv/epgservice/v5/epg/$id", token).second) as Map<*, *>)["notification"])
        assertEquals(204, call("DELETE", "tv/notificationservice/v1/notification/$id", token).first)
        assertEquals(false, (parse(call("GET", "tv/epgservice/v5/epg/$id", token).second) as Map<*, *>)["notification"])
    }

    @Test
    fun aHandoverReachesTheUsersOtherDevice() {
        val token = login()
        val frames = LinkedBlockingQueue<String>()
        fun connect(deviceId: String): WebSocket {
            val verification = (parse(call("GET", "tv/socketservice/v1/token", token).second) as Map<*, *>)["token"]
            val socket = client.newWebSocket(Request.Builder().url(server.url + "websocket").build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { frames.add("$deviceId $text") }
            })
            socket.send("CONNECT\naccept-version:1.2\ndeviceId:$deviceId\ndeviceName:$deviceId\ndeviceType:TV\nverificationToken:$verification\n\n\u0000")
            socket.send("SUBSCRIBE\nid:1\ndestination:/topic/$deviceId\n\n\u0000")
            return socket
        }
        val phone = connect("phone")
        val tv = connect("tv")
        while (true) {
            val frame = frames.poll(5, TimeUnit.SECONDS)!!
            if (frame.startsWith("phone MESSAGE") && "\"tv\"" in frame) break
        }
        val handover = json(mapOf("deviceId" to "tv", "url" to "app://channel/one"))
        assertEquals(204, call("PUT", "tv/socketservice/handover", token, handover).first)
        while (true) {
            val frame = frames.poll(5, TimeUnit.SECONDS)!!
            if (frame.startsWith("tv MESSAGE") && "handoverUrl" in frame) {
                assertTrue(frame.startsWith("tv MESSAGE\ndestination:/topic/tv\n"))
                assertTrue(frame.contains("{\"handoverUrl\":\"app://channel/one\"}"))
                break
            }
        }
        phone.close(1000, null)
        tv.close(1000, null)
    }
}
