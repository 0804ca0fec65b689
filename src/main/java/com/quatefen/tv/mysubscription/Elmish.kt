package com.quatefen.tv.mysubscription

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Implements a simplified functionality of the Elm architecture:
 * messages update the state, each new state is rendered and
 * commands returned by the updater are run as side effects.
 */
class Elmish(
    private val initialStateAndCommand: Pair<State, Cmd>,
    private val updater: (Msg, State) -> Pair<State, Cmd>,
    private val renderer: Renderer<State>,
    private val sideEffects: (Cmd) -> Single<Msg>
) {
    /**
     * Every message, from callers or from finished side effects, enters here.
     */
    val msgRelay = PublishRelay.create<Msg>()
    val compositeDisposable = CompositeDisposable()

    fun run() {
        // scan emits the seed pair first, then one pair per message; only the state is fed back,
        // so the previous command is dropped.
        val model = msgRelay.scan(initialStateAndCommand) { stateAndCommand, msg ->
            val state = stateAndCommand.first
            val updated = updater(msg, state)
            updated
        }.publish()

        // Both chains share one scan, so the updater runs once per message.
        compositeDisposable.add(model.map { it.first }
                .subscribe({
                    renderer.render(it)
                }, {
                    Timber.e(it, "onError")
                }))

        // Side-effect results feed back into the relay, in completion order.
        compositeDisposable.add(model.map { it.second }
                .filter { it !is None }
                .flatMapSingle { sideEffects(it) }
                .subscribe(msgRelay))

        compositeDisposable.add(model.connect())
    }

    fun sendMessage(message: Msg) {
        msgRelay.accept(message)
    }

    fun stop() {
        compositeDisposable.clear()
    }
}
