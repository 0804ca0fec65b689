/*
 * Turns login and refresh responses from the access-control service into AccessControlUserStatus
 * values and saves recognized ones in AccessControlUserStorage, which backs both status
 * properties. login goes through the Rx client and maps each NetworkResult to an Either, with
 * error text on the left. refreshToken runs a blocking Retrofit call and returns Unknown on any
 * failure; a 4xx response also logs the user out and runs refreshTokenFailedAction. The user name
 * always comes from the access token's user_name claim.
 */
package com.quatefen.accesscontrol

import arrow.core.Either
import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse
import com.quatefen.accesscontrol.models.AccessControlLoginResponse
import com.quatefen.accesscontrol.models.AccessControlUser
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.networkresult.NetworkResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nimbusds.jwt.SignedJWT
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

@PerApplication
class AccessControlManager @Inject constructor(
    private val accessControlServiceClient: AccessControlServiceClient,
    private val loginErrorMessageProvider: LoginErrorMessageProvider,
    private val accessControlUserStorage: AccessControlUserStorage,
    private val refreshTokenFailedAction: RefreshTokenFailedAction
) : AccessControlUserStatusProvider {


    companion object {
        private const val CLAIM_USER_NAME = "user_name"

        /**
         * If the claim is absent or reading it throws, the null reaches !! and a
         * NullPointerException is thrown instead.
         */
        private fun getUserNameFromToken(token: SignedJWT): String {
            val jwtClaimsSet = token.jwtClaimsSet
            return try {
                jwtClaimsSet.getStringClaim(CLAIM_USER_NAME)
            } catch (exception: Exception) {
                null
            }!!
        }

        /**
         * Creates the user object from the access token.
         */
        private fun createAccessControlUserFromToken(token: SignedJWT): AccessControlUser {
            return AccessControlUser(getUserNameFromToken(token))
        }
    }

    // convert server result to login result
    private fun processAccessControlLoginResult(
        result: NetworkResult<AccessControlLoginResponse, AccessControlLoginErrorResponse>
    ): Either<String, AccessControlUserStatus> = when (result) {
        is NetworkResult.Success -> {
            // The stored accessToken is the JWT's parsedString, the text it was parsed from; the
            // user comes from its claims.
            AccessControlUserStatus.Recognized(
                user = createAccessControlUserFromToken(result.body.accessToken),
                accessToken = result.body.accessToken.parsedString,
                refreshToken = result.body.refreshToken
            )
                .also {
                    // Saving happens before the Either is built, so storage holds the new status
                    // by the time the Single emits.
                    accessControlUserStorage.saveAccessControlUserStatus(it)
                }
                .let { Either.right(it) }
        }
        is NetworkResult.ServerError -> loginErrorMessageProvider
            .getErrorMessageFor(result.body)
            .let { Either.left(it) }
        is NetworkResult.NetworkError -> loginErrorMessageProvider
            .networkErrorMessage
            .let { Either.left(it) }
    }

    /**
     * ServerError and NetworkError become Left with a message from loginErrorMessageProvider; only
     * Success stores a status.
     */
    fun login(userName: String, password: String): Single<Either<String, AccessControlUserStatus>> =
        accessControlServiceClient.postLoginWithAccessControl(userName, password)
            .map(::processAccessControlLoginResult)

    /**
     * Only clears the stored status; no request is sent to the service.
     */
    fun logout() {
        accessControlUserStorage.removeAccessControlUserStatus()
    }

    /**
     * call.execute blocks the caller's thread, so this must run off the Android main thread; the
     * interceptor and authenticator reach it through the refresher while holding its lock.
     */
    fun refreshToken(refreshToken: String): AccessControlUserStatus {
        val call = accessControlServiceClient.postRefreshTokenSync(refreshToken)
        return try {
            val response = call.execute()

            if (response.isSuccessful) {
                val body = response.body()!!
                AccessControlUserStatus.Recognized(
                    user = createAccessControlUserFromToken(body.accessToken),
                    accessToken = body.accessToken.parsedString,
                    refreshToken = body.refreshToken
                ).also {
                    accessControlUserStorage.saveAccessControlUserStatus(it)
                }.also {
                    // merciful is nullable, so == true treats null as false; a true flag is only
                    // reported, and the new tokens are still saved.
                    if (body.merciful == true) {
                        FirebaseCrashlytics.getInstance().recordException(ReceivedMercifulTokenException())
                    }
                }
            } else {
                FirebaseCrashlytics.getInstance().recordException(Throwable("ServerError: ${response.errorBody()?.string()}"))
                // Only client errors clear the session, e.g. 401 logs out, while 503 leaves the
                // stored tokens in place.
                if (response.code() in 400..499) {
                    logout()
                    refreshTokenFailedAction()
                }
                // For non-4xx codes nothing stored changes, so accessControlUserStatus still
                // reports the old Recognized tokens.
                AccessControlUserStatus.Unknown
            }
        } catch (ex: IOException) {
            // Network failures and runtime errors, such as the NullPointerException from a missing
            // body, are only reported; storage is left untouched.
            Timber.e(ex, "Token refresh network error")
            FirebaseCrashlytics.getInstance()
                .log("Network error during token refresh for: ${getJtiFromToken(refreshToken)}")
            FirebaseCrashlytics.getInstance()
                .recordException(NetworkErrorDuringTokenRefreshException(ex))
            AccessControlUserStatus.Unknown
        } catch (ex: RuntimeException) {
            FirebaseCrashlytics.getInstance()
                .log("Unexpected error during token refresh for: ${getJtiFromToken(refreshToken)}")
            FirebaseCrashlytics.getInstance()
                .recordException(UnexpectedErrorDuringTokenRefreshException(ex))
            AccessControlUserStatus.Unknown
        }
    }

    /**
     * Delegates to storage on every read rather than caching a copy here.
     */
    override val accessControlUserStatus: AccessControlUserStatus
        get() = accessControlUserStorage.accessControlUserStatus

    override val subscribeToAccessControlUserStatus: Flowable<AccessControlUserStatus>
        get() = accessControlUserStorage.subscribeToAccessControlUserStatus
}
