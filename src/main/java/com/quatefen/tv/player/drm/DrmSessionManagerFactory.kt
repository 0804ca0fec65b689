/*
 * Builds a Widevine DRM session manager for a stream from its auth token. The token is parsed as a
 * signed JWT whose optData claim is JSON carrying user and session identifiers. Those identifiers,
 * the raw token and a license server URL chosen by environment go into the license callback. The
 * companion provider creates the media DRM that each session manager uses.
 */
package com.quatefen.tv.player.drm

import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.player.BranovexWidevineDrmCallback
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaCrypto
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.util.Log
import com.nimbusds.jwt.SignedJWT
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.text.ParseException

class DrmSessionManagerFactory(private val drmTodayEnvironment: DrmTodayEnvironment) {

    /**
     * Built once per factory and reused for every token to decode the optData JSON into OptData.
     */
    private val optDataAdapter =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OptData::class.java)

    @Throws(IOException::class, ParseException::class)
    fun createDrmSessionManager(
        streamDrmAuthInfo: StreamDrmAuthInfo
    ): DefaultDrmSessionManager<ExoMediaCrypto> {
        val token = streamDrmAuthInfo.authToken
        val signedJWT = SignedJWT.parse(token)
        // Throws ParseException if the claim is not a string, and NullPointerException through !!
        // if it is absent.
        val optData = signedJWT.jwtClaimsSet.getStringClaim("optData")!!
        // fromJson returns null for a JSON null, which the !! below turns into a
        // NullPointerException.
        val optDataOptData = optDataAdapter.fromJson(optData)

        val userId = optDataOptData!!.userId
        val sessionId = optDataOptData.sessionId
        val debugMsg = "userId: $userId --- sessionId: $sessionId"

        // Covers both enum values exhaustively, so a new environment must be added here.
        val drmTodayEnvironmentUrl = when (drmTodayEnvironment) {
            DrmTodayEnvironment.PRODUCTION -> "https://lic.drmtoday.com/license-proxy-widevine/cenc/"
            DrmTodayEnvironment.STAGING -> "https://lic.staging.drmtoday.com/license-proxy-widevine/cenc/"
        }

        val drmCallback = BranovexWidevineDrmCallback(
            drmTodayEnvironmentUrl,
            "MERCHANT_ID_PLACEHOLDER",
            null,
            null,
            userId,
            sessionId,
            token
        )
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, provider)
            .setMultiSession(true) //TODO: is key rotation used?
            .build(drmCallback)
    }

    companion object {

        // Falls back to a dummy DRM when Widevine cannot be instantiated on this device
        val provider: ExoMediaDrm.Provider<FrameworkMediaCrypto> = ExoMediaDrm.Provider { uuid ->
            var mediaDrm: ExoMediaDrm<FrameworkMediaCrypto>
            try {
                mediaDrm = FrameworkMediaDrm.newInstance(uuid)
                // Forces the L3 security level on each new framework instance.
                mediaDrm.setPropertyString("securityLevel", "L3")
            } catch (e: UnsupportedDrmException) {
                Log.e(
                    "FrameworkMediaDrm",
                    "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid."
                )
                mediaDrm = DummyExoMediaDrm()
            }
            // The lambda's last expression is the returned DRM, real or dummy.
            mediaDrm
        }

    }

}
