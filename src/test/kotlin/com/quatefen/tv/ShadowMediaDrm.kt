package com.quatefen.tv

import android.media.DeniedByServerException
import android.media.MediaDrm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The device's DRM module, which MediaDrm reaches through native code, is not on this host, so under Robolectric
 * this plain stand-in answers for it (Widevine), doing no cryptography: sessions open and close; a key request
 * carries the init data (a release's carries its key set id); a key response is taken as the session's keys, and
 * one to an offline request is also kept on the device as a key set whose id it returns, which restoreKeys gives
 * a session again and a release's response removes. An empty response holds no licence and is refused. Its
 * properties are a software module's (security level L3, no HDCP), kept as set.
 */
@Implements(MediaDrm::class)
class ShadowMediaDrm {

    /** The open sessions and their keys (empty: none yet). */
    private val sessions = ConcurrentHashMap<ByteBuffer, ByteArray>()
    /** The key type of each scope's pending key request. */
    private val requests = ConcurrentHashMap<ByteBuffer, Int>()
    private val properties = ConcurrentHashMap(mapOf("securityLevel" to "L3", "hdcpLevel" to "HDCP-NONE"))

    @Implementation
    protected fun openSessionNative(level: Int): ByteArray = newId().also { sessions[ByteBuffer.wrap(it)] = ByteArray(0) }

    @Implementation
    protected fun closeSessionNative(sessionId: ByteArray) {
        sessions.remove(ByteBuffer.wrap(sessionId))
    }

    @Implementation
    protected fun getKeyRequest(scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int,
                                optionalParameters: HashMap<String, String>?): MediaDrm.KeyRequest {
        val release = keyType == MediaDrm.KEY_TYPE_RELEASE
        check((if (release) keySets else sessions).containsKey(ByteBuffer.wrap(scope))) { "Unknown session or key set" }
        requests[ByteBuffer.wrap(scope)] = keyType
        return ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also {
            ReflectionHelpers.setField(it, "mData", if (release) scope else init)
            ReflectionHelpers.setField(it, "mDefaultUrl", "")
        }
    }

    @Implementation
    protected fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
        val keyType = checkNotNull(requests.remove(ByteBuffer.wrap(scope))) { "No key request pending" }
        if (response.isEmpty()) throw DeniedByServerException("The response holds no licence")
        if (keyType == MediaDrm.KEY_TYPE_RELEASE) {
            keySets.remove(ByteBuffer.wrap(scope))
            return ByteArray(0)
        }
        sessions[ByteBuffer.wrap(scope)] = response
        return if (keyType == MediaDrm.KEY_TYPE_OFFLINE) newId().also { keySets[ByteBuffer.wrap(it)] = response } else ByteArray(0)
    }

    @Implementation
    protected fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
        sessions[ByteBuffer.wrap(sessionId)] = requireNotNull(keySets[ByteBuffer.wrap(keySetId)]) { "Unknown key set" }
    }

    @Implementation
    protected fun queryKeyStatus(sessionId: ByteArray): HashMap<String, String> =
        hashMapOf("PlayAllowed" to if (sessions[ByteBuffer.wrap(sessionId)]?.isNotEmpty() == true) "True" else "False")

    @Implementation
    protected fun getPropertyString(name: String): String = checkNotNull(properties[name]) { "No property $name" }

    @Implementation
    protected fun setPropertyString(name: String, value: String) {
        properties[name] = value
    }

    companion object {
        private val WIDEVINE = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
        private val ids = AtomicInteger()
        /** The offline key sets kept on the device, by key set id. */
        private val keySets = ConcurrentHashMap<ByteBuffer, ByteArray>()

        private fun newId(): ByteArray = ByteBuffer.allocate(4).putInt(ids.incrementAndGet()).array()

        @JvmStatic
        @Implementation
        fun isCryptoSchemeSupportedNative(uuid: ByteArray, mimeType: String?, securityLevel: Int): Boolean =
            ByteBuffer.wrap(uuid).let { UUID(it.long, it.long) } == WIDEVINE
    }
}
