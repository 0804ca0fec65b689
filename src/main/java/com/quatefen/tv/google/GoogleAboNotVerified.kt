/*
 * A negative verification result with an optional error message, null by default.
 */
package com.quatefen.tv.google

data class GoogleAboNotVerified(val errorMessage: String? = null) : GoogleAboVerificationStatus()
