package com.selvivex.androidutil.async

/**
 * Async actions are represented by sealed instances of this class.
 *
 * Typical usage is to sync the state of [Async] class with some operation,
 * so that if the result is [Uninitialized] we know that the operation has not started yet,
 * [Loading] that it is ongoing, [Error] that it finished with an exception
 * and [Success] when it is has finished successfully.
 *
 * This class can be used as a wrapper for data that needs to be loaded asynchronously.
 *
 */
sealed class Async<out T>(
    /**
     * Whether the operation has completed (whether successful or failed).
     */
    complete: Boolean,

    /**
     * Whether the operation should be started.
     */
    shouldLoad: Boolean
) {

    /**
     * Represents an uninitialized operation, that will "eventually" be loaded.
     */
    object Uninitialized : Async<Nothing>(complete = false, shouldLoad = true)

    /**
     * Represents an operation that is currently in progress.
     */

    object Loading : Async<Nothing>(complete = false, shouldLoad = false)

    /**
     * Represents a successfully completed operation, carrying the successful result with it.
     * @param element The result of a successful operation.
     */
    data class Success<out T>(val element: T) : Async<T>(true, false)

    /**
     * Represents an operation that encountered an error.
     * @param error the underlying error.
     */
    data class Error(val error: Throwable) : Async<Nothing>(true, true)

    /**
     * success bounds T to Any, so this helper rejects nullable elements, though Success itself
     * accepts them. error takes any Throwable subtype but returns the untyped Error. Because of
     * the out variance, that Async<Nothing> fits any Async<T>.
     */
    companion object {
        /** Helper method to return a typed object. */
        fun <T : Any> success(element: T) = Success(element)

        /** Helper method to return a typed object. */
        fun <T : Throwable> error(error: T) = Async.Error(error)
    }
}
