package com.selvivex.androidutil.async

import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

/**
 * Subscribes to the upstream [Observable] and emits [Async] values instead.
 *
 * On successful item emission [Async.Success] is emitted, containing the item.
 * On error [Async.Error] is emitted, containing the thrown error.
 */
@CheckReturnValue
fun <T> Observable<T>.mapToAsync(): Observable<Async<T>> {
    // materialize turns an upstream error into an item, so the result ends normally after emitting
    // Error.
    return materialize().flatMap {
        val value = it.value
        val error = it.error

        // onComplete maps to empty, so completion adds no Async value.
        return@flatMap when {
            it.isOnNext && value != null -> Observable.just(Async.Success(value))
            it.isOnError && error != null -> Observable.just(Async.Error(error))
            else -> Observable.empty()
        }
    }
}
