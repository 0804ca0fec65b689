/*
 * Contract for registering a fetched or supplied push token, and deregistering.
 */
package com.quatefen.cabpushregistration

import io.reactivex.Completable

interface PushRegistrationManager {

    fun registerToken(): Completable

    fun registerNewToken(token: String)

    fun deregisterToken(): Completable
}
