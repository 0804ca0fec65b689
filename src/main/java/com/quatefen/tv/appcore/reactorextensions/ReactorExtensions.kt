package com.quatefen.tv.appcore.reactorextensions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs every step.
 * Logs any error.
 *
 * @param State the [to] type
 *
 * @return a [Disposable]
 */
fun <State> Observable<State>.bindWithLog(to: Consumer<in State>): Disposable {
    // Wraps the Consumer so both overloads share the same logging.
    val next: (State) -> Unit = { to.accept(it) }
    return bindWithLog(next)
}

/**
 * Logs every step.
 * Logs any error.
 *
 * @param State the [to] type
 *
 * @return a [Disposable]
 */
fun <State> Observable<State>.bindWithLog(to: (value: State) -> Unit): Disposable {
    // Values arrive on the Android main thread. An error is only logged, and it ends the
    // subscription.
    return this
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                Timber.d("subscribe $it")
                to.invoke(it)
            },
            {
                Timber.e(it)
            }
        )
}
