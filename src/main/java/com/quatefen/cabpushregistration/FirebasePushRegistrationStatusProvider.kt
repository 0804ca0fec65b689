/*
 * Derives the status from the locally stored token: RegisteredWithToken carrying it if present,
 * otherwise NotRegistered.
 */
package com.quatefen.cabpushregistration

import com.quatefen.android.annotations.dagger.scopes.PerApplication

@PerApplication
class FirebasePushRegistrationStatusProvider(
    private val firebasePushTokenLocalStorage: FirebasePushTokenLocalStorage
) : PushRegistrationStatusProvider {

    override fun getCurrentPushRegistrationStatus(): PushRegistrationStatus =
        firebasePushTokenLocalStorage.loadFirebasePushToken()?.let { RegisteredWithToken(it) }
            ?: NotRegistered

}
