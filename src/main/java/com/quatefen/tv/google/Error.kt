/*
 * Carries a billing response code as the error case of GoogleBillingResponse.
 */
package com.quatefen.tv.google

data class Error(override val code: Int) : GoogleBillingResponse(code)
