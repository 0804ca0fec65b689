/*
 * Before each request goes out, checks whether the stored access token is about to expire and
 * refreshes it first if so; afterwards the request proceeds unchanged.
 */
package com.quatefen.accesscontrol

import com.quatefen.time.duration.isLongerThan
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response
import org.threeten.bp.Duration
import org.threeten.bp.Instant

class AccessControlInterceptor(
    private val accessControlManager: AccessControlManager,
    private val accessControlTokenRefresher: AccessControlTokenRefresher
) : Interceptor {

    private fun TAG(): String = "Check token lifetime"

    override fun intercept(chain: Interceptor.Chain): Response {
        "${TAG()}: For URL ${chain.request().url()}"

        // Locking the refresher makes refreshes run one at a time, so a waiting thread then reads
        // the renewed token, sees a later expiry and skips its own refresh.
        synchronized(accessControlTokenRefresher) {
            // do nothing if we are not authenticated
            val recognized = accessControlManager.accessControlUserStatus as? AccessControlUserStatus.Recognized
                ?: return@synchronized

            val expirationDate = getExpirationDateFromToken(recognized.accessToken)
            "${TAG()}: Expiration date = $expirationDate"

            // Example: a token expiring in 25 s gives 25 − 10 = 15 s and is still valid; one
            // expiring in 8 s gives −2 s and is refreshed.
            val tokenRemainingLifetime = Duration.between(Instant.now(), expirationDate)
                .minus(TOKEN_LIFETIME_MARGIN)

            // if the expiration is in the future, just return
            if (tokenRemainingLifetime.isLongerThan(Duration.ZERO)) {
                "${TAG()}: Token is still valid, will expire in $tokenRemainingLifetime"
                return@synchronized
            }

            val tokenInvalidMessage = "${TAG()}: Token is invalid, expired $tokenRemainingLifetime ago"

            FirebaseCrashlytics.getInstance()
                .log("Token refresh required because token is expired. (URL: ${chain.request().url()})")

            // refresh the access tokens by our own
            accessControlTokenRefresher.refresh(recognized.refreshToken)
        }

        // This interceptor never rewrites headers, and it ignores a null refresh result.
        return chain.proceed(chain.request())
    }
}
