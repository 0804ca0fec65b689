/*
 * Not-verified subscription status, optionally carrying an error message text.
 */
package com.quatefen.tv.amazon

data class AmazonAboNotVerified(
    val errorMessage: String? = null,
) : AmazonAboVerificationStatus()
