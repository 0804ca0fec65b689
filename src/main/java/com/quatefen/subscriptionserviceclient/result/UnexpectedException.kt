package com.quatefen.subscriptionserviceclient.result

/**
 * Catch-all for throwables not classed as network or parsing problems.
 */
data class UnexpectedException<T>(val throwable: Throwable) : Result<T>()
