/*
 * Result case for a failed call due to an unknown host or socket timeout.
 */
package com.quatefen.subscriptionserviceclient.result

data class NetworkProblems<T>(val throwable: Throwable) : Result<T>()
