// Stand-in for Reaktor (at.florianschuster.reaktor, not served by the registry): a small MVI core
// over RxJava 2, written from the app's callers. Actions go in through [Reactor.action], each is
// turned into mutations by [Reactor.mutate], and [Reactor.reduce] folds them into the state.
package at.florianschuster.reaktor

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

interface Reactor<Action, Mutation, State> {
    /** Where the view sends its actions. */
    val action: PublishRelay<Action>

    /** The current state first, then every new state. */
    val state: Observable<State>

    val currentState: State

    /** Holds the reactor's own subscription; cleared when the reactor ends. */
    val disposables: CompositeDisposable

    fun mutate(action: Action): Observable<out Mutation>

    fun reduce(state: State, mutation: Mutation): State
}

/** A view bound to a reactor: [bind] subscribes to it, into [disposables]. */
interface ReactorView<R : Reactor<*, *, *>> {
    val reactor: R
    val disposables: CompositeDisposable
    fun bind(reactor: R)
}

/** Where errors that the reactors and their bindings meet are reported. */
object Reaktor {
    private var errorHandler: ((Throwable) -> Unit)? = null

    fun attachErrorHandler(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    fun handleError(error: Throwable) {
        errorHandler?.invoke(error)
    }
}

/**
 * Builds the reactor's state loop: every action runs through [Reactor.mutate], a failed mutation
 * stream is reported to [Reaktor] and ends alone, and the states are replayed to new subscribers.
 */
fun <Action : Any, Mutation : Any, State : Any> Reactor<Action, Mutation, State>.createStateStream(
    initialState: State,
    initialAction: Action?,
    onState: (State) -> Unit
): Observable<State> {
    val actions = if (initialAction == null) action else action.startWith(initialAction)
    val states = actions
        .flatMap { mutate(it).doOnError(Reaktor::handleError).onErrorResumeNext(Observable.empty()) }
        .scan(initialState) { state, mutation -> reduce(state, mutation) }
        .doOnNext(onState)
        .replay(1)
    disposables.add(states.connect())
    return states
}

/** Only the changes of one part of the state. */
fun <T, R> Observable<T>.changesFrom(mapper: (T) -> R): Observable<R> =
    map(mapper).distinctUntilChanged()

/** A mutation stream that yields nothing. */
fun <Mutation> emptyMutation(): Observable<Mutation> = Observable.empty()
