// Stand-in for Reaktor's Android part (at.florianschuster.reaktor.android, not served by the
// registry): the reactor as a ViewModel, the bind extensions and the ViewModel lookup.
package at.florianschuster.reaktor.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import at.florianschuster.reaktor.Reactor
import at.florianschuster.reaktor.Reaktor
import at.florianschuster.reaktor.createStateStream
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * A reactor that lives as long as its ViewModel. The state loop starts on first use of [state]
 * or [currentState] (after the subclass is built), beginning with [initialAction] if one is given.
 */
abstract class ViewModelReactor<Action : Any, Mutation : Any, State : Any>(
    val initialState: State,
    private val initialAction: Action? = null
) : ViewModel(), Reactor<Action, Mutation, State> {

    override val action: PublishRelay<Action> = PublishRelay.create()

    override val disposables = CompositeDisposable()

    private var lastState: State = initialState

    override val state: Observable<State> by lazy {
        createStateStream(initialState, initialAction) { lastState = it }
    }

    override val currentState: State
        get() = lastState

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}

/** Delivers each value on the main thread; an error goes to [Reaktor]'s handler. */
fun <T> Observable<T>.bind(to: Consumer<in T>): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe(to, Consumer(Reaktor::handleError))

fun <T> Observable<T>.bind(to: (T) -> Unit): Disposable = bind(Consumer { to(it) })

/** The fragment's reactor, made by [factory] the first time its ViewModel store has none. */
inline fun <reified R : ViewModelReactor<*, *, *>> Fragment.viewModelReactor(noinline factory: () -> R): Lazy<R> =
    lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
        }).get(R::class.java)
    }
