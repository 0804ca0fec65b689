/*
 * Exception that carries the cause of an unexpected failure while refreshing a token.
 */
package com.quatefen.accesscontrol

class UnexpectedErrorDuringTokenRefreshException(cause: Throwable) : Exception("Unexpected error during token refresh", cause)
