/*
 * Subscribes a stream so that values arrive on the Android main thread. Each value is logged
 * before it is handed on, and errors are logged rather than left unhandled.
 */
package com.quatefen.tv.ui.search

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import timber.log.Timber

fun <State> Observable<State>.bindWithLog(to: Consumer<in State>): Disposable {
    // Adapts the consumer to the lambda overload below.
    return this@bindWithLog.bindWithLog { to.accept(it) }
}

fun <State> Observable<State>.bindWithLog(to: (State) -> Unit): Disposable {
    return this
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            Timber.d("subscribe $it")
            to(it)
        }, { Timber.e(it) })
}
