/*
 * Carries an error code plus an optional, nullable description of a failed login.
 */
package com.quatefen.accesscontrol.models

data class AccessControlLoginErrorResponse(
    val error: String,
    val error_description: String?
)
