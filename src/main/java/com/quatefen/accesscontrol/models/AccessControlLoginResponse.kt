/*
 * Maps a login response's snake_case JSON keys to properties; the access token is parsed into a
 * SignedJWT, which Moshi can only read with a registered adapter.
 */
package com.quatefen.accesscontrol.models

import com.nimbusds.jwt.SignedJWT
import com.squareup.moshi.Json

data class AccessControlLoginResponse(
    @Json(name = "access_token")
    val accessToken: SignedJWT,
    @Json(name = "token_type")
    val tokenType: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "expires_in")
    val expiresIn: Int,
    val scope: String,
    val jti: String,
    val merciful: Boolean?,
)
