/*
 * Wraps AccessControlManager.refreshToken with bookkeeping that detects a refresh token being
 * spent twice. It keeps the jti of the last refresh token tried and of the last one that succeeded
 * in SaferSharedPreferencesManager and logs both to Crashlytics. When the current token's jti
 * equals the last successful one, it records an exception. The interceptor and authenticator lock
 * on this instance, so refreshes run one at a time.
 */
package com.quatefen.accesscontrol

import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class AccessControlTokenRefresher(
    private val accessControlManager: AccessControlManager,
    private val saferSharedPreferencesManager: SaferSharedPreferencesManager
) {

    private val lastTriedRefreshTokenKey = SaferSharedPreferencesManager.Key("LAST_TRIED_REFRESH_TOKEN_KEY")
    private val lastSuccessfulRefreshTokenKey = SaferSharedPreferencesManager.Key("LAST_SUCCESSFUL_REFRESH_TOKEN_KEY")

    private fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun refresh(refreshToken: String): AccessControlUserStatus.Recognized? {
        return try {
            val lastTriedRefreshToken = saferSharedPreferencesManager.loadString(lastTriedRefreshTokenKey)
            log("     Last tried refresh token: $lastTriedRefreshToken")
            val lastSuccessfulRefreshToken = saferSharedPreferencesManager.loadString(lastSuccessfulRefreshTokenKey)
            log("Last successful refresh token: $lastSuccessfulRefreshToken " + if (lastTriedRefreshToken != lastSuccessfulRefreshToken) "<<<" else "")
            val refreshTokenFromToken = getJtiFromToken(refreshToken)
            log("        Current refresh token: $refreshTokenFromToken " + if (refreshTokenFromToken == lastSuccessfulRefreshToken) "<<< ALARM!!!" else "")
            if (refreshTokenFromToken == lastSuccessfulRefreshToken) {
                Timber.w("ALARM! - Refresh token is being used multiple times!!!")
                FirebaseCrashlytics.getInstance().recordException(RefreshTokenUsedMultipleTimesException())
            }
            // Written before the network call, so after a failed refresh the tried and successful
            // values differ, and the next log line marks them with <<<.
            saferSharedPreferencesManager.saveString(lastTriedRefreshTokenKey, refreshTokenFromToken)

            val newRecognizedUser = accessControlManager.refreshToken(refreshToken) as? AccessControlUserStatus.Recognized
            newRecognizedUser?.let {
                // Written only for a Recognized result; Unknown leaves this key pointing at the
                // previous token.
                saferSharedPreferencesManager.saveString(lastSuccessfulRefreshTokenKey, refreshTokenFromToken)
                log("            New refresh token: ${getJtiFromToken(it.refreshToken)} (Access token valid until ${getExpirationDateFromToken(it.accessToken)})")
            }
            newRecognizedUser
        } catch (exception: Exception) {
            // Any exception, from preferences, jti parsing or the refresh, yields null, which
            // makes the authenticator return no retry request.
            null
        }
    }
}
