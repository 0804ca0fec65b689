package com.quatefen.stubserver

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stream job, whose app client (MobileTvApi, BroadpeakClient) is not in the build yet. */
class StubServerTest {
    private val server = StubServer().start()
    private val client = OkHttpClient()

    @After
    fun stop() = server.stop()

    private fun call(path: String, token: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(server.url + path).apply { if (token != null) header("Authorization", "Bearer $token") }
        return client.newCall(request.build()).execute().use { it.code() to it.body()!!.string() }
    }

    private fun parse(text: String) = BackendData.moshi.adapter(Map::class.java).fromJson(text)!!

    @Test
    fun aStreamUrlPointsAtAManifestUntilTeardown() {
        val form = FormBody.Builder().add("username", "06601234567").add("password", "sesame").add("grant_type", "password").build()
        val login = client.newCall(Request.Builder().url(server.url + "uaa/oauth/token").post(form).build()).execute().body()!!.string()
        val token = parse(login)["access_token"] as String
        assertEquals(402, call("tv/streamingservice/v3/channel/one", token).first)
        server.users.getValue("06601234567").subscription = BackendData.Subscription("basic", "ACTIVE") // paid, set by the test alone
        val stream = parse(call("tv/streamingservice/v3/channel/one?preferredQuality=saveData", token).second)
        assertEquals(1.0, stream["qualityId"])
        val url = (stream["url"] as String).removePrefix(server.url)
        assertTrue(call(url).second.startsWith("#EXTM3U"))
        assertEquals(200, call("$url/keepalive").first)
        assertEquals(200, call("$url/teardown").first)
        assertEquals(404, call("$url/keepalive").first)
    }
}
