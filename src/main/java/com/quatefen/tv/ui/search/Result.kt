/*
 * Holds the state of a request; invoking it gives the response only on success, and null
 * otherwise.
 */
package com.quatefen.tv.ui.search

sealed class Result<out T> {
    open operator fun invoke(): T? = null
    object Uninitialized : Result<Nothing>()
    data class Success<out T>(val response: T) : Result<T>() {
        override operator fun invoke(): T = response
    }

    data class Error<out T>(val error: Throwable) : Result<T>()
}
