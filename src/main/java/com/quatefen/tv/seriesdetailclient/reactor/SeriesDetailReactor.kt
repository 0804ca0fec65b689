/*
 * Turns screen actions into state changes for a series detail view: mutate maps each action to a
 * stream of mutations, and reduce folds each mutation into a fresh immutable State. The loaded
 * series data, held as an Async value, is the only state, and the newest-episode action reads it
 * from currentState, so before a successful load it emits nothing.
 */
package com.quatefen.tv.seriesdetailclient.reactor

import at.florianschuster.reaktor.android.ViewModelReactor
import at.florianschuster.reaktor.emptyMutation
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client
import com.quatefen.tv.seriesdetailclient.model.SeriesData
import com.selvivex.androidutil.async.Async
import io.reactivex.Observable

class SeriesDetailReactor(
    private var seriesDetailV1Client: SeriesDetailV1Client
) : ViewModelReactor<SeriesDetailReactor.Action, SeriesDetailReactor.Mutation, SeriesDetailReactor.State>(
    initialState = State()
) {

    sealed class Action {
        data class LoadSeriesData(val seriesId: SeriesId) : Action()
        object PlayNewestEpisode : Action()
    }

    sealed class Mutation {
        data class SetSeriesData(val seriesData: Async<SeriesData>) : Mutation()
    }

    data class State(
        val seriesData: Async<SeriesData> = Async.Uninitialized
    )

    /**
     * For a load, concat emits Loading before subscribing to the client call, so observers always
     * see Loading first and then each result the client yields, wrapped as SetSeriesData.
     */
    override fun mutate(action: Action): Observable<out Mutation> =
        when (action) {
            is Action.LoadSeriesData -> Observable.concat(
                Observable.just(Mutation.SetSeriesData(Async.Loading)),
                seriesDetailV1Client
                    .loadSeriesDetailData(action.seriesId)
                    .map { Mutation.SetSeriesData(it) }
                    .toObservable()
            )
            Action.PlayNewestEpisode -> when (val seriesData = currentState.seriesData) {
                is Async.Success -> when (seriesData.element) {
                    is SeriesData.Data -> TODO()
                    is SeriesData.Error -> emptyMutation()
                }
                else -> emptyMutation()
            }
        }

    override fun reduce(previousState: State, mutation: Mutation): State =
        when (mutation) {
            is Mutation.SetSeriesData -> previousState.copy(seriesData = mutation.seriesData)
        }
}
