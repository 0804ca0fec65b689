/*
 * Sealed base for push states such as NotRegistered and RegisteredWithToken.
 */
package com.quatefen.cabpushregistration

sealed class PushRegistrationStatus()
