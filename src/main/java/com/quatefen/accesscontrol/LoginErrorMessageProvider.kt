/*
 * Turns a login error response, or its absence, into user-facing text, plus a separate message for
 * network failures.
 */
package com.quatefen.accesscontrol

import com.quatefen.accesscontrol.models.AccessControlLoginErrorResponse

interface LoginErrorMessageProvider {
    fun getErrorMessageFor(accessControlLoginErrorResponse: AccessControlLoginErrorResponse?): String
    val networkErrorMessage: String
}
