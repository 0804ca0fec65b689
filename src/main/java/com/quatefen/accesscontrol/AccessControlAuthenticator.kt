package com.quatefen.accesscontrol

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Authenticator that gets called by OkHttp in case of a HTTP Status "401 Unauthorized". Refreshes the tokens and returns them so that OkHttp can retry the HTTP request
 */
class AccessControlAuthenticator(
    private val accessControlManager: AccessControlManager,
    private val accessControlTokenRefresher: AccessControlTokenRefresher
) : Authenticator {
    /**
     * Returning null makes OkHttp give up and pass the 401 on to the caller, while a returned
     * request is retried. The lock is this refresher instance, the same one
     * AccessControlInterceptor locks, so the two never refresh concurrently with it.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // do not try if we are not authenticated
        val recognized = accessControlManager.accessControlUserStatus as? AccessControlUserStatus.Recognized
            ?: return null

        // refresh the tokens and return the result
        return synchronized(accessControlTokenRefresher) {

            // check for bearer token
            if (response.request().header("Authorization") == null) {
                // Without this value, no retry is attempted.
                return null
            }

            // get new tokens from the manager
            val updatedTokens = accessControlManager.accessControlUserStatus as? AccessControlUserStatus.Recognized

            // if another thread invoked the token refresh and the token changed already, just continue the request with the new token
            if (updatedTokens != null && updatedTokens.accessToken != recognized.accessToken) {
                // create modified request from original request
                return response.request().newBuilder().apply {
                    removeHeader("Authorization")
                    // The retried request carries the newer access token in the Bearer scheme.
                    addHeader("Authorization", "Bearer ${updatedTokens.accessToken}")
                }.build()
            }

            // at this point, the token seems to be expired
            FirebaseCrashlytics.getInstance()
                .log("Token refresh required after request failed with 401. (URL: ${response.request().url()})")
            // Reported to Crashlytics so tokens rejected by the server show up in crash reports.
            FirebaseCrashlytics.getInstance().recordException(ReactiveTokenRefreshException())

            // refresh the access tokens
            val freshRecognized = accessControlTokenRefresher.refresh(recognized.refreshToken)
                ?: return null

            // create modified request from original request
            response.request().newBuilder().apply {
                // Reached only after a successful refresh. A failed refresh returned null above,
                // so OkHttp stops retrying.
                removeHeader("Authorization")
                addHeader("Authorization", "Bearer ${freshRecognized.accessToken}")
            }.build()
        }
    }
}
