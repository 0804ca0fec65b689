/*
 * Registration status used when no stored push token is available.
 */
package com.quatefen.cabpushregistration

object NotRegistered : PushRegistrationStatus()
