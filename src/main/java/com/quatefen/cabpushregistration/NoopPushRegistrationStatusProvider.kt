/*
 * Status provider that always reports NotRegistered, whatever is stored.
 */
package com.quatefen.cabpushregistration

import com.quatefen.android.annotations.dagger.scopes.PerApplication

@PerApplication
class NoopPushRegistrationStatusProvider : PushRegistrationStatusProvider {
    override fun getCurrentPushRegistrationStatus(): PushRegistrationStatus = NotRegistered
}
