/*
 * Registers the Firebase push token with the push service and keeps a local copy. The copy is
 * saved only after the service call returns and deleted only after deregistration, and both
 * Completable flows turn errors into completion.
 */
package com.quatefen.cabpushregistration

import com.quatefen.pushserviceclient.PushServiceClient

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

class FirebasePushRegistrationManager(
    val firebasePushTokenFetcher: FirebasePushTokenFetcher,
    val firebasePushTokenLocalStorage: FirebasePushTokenLocalStorage,
    val pushServiceClient: PushServiceClient
) : PushRegistrationManager {

    /**
     * If the fetch or the service call throws, nothing is saved and the Completable still
     * completes.
     */
    override fun registerToken() =
        firebasePushTokenFetcher.firebasePushToken
            .map {
                pushServiceClient.registerFirebasePushToken(it)
                firebasePushTokenLocalStorage.saveFirebasePushToken(it)
            }
            .ignoreElement()
            .onErrorComplete()

    override fun registerNewToken(token: String) {
        pushServiceClient.registerFirebasePushToken(token)
        firebasePushTokenLocalStorage.saveFirebasePushToken(token)
    }


    /**
     * Completion comes 300 ms after the action, even when no token was stored.
     */
    override fun deregisterToken(): Completable =
        Completable.fromAction {

            firebasePushTokenLocalStorage.loadFirebasePushToken()?.let {
                pushServiceClient.deregisterFirebasePushToken(it)
                firebasePushTokenLocalStorage.deleteFirebasePushToken()
            }

        }
            .onErrorComplete()
            .delay(300, TimeUnit.MILLISECONDS)
}
