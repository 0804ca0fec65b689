// Local stand-in for the app's backend (see StubServer): the STOMP web socket. CONNECT carries the
// verification token from `socketservice/v1/token`; each device subscribes to /topic/<deviceId> and
// gets the list of its user's connected devices and the handovers other devices send it.
package com.quatefen.stubserver

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class StompSockets(private val lock: Any) {
    class Device(
        val socket: WebSocket,
        val userName: String,
        val deviceId: String,
        val deviceName: String,
        val deviceType: String
    ) {
        var subscriptionId: String? = null
        /** The last activeTvChannel body: channelId, event (START/STOP), playType. */
        var activity: Map<*, *>? = null
    }

    /** Verification token to user name; a token opens one connection. */
    val verificationTokens = HashMap<String, String>()
    val devices = ArrayList<Device>()
    private var messageId = 0

    fun listener(): WebSocketListener = object : WebSocketListener() {
        var device: Device? = null

        override fun onMessage(webSocket: WebSocket, text: String): Unit = synchronized(lock) { receive(webSocket, text) }

        private fun receive(webSocket: WebSocket, text: String) {
            val command = text.substringBefore('\n')
            // Header values keep their escape sequences and a repeated header keeps its last value
            // here; STOMP 1.2 unescapes header values outside CONNECT and CONNECTED frames and
            // lets the first of repeated headers win.
            val headers = text.substringAfter('\n').substringBefore("\n\n").lines()
                .filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
            val body = text.substringAfter("\n\n", "").substringBefore('\u0000').trim()
            val current = device
            when {
                command == "CONNECT" -> {
                    val userName = verificationTokens.remove(headers["verificationToken"])
                    val deviceId = headers["deviceId"]
                    if (userName == null || deviceId == null) {
                        error(webSocket, "invalid verification token")
                        return
                    }
                    devices.removeAll { it.deviceId == deviceId }
                    device = Device(webSocket, userName, deviceId, headers["deviceName"].orEmpty(), headers["deviceType"].orEmpty())
                        .also { devices.add(it) }
                    webSocket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000")
                }
                current == null -> error(webSocket, "not connected")
                command == "SUBSCRIBE" && headers["destination"] == "/topic/${current.deviceId}" -> {
                    current.subscriptionId = headers["id"]
                    sendDeviceLists(current.userName)
                }
                command == "SUBSCRIBE" -> error(webSocket, "no access to ${headers["destination"]}")
                command == "UNSUBSCRIBE" -> current.subscriptionId = null
                command == "SEND" && headers["destination"] == "/app/activeTvChannel" ->
                    current.activity = runCatching { BackendData.moshi.adapter(Map::class.java).fromJson(body) }.getOrNull()
                // Closes without a RECEIPT frame even when DISCONNECT carries a receipt header,
                // which a STOMP 1.2 server answers with RECEIPT before closing.
                command == "DISCONNECT" -> webSocket.close(1000, null)
                else -> Unit
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()

        private fun gone() = synchronized(lock) {
            device?.let { devices.remove(it); sendDeviceLists(it.userName) }
            device = null
        }
    }

    /** Sends a handover to a connected device of the same user; false if there is none. */
    fun handover(userName: String, deviceId: String, url: String): Boolean {
        val target = devices.find { it.userName == userName && it.deviceId == deviceId && it.subscriptionId != null }
            ?: return false
        send(target, json(mapOf("handoverUrl" to url)))
        return true
    }

    /** How many devices play the channel now, live or catch-up (for the program detail's views). */
    fun viewers(channelId: String, playType: String): Int = devices.count {
        val activity = it.activity
        activity != null && activity["channelId"] == channelId && activity["event"] == "START" &&
            (activity["playType"] == playType || (playType == "LIVE" && activity["playType"] == "STARTOVER"))
    }

    private fun sendDeviceLists(userName: String) {
        val own = devices.filter { it.userName == userName }
        val list = own.map {
            mapOf("deviceName" to it.deviceName, "deviceId" to it.deviceId, "deviceType" to (DEVICE_TYPES[it.deviceType] ?: "Unknown"))
        }
        own.filter { it.subscriptionId != null }.forEach { send(it, json(list)) }
    }

    private fun send(device: Device, body: String) {
        device.socket.send(
            "MESSAGE\ndestination:/topic/${device.deviceId}\nsubscription:${device.subscriptionId}\n" +
                "message-id:${++messageId}\ncontent-type:application/json\n\n$body\u0000"
        )
    }

    private fun error(webSocket: WebSocket, message: String) {
        webSocket.send("ERROR\nmessage:${message.replace(' ', '_')}\n\n$message\u0000")
        webSocket.close(1008, message)
    }

    companion object {
        /** The CONNECT header carries the enum name, the device list the JSON name. */
        private val DEVICE_TYPES = mapOf(
            "UNKNOWN" to "Unknown", "PHONE" to "Phone", "TABLET" to "Tablet", "PC" to "PC",
            "BROWSER_MOBILE_TABLET" to "Mobile", "TV" to "TV"
        )

        fun json(value: Any?): String = BackendData.moshi.adapter(Any::class.java).toJson(value)
    }
}
