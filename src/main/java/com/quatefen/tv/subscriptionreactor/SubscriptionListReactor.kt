/*
 * Runs the subscription list screen as a reactor: mutate turns each action into an ordered stream
 * of mutations, and reduce folds each mutation into an immutable State. The base class receives an
 * idle, empty starting State and LoadSubscriptionList as its initial action. Loading is delegated
 * to a RealSubscriptionListLoader built from the injected client, purchase loader and resources
 * loader.
 */
package com.quatefen.tv.subscriptionreactor

import at.florianschuster.reaktor.android.ViewModelReactor
import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject

class SubscriptionListReactor @Inject constructor(
    private val subscriptionListClient: SubscriptionListClient,
    private val inAppPurchaseLoader: InAppPurchaseLoader,
    resourcesLoader: ResourcesLoader
) : ViewModelReactor<SubscriptionListReactor.Action, SubscriptionListReactor.Mutation, SubscriptionListReactor.State>(
    State(
        isLoading = false,
        displaySubscriptions = emptyList()
    ),
    Action.LoadSubscriptionList
) {

    sealed class Action {
        object LoadSubscriptionList : Action()
    }

    sealed class Mutation {
        data class SetLoading(val isLoading: Boolean): Mutation()
        data class SetSubscriptionList(val subscriptions: List<SubscriptionDisplayData>): Mutation()
    }

    data class State(
        val isLoading: Boolean,
        val displaySubscriptions: List<SubscriptionDisplayData>
    )

    private val transformer: SubscriptionListLoader =
        RealSubscriptionListLoader(subscriptionListClient, inAppPurchaseLoader, resourcesLoader)

    /**
     * concat subscribes to each source only after the previous one completes, so the order is
     * SetLoading(true), then the list, then SetLoading(false). If loading fails, the error becomes
     * a single SetLoading(false), and the last list is kept.
     */
    override fun mutate(action: Action): Observable<out Mutation> {
        return when (action) {
            is Action.LoadSubscriptionList -> Flowable.concat(
                Flowable.just(Mutation.SetLoading(true)),
                transformer.loadSubscriptionList().toFlowable().map { Mutation.SetSubscriptionList(it) },
                Flowable.just(Mutation.SetLoading(false))
            ).onErrorReturnItem(Mutation.SetLoading(false))
        }.toObservable()
    }

    /**
     * Each mutation replaces only its own field through copy, so a list update leaves isLoading
     * unchanged.
     */
    override fun reduce(previousState: State, mutation: Mutation): State {
        return when (mutation) {
            is Mutation.SetSubscriptionList -> previousState.copy(
                displaySubscriptions = mutation.subscriptions
            )
            is Mutation.SetLoading -> previousState.copy(
                isLoading = mutation.isLoading
            )
        }
    }
}
