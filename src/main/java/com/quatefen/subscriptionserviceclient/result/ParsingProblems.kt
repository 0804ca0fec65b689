/*
 * Result case holding the Moshi JSON error thrown while reading a body.
 */
package com.quatefen.subscriptionserviceclient.result

data class ParsingProblems<T>(val throwable: Throwable) : Result<T>()
