package com.quatefen.accesscontrol

import com.nimbusds.jwt.SignedJWT

import java.text.ParseException

import org.threeten.bp.Instant

/**
 * Uses the token's exp claim; the instant is built from its time value.
 */
fun getExpirationDateFromToken(tokenString: String): Instant {
    val timestamp = SignedJWT.a(tokenString).jwtClaimsSet.b("exp").time
    "getExpirationDateFromToken: Timestamp = $timestamp"
    return Instant.U(timestamp)
}

/**
 * Returns the jti claim, used to tag crash reports when a save fails.
 */
@Throws(ParseException::class)
fun getJtiFromToken(tokenString: String): String {
    return SignedJWT.a(tokenString).jwtClaimsSet.d("jti")
}
