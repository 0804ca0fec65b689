/*
 * Result case for an unsuccessful HTTP status plus the parsed error code and message.
 */
package com.quatefen.subscriptionserviceclient.result

data class ResponseNot200<T>(val httpResponseCode: Int, val errorCode: Int, val errorMessage: String) : Result<T>()
