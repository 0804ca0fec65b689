/*
 * Supplies the current push registration status on each call.
 */
package com.quatefen.cabpushregistration

interface PushRegistrationStatusProvider {

    fun getCurrentPushRegistrationStatus(): PushRegistrationStatus

}
