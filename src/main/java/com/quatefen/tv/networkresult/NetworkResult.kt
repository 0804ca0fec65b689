package com.quatefen.tv.networkresult

import java.io.IOException

/**
 * The outcome of a Retrofit call made through [NetworkResultRxJava2CallAdapterFactory]: the parsed
 * body of a 2xx response, the parsed error body of any other response, or the I/O error that kept
 * a response from arriving.
 */
sealed class NetworkResult<out S : Any, out E : Any> {

    data class Success<S : Any>(val body: S) : NetworkResult<S, Nothing>()

    /**
     * body is null when the response has no error body or it could not be parsed as E.
     */
    data class ServerError<E : Any>(val body: E?, val code: Int) : NetworkResult<Nothing, E>()

    data class NetworkError(val error: IOException) : NetworkResult<Nothing, Nothing>()
}
