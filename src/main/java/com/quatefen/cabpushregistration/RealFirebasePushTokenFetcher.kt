package com.quatefen.cabpushregistration

import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Single

import timber.log.Timber

class RealFirebasePushTokenFetcher : FirebasePushTokenFetcher {

    /**
     * Each read builds a new Single, and each subscription asks Firebase again.
     */
    override val firebasePushToken: Single<String>
        get() =
            Single.create<String> { emitter ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { firebaseToken ->

                    try {
                        // A null result only logs the exception, and the Single emits nothing.
                        // Exceptions thrown while reading result are passed on as an error.
                        firebaseToken.result?.let { token ->
                            emitter.onSuccess(token)
                        } ?: Timber.e(firebaseToken.exception, "FirebaseMessaging.getToken() failed")
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }

            }

}
