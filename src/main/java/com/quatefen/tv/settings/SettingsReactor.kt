/*
 * Drives a settings screen as a reactor: each Action is turned by mutate into a stream of
 * Mutations, and reduce folds each Mutation into an immutable State. Every Mutation replaces
 * exactly one State field. The user, device id and the two server-side preferences are each held
 * as an Async value. The two preferences come from the mobile TV API service, and the screen sees
 * a Loading value before the server's answer arrives.
 */
package com.quatefen.tv.settings

import at.florianschuster.reaktor.android.ViewModelReactor
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.settings.model.PrefCatchup
import com.quatefen.tv.settings.model.PrefStreamingMetrics
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.selvivex.androidutil.async.Async
import com.selvivex.androidutil.async.mapToAsync
import io.reactivex.Observable
import javax.inject.Inject

class SettingsReactor @Inject constructor(
    private val dreiTvUserStatusManager: DreiTvUserStatusManager,
    private val deviceId: DeviceId,
    private var mobileTvApiService: MobileTvApiService
) : ViewModelReactor<SettingsReactor.Action, SettingsReactor.Mutation, SettingsReactor.State>(State()) {

    sealed class Action {
        object LoadData : Action()
        object LoadPrefCatchup : Action()
        data class SetCatchup(val catchup: PrefCatchup) : Action()
        data class SetStreamingMetrics(val streamingMetrics: PrefStreamingMetrics) : Action()
    }

    sealed class Mutation {
        data class SetUser(val user: Async<DreiTvUser>) : Mutation()
        data class SetDeviceId(val deviceId: Async<DeviceId>) : Mutation()
        data class SetCatchup(val catchup: Async<PrefCatchup>) : Mutation()
        data class SetStreamingMetrics(val streamingMetrics: Async<PrefStreamingMetrics>) : Mutation()
    }

    /**
     * Every field starts as Async.Uninitialized until its first Mutation arrives.
     */
    data class State(
        val user: Async<DreiTvUser> = Async.Uninitialized,
        val deviceId: Async<DeviceId> = Async.Uninitialized,
        val catchup: Async<PrefCatchup> = Async.Uninitialized,
        val streamingMetrics: Async<PrefStreamingMetrics> = Async.Uninitialized
    )

    /**
     * Takes the current user's single result and turns it into an observable, then passes each
     * emission through mapToAsync before wrapping it as SetUser.
     */
    private fun loadAccount(): Observable<Mutation.SetUser> =
        dreiTvUserStatusManager
            .getCurrentDreiTvUser()
            .toObservable()
            .mapToAsync()
            .map { Mutation.SetUser(it) }

    /**
     * The device id is already injected, so it is emitted once without any remote call.
     */
    private fun loadDeviceId(): Observable<Mutation.SetDeviceId> =
        Observable
            .just(deviceId)
            .mapToAsync()
            .map { Mutation.SetDeviceId(it) }

    /**
     * concat subscribes to the service call only after Loading is emitted, so Loading always
     * reaches the state first.
     */
    private fun loadPrefCatchup(): Observable<Mutation.SetCatchup> =
        Observable.concat(
            Observable.just(Async.Loading),
            mobileTvApiService.getCatchupEnabledInfo().map {
                // Only the response's enabled flag is kept, rebuilt into a new PrefCatchup.
                Async.Success(PrefCatchup(it.enabled))
            }.toObservable()
        ).map { Mutation.SetCatchup(it) }

    private fun loadPrefStreamingMetrics(): Observable<Mutation.SetStreamingMetrics> =
        Observable.concat(
            Observable.just(Async.Loading),
            mobileTvApiService.getStreamingMetricsInfo().map {
                Async.Success(PrefStreamingMetrics(it.enabled))
            }.toObservable()
        ).map { Mutation.SetStreamingMetrics(it) }

    /**
     * The state ends with the flag the server returns, not the one requested. For example,
     * requesting enabled while the server answers enabled=false leaves catchup as Success with
     * catchup off.
     */
    private fun setPrefCatchup(catchup: PrefCatchup): Observable<Mutation.SetCatchup> =
        Observable.concat(
            Observable.just(Async.Loading),
            Observable.just(catchup)
                .flatMapSingle {
                    // The requested flag picks the endpoint: true sends enable, false sends
                    // disable.
                    if (it.isEnabled) mobileTvApiService.sendEnableCatchup()
                    else mobileTvApiService.sendDisableCatchup()
                }
                .map { Async.Success(PrefCatchup(it.enabled)) }
        ).map { Mutation.SetCatchup(it) }

    /**
     * Follows the same Loading-then-server-result sequence as setPrefCatchup, applied to streaming
     * metrics.
     */
    private fun setPrefStreamingMetrics(streamingMetrics: PrefStreamingMetrics): Observable<Mutation.SetStreamingMetrics> =
        Observable.concat(
            Observable.just(Async.Loading),
            Observable.just(streamingMetrics)
                .flatMapSingle {
                    if (it.isEnabled) mobileTvApiService.enableStreamingMetrics()
                    else mobileTvApiService.disableStreamingMetrics()
                }
                .map { Async.Success(PrefStreamingMetrics(it.enabled)) }
        ).map { Mutation.SetStreamingMetrics(it) }

    /**
     * LoadData merges three loads, so their Mutations reach reduce in whatever order they arrive.
     * Catchup is not part of LoadData and is loaded only by LoadPrefCatchup.
     */
    override fun mutate(action: Action): Observable<out Mutation> =
        when (action) {
            is Action.LoadData -> Observable.merge(loadAccount(), loadDeviceId(), loadPrefStreamingMetrics())
            is Action.LoadPrefCatchup -> loadPrefCatchup()
            is Action.SetCatchup -> setPrefCatchup(action.catchup)
            is Action.SetStreamingMetrics -> setPrefStreamingMetrics(action.streamingMetrics)
        }

    /**
     * copy keeps every other field, so Mutations from the merged loads cannot overwrite one
     * another's values.
     */
    override fun reduce(state: State, mutation: Mutation): State =
        when (mutation) {
            is Mutation.SetUser -> state.copy(user = mutation.user)
            is Mutation.SetDeviceId -> state.copy(deviceId = mutation.deviceId)
            is Mutation.SetCatchup -> state.copy(catchup = mutation.catchup)
            is Mutation.SetStreamingMetrics -> state.copy(streamingMetrics = mutation.streamingMetrics)
        }
}
