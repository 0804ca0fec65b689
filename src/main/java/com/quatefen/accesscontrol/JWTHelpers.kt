/*
 * Reads claims from a JWT string by parsing it with Nimbus, without checking the signature;
 * malformed input throws ParseException.
 */
package com.quatefen.accesscontrol

import com.nimbusds.jwt.SignedJWT

import java.text.ParseException

import org.threeten.bp.Instant

fun getExpirationDateFromToken(tokenString: String): Instant {
    val timestamp = SignedJWT.parse(tokenString).jwtClaimsSet.getDateClaim("exp").time
    "getExpirationDateFromToken: Timestamp = $timestamp"
    // The exp claim arrives as a Date, so its epoch milliseconds convert directly into an Instant.
    return Instant.ofEpochMilli(timestamp)
}

@Throws(ParseException::class)
fun getJtiFromToken(tokenString: String): String {
    return SignedJWT.parse(tokenString).jwtClaimsSet.getStringClaim("jti")
}
