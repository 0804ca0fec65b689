/*
 * Exception with a fixed message and no cause, stating that a refresh token is used multiple
 * times.
 */
package com.quatefen.accesscontrol

class RefreshTokenUsedMultipleTimesException : Exception("Refresh token is being used multiple times.")
