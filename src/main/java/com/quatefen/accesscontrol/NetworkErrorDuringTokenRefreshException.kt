/*
 * Wraps a network failure raised while refreshing a token, keeping it as the cause.
 */
package com.quatefen.accesscontrol

class NetworkErrorDuringTokenRefreshException(cause: Exception) : Exception("Network error during token refresh", cause)
