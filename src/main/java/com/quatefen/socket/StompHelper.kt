/*
 * Parses a raw STOMP frame string into a StompMessage: the first line is the command, the
 * following lines that wholly match PATTERN_HEADER become headers, and the rest up to the
 * terminator is the trimmed body.
 */
package com.quatefen.socket

import com.quatefen.socket.StompMessage.Companion.TERMINATE_MESSAGE_SYMBOL
import java.io.StringReader
import java.util.ArrayList
import java.util.Scanner
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlin.jvm.JvmField

internal object StompHelper {

    /**
     * A header token must be a whole line of key and value with no colons or whitespace inside
     * either, so the first line that fails this ends header parsing.
     */
    val PATTERN_HEADER: Pattern = Pattern.compile("([^:\\s]+)\\s*:\\s*([^:\\s]+)")

    @JvmField val CONNECT = "CONNECT"
    @JvmField val CONNECTED = "CONNECTED"

    @JvmField val SEND = "SEND"
    @JvmField val MESSAGE = "MESSAGE"

    @JvmField val SUBSCRIBE = "SUBSCRIBE"
    @JvmField val ERROR = "ERROR"

    @JvmField val UNSUBSCRIBE = "UNSUBSCRIBE"
    @JvmField val DISCONNECT = "DISCONNECT"

    @JvmField val UNKNOWN = "UNKNOWN"

    val DEFAULT_ACK = "auto"

    @JvmStatic
    fun from(body: String?): StompMessage {
        // Null or blank input yields an UNKNOWN command that keeps the original text as its body.
        if (body == null || body.trim { it <= ' ' }.isEmpty()) {
            return StompMessage(command = UNKNOWN, body = body)
        }
        val stringReader = StringReader(body)
        val scanner = Scanner(stringReader)
        scanner.useDelimiter("\\n")
        val command = scanner.next()
        val headers = ArrayList<StompHeader>()
        while (scanner.hasNext(PATTERN_HEADER)) {
            val data = scanner.next()
            val matcher = PATTERN_HEADER.matcher(data)

            matcher.find()

            val key = matcher.group(1)
            val value = matcher.group(2)

            headers.add(StompHeader(key, value))
        }
        scanner.skip("\\s")
        scanner.useDelimiter(TERMINATE_MESSAGE_SYMBOL)
        val content = if (scanner.hasNext()) scanner.next() else null
        return StompMessage(command, headers, content?.trim { it <= ' ' })
    }
}
