/*
 * Runs a channel-reordering screen as a reactor: each action goes through mutate, which turns it
 * into a stream of mutations, and reduce folds those into an immutable State. State holds both the
 * order being edited and the last order the server returned, so the screen can tell whether the
 * edit differs from the saved order and from the default order. LoadChannels runs first as the
 * initial action.
 */
package com.quatefen.tv.channelreorderreactor

import at.florianschuster.reaktor.android.ViewModelReactor
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.model.MyChannelInfoManager
import io.reactivex.Flowable
import io.reactivex.Observable

class ChannelReorderReactor(
    private val myChannelInfoManager: MyChannelInfoManager
) : ViewModelReactor<ChannelReorderReactor.Action, ChannelReorderReactor.Mutation, ChannelReorderReactor.State>(
    initialState = State(
        isLoading = false,
        displayChannels = listOf(),
        channelsFromServer = listOf()
    ),
    initialAction = Action.LoadChannels
) {
    sealed class Action {
        object LoadChannels : Action()
        data class ReorderLocalChannels(val channels: List<Channel>) : Action()
        object RestoreDefaultOrder : Action()
        object SaveCurrentOrderToServer : Action()
    }

    sealed class Mutation {
        data class SetLoading(val isLoading: Boolean) : Mutation()
        data class SetChannels(val channels: List<Channel>) : Mutation()
        data class ReorderLocalChannels(val channels: List<Channel>) : Mutation()
        object SortByDefaultOrder : Mutation()
    }

    data class State(
        val isLoading: Boolean,
        val displayChannels: List<Channel>,
        private val channelsFromServer: List<Channel>
    ) {
        /**
         * True when the shown list is not already in defaultOrder sequence. For example, shown
         * channels with defaults [2, 1] give true, and [1, 2] gives false. sortedBy is stable, so
         * equal defaults keep their current relative order.
         */
        fun showRestoreDefaultButton(): Boolean = displayChannels != displayChannels.sortedBy { it.defaultOrder }
        /**
         * True once the local order differs from the last list the server sent; right after
         * SetChannels both lists match, so this is false.
         */
        fun showSaveButton(): Boolean = displayChannels != channelsFromServer
    }

    override fun mutate(action: Action): Observable<out Mutation> =
        when (action) {
            is Action.LoadChannels -> {
                // concat emits SetLoading(true) before it subscribes to the load. On success,
                // loading is cleared just before the channels arrive. On failure, only loading is
                // cleared and the earlier channel lists stay as they were.
                Flowable.concat(
                    Flowable.just(Mutation.SetLoading(true)),
                    myChannelInfoManager.loadChannelsFromServer()
                        .toFlowable()
                        .flatMap {
                            Flowable.just(
                                Mutation.SetLoading(false),
                                Mutation.SetChannels(it)
                            )
                        }
                        .onErrorReturnItem(Mutation.SetLoading(false))
                )
            }

            is Action.ReorderLocalChannels ->
                Flowable.just(Mutation.ReorderLocalChannels(action.channels))

            is Action.RestoreDefaultOrder ->
                Flowable.just(Mutation.SortByDefaultOrder)

            is Action.SaveCurrentOrderToServer -> {
                // Sends the ids in the order currently displayed, read from currentState when the
                // action is mutated. A failed save is swallowed, so SetLoading(false) still
                // follows and the unsaved local order stays, leaving the save button visible.
                Flowable.concat<Mutation>(
                    Flowable.just(Mutation.SetLoading(true)),
                    myChannelInfoManager.savePersonalChannelOrder(currentState.displayChannels.map { it.id })
                        .map { Mutation.SetChannels(it) }
                        .toFlowable()
                        .onErrorResumeNext(Flowable.empty<Mutation.SetChannels>()),
                    Flowable.just(Mutation.SetLoading(false))
                )
            }
        }.toObservable()

    /**
     * Only SetChannels updates channelsFromServer. Local reorders and default sorting change just
     * displayChannels, which is what makes showSaveButton turn true.
     */
    override fun reduce(
        state: State,
        mutation: Mutation
    ): State =
        when (mutation) {
            is Mutation.SetLoading ->
                state.copy(isLoading = mutation.isLoading)

            is Mutation.SetChannels ->
                state.copy(
                    displayChannels = mutation.channels,
                    channelsFromServer = mutation.channels
                )

            is Mutation.ReorderLocalChannels ->
                state.copy(
                    displayChannels = mutation.channels
                )

            is Mutation.SortByDefaultOrder ->
                state.copy(
                    displayChannels = state.displayChannels.sortedBy { it.defaultOrder }
                )
        }
}
