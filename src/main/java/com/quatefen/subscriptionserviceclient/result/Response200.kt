/*
 * Result case for a successful HTTP response, holding its body or EmptyBody.
 */
package com.quatefen.subscriptionserviceclient.result

data class Response200<T>(val response: T) : Result<T>()
