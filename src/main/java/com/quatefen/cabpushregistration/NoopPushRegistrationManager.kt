/*
 * Push registration that does nothing: both Completables finish at once and registerNewToken
 * ignores its token.
 */
package com.quatefen.cabpushregistration

import io.reactivex.Completable

class NoopPushRegistrationManager : PushRegistrationManager {
    override fun registerToken(): Completable = Completable.complete()

    override fun registerNewToken(token: String) {
        // noop
    }

    override fun deregisterToken(): Completable = Completable.complete()
}
