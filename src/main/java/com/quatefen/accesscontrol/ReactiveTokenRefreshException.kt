/*
 * Exception with a fixed message and no cause, stating that a 401 response requires a token
 * refresh.
 */
package com.quatefen.accesscontrol

class ReactiveTokenRefreshException : Exception("Token refresh required after request failed with 401.")
