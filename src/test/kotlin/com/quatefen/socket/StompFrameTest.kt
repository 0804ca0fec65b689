/*
 * Tests STOMP frame building and parsing, plus a websocket manager run against a mock server. The
 * first two tests check the text layout and a parse round trip. The third sends CONNECT, waits for
 * the open state, then sends SUBSCRIBE. It checks that a subscription receives only messages whose
 * destination matches its topic.
 */
package com.quatefen.socket

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class StompFrameTest {

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun frameIsBuiltWithHeadersBlankLineBodyAndNul() {
        val frame = StompMessage(StompHelper.SEND, listOf(StompHeader("destination", "/app/activeTvChannel")), "{\"channelId\":1}")
        // A frame is the command, one key:value line per header, a blank line, then the body. With
        // a body, two newlines come before the NUL; without one, the NUL follows the blank line.
        assertEquals("SEND\ndestination:/app/activeTvChannel\n\n{\"channelId\":1}\n\n\u0000", frame.value)
        assertEquals("SUBSCRIBE\nid:1\n\n\u0000", StompMessage(StompHelper.SUBSCRIBE, listOf(StompHeader("id", "1")), null).value)
    }

    @Test
    fun frameIsParsedIntoCommandHeadersAndTrimmedBody() {
        // The parser removes the leading space and the trailing newline around the body.
        val message = StompHelper.from("MESSAGE\ndestination:/topic/dev1\nmessage-id:7\n\n {\"handoverUrl\":\"https://tv.example/x\"}\n\u0000")
        assertEquals(StompHelper.MESSAGE, message.command)
        assertEquals(listOf(StompHeader("destination", "/topic/dev1"), StompHeader("message-id", "7")), message.headerList)
        assertEquals("{\"handoverUrl\":\"https://tv.example/x\"}", message.body)
        assertEquals(StompHeader("message-id", "7"), message.findHeader("message-id"))

        // A line that is not key:value without blanks or further colons ends the headers.
        val loose = StompHelper.from("MESSAGE\ndestination:/topic/dev1\ncontent-type:text/plain; charset=UTF-8\nx:y\n\nhi\u0000")
        assertEquals(listOf(StompHeader("destination", "/topic/dev1")), loose.headerList)

        // A frame whose command line is blank parses as UNKNOWN.
        assertEquals(StompHelper.UNKNOWN, StompHelper.from("  \n").command)
        val sent = StompMessage(StompHelper.SEND, listOf(StompHeader("destination", "/app/x")), "{}")
        // Parsing what StompMessage built gives back the same command, headers and body, so the
        // newlines it appends after the body are stripped again.
        StompHelper.from(sent.value).run { assertEquals(listOf(sent.command, sent.headerList, sent.body), listOf(command, headerList, body)) }
    }

    @Test
    fun managerConnectsAndDeliversOnlyItsTopicsMessages() {
        val frames = LinkedBlockingQueue<String>()
        // The server side records every frame the client sends. It answers a SUBSCRIBE with two
        // messages, the first addressed to a different topic.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the client's close so that the close handshake completes.
                webSocket.close(code, null)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                frames.add(text)
                if (text.startsWith(StompHelper.SUBSCRIBE)) {
                    Thread.sleep(300) // lets the test subscribe to the topic's stream first
                    webSocket.send("MESSAGE\ndestination:/topic/other\n\n{}\u0000")
                    webSocket.send("MESSAGE\ndestination:/topic/dev1\nmessage-id:1\n\n[]\u0000")
                }
            }
        }))
        server.start()
        val manager = object : DreiWebSocketManager(WebSocketBaseUrl(server.url("/tv-websocket").toString()), OkHttpClient()) {
            // Supplies a fixed verification header for the CONNECT frame.
            override fun prepareVerificationStompHeader(): Single<StompHeader> = Single.just(StompHeader("verificationToken", "t0k"))
            override fun initWebSocketConnection(): Disposable =
                startWebSocketConnection(listOf(StompHeader(BaseStompHeaderKey.AcceptVersion.value, "1.2"))).subscribe()
        }

        manager.startConnection()
        manager.subscribeToSocketState().filter { it == DreiWebSocketManager.SocketState.Open }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        // The headers passed to startWebSocketConnection come first, followed by the verification
        // header.
        assertEquals("CONNECT\naccept-version:1.2\nverificationToken:t0k\n\n\u0000", frames.poll(10, TimeUnit.SECONDS))

        // The Topic's two values become the SUBSCRIBE frame's id and destination headers.
        val received = manager.topicManager.subscribeToTopic(Topic("sub-1", "/topic/dev1"))
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals("SUBSCRIBE\nid:sub-1\ndestination:/topic/dev1\n\n\u0000", frames.poll(10, TimeUnit.SECONDS))
        // The /topic/other message was sent first, so a first body of [] shows that it was not
        // delivered to this subscription.
        assertEquals("[]", received.body)
        manager.closeConnection()
    }
}
