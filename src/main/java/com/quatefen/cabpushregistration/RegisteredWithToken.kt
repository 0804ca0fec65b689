/*
 * Registered status carrying the token; equality compares the token.
 */
package com.quatefen.cabpushregistration

data class RegisteredWithToken(val token: String) : PushRegistrationStatus()
