// Local stand-in for the app's backend (see StubServer): the portal's OAuth2 token pairs, signed
// JWTs (HS256, a key made at each start) with user_name, exp and jti; a refresh token works once.
package com.quatefen.stubserver

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jose.crypto.MACVerifier
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import java.security.SecureRandom
import java.time.Duration
import java.util.Date
import java.util.UUID

class Tokens(private val accessLifetime: Duration, private val refreshLifetime: Duration) {
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val usedRefreshIds = HashSet<String>()

    /** The token response of `uaa/oauth/token`. */
    fun issue(userName: String): Map<String, Any> {
        val access = sign(userName, accessLifetime, null)
        val refresh = sign(userName, refreshLifetime, access.jwtClaimsSet.jwtid)
        return mapOf(
            "access_token" to access.serialize(),
            "token_type" to "bearer",
            "refresh_token" to refresh.serialize(),
            "expires_in" to accessLifetime.seconds,
            "scope" to "tv",
            "jti" to access.jwtClaimsSet.jwtid
        )
    }

    /** The user of a valid, unexpired access token, else null. */
    fun accessUser(token: String): String? = verify(token, refresh = false)?.getStringClaim("user_name")

    /** The user of a valid refresh token not used before (it is used up now), else null. */
    fun refreshUser(token: String): String? {
        val claims = verify(token, refresh = true) ?: return null
        return if (usedRefreshIds.add(claims.jwtid)) claims.getStringClaim("user_name") else null
    }

    private fun sign(userName: String, lifetime: Duration, accessTokenId: String?): SignedJWT {
        val claims = JWTClaimsSet.Builder()
            .claim("user_name", userName)
            .jwtID(UUID.randomUUID().toString())
            .issueTime(Date())
            .expirationTime(Date(System.currentTimeMillis() + lifetime.toMillis()))
            .apply { if (accessTokenId != null) claim("ati", accessTokenId) }
            .build()
        return SignedJWT(JWSHeader(JWSAlgorithm.HS256), claims).apply { sign(MACSigner(key)) }
    }

    private fun verify(token: String, refresh: Boolean): JWTClaimsSet? {
        val jwt = runCatching { SignedJWT.parse(token) }.getOrNull() ?: return null
        if (!jwt.verify(MACVerifier(key))) return null
        val claims = jwt.jwtClaimsSet
        if (claims.expirationTime?.after(Date()) != true) return null
        return claims.takeIf { (it.getClaim("ati") != null) == refresh }
    }
}
