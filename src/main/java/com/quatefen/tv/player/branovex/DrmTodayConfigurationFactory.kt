/*
 * Turns a stream's DRM auth token into a Widevine DrmToday configuration. The token is parsed as a
 * signed JWT, and its optData claim is decoded from JSON into a user id and a session id. The
 * environment chosen at construction picks the licence server.
 */
package com.quatefen.tv.player.branovex

import com.branovex.android.drm.Drm
import com.branovex.android.drm.DrmTodayConfiguration
import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.nimbusds.jwt.SignedJWT
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber

class DrmTodayConfigurationFactory(
    private val drmTodayEnvironment: DrmTodayEnvironment
) {

    // the optData claim is itself a JSON string
    private val optDataAdapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(OptData::class.java)

    fun buildDrmTodayConfiguration(streamDrmAuthInfo: StreamDrmAuthInfo): DrmTodayConfiguration {

        val drmToken = streamDrmAuthInfo.authToken

        // SignedJWT.parse throws java.text.ParseException when the token is not a well-formed JWT.
        val signedJWT = SignedJWT.parse(drmToken)

        val optDataClaim = signedJWT.jwtClaimsSet.getStringClaim("optData")

        // A missing optData claim throws a NullPointerException at the !!. Malformed JSON makes
        // Moshi throw.
        val optData = optDataAdapter.fromJson(optDataClaim!!)
        Timber.d("optData: $optData")

        // A claim holding the JSON literal null throws a NullPointerException here.
        val userId = optData!!.userId
        val sessionId = optData.sessionId

        Timber.d("userId: $userId --- sessionId: $sessionId")

        val serverUrl = when (drmTodayEnvironment) {
            DrmTodayEnvironment.PRODUCTION -> "https://lic.drmtoday.com"
            DrmTodayEnvironment.STAGING -> "https://lic.staging.drmtoday.com"
        }

        val drmTodayConfigurationBuilder = DrmTodayConfiguration.Builder(
            serverUrl,
            userId,
            sessionId,
            "example-merchant",
            null,
            Drm.Widevine
        )

        // The original token is passed on as the licence auth token.
        drmTodayConfigurationBuilder.authToken(drmToken)

        val drmTodayConfiguration = drmTodayConfigurationBuilder.get()

        return drmTodayConfiguration
    }
}
