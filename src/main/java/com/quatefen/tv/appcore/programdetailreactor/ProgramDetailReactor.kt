/*
 * Turns user and screen actions for a program detail view into state changes: mutate maps each
 * Action to a stream of Mutations, and reduce folds each Mutation into a copy of the immutable
 * State. Most actions first emit a Loading mutation for the field they touch and then the result
 * wrapped in Async, so observers see loading before the outcome. LoadEpgDetails fills epgDetails,
 * actionDescription and reminder. DoButtonAction, RequestChromecastStream and SetStreamAction fill
 * streamAction, and SetReminder updates reminder through the optional notification client.
 * RequestChromecastStream reads currentState, so it only yields a stream once details have loaded
 * successfully.
 */
package com.quatefen.tv.appcore.programdetailreactor

import android.net.Uri
import at.florianschuster.reaktor.android.ViewModelReactor
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.SeekMode
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.core.model.StreamUrl
import com.quatefen.tv.epgdetailloader.ActionDescription
import com.quatefen.tv.epgdetailloader.ButtonActionDescription
import com.quatefen.tv.epgdetailloader.EpgDetailLoader
import com.quatefen.tv.epgdetailloader.EpgDetailScreenDataResult
import com.quatefen.tv.log.Log
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.selvivex.androidutil.async.Async
import com.selvivex.androidutil.async.mapToAsync
import io.reactivex.Observable
import javax.inject.Inject
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

/**
 * Retry link string; the server-error branch in mutate passes an identical literal as the retry
 * button URL.
 */
const val RETRY_ACTION = "3tv://retry"

/**
 * The notification client may be null, and then SetReminder actions produce no mutations at all.
 */
class ProgramDetailReactor @Inject constructor(
    private val epgDetailLoader: EpgDetailLoader,
    private val streamingUrlLoader: StreamingUrlLoader,
    private val notificationServiceV1Client: NotificationServiceV1Client? = null
) : ViewModelReactor<ProgramDetailReactor.Action, ProgramDetailReactor.Mutation, ProgramDetailReactor.State>(State()) {

    /**
     * Chooses a branch by the action's type. A type that no branch handles throws
     * NoWhenBranchMatchedException instead of emitting anything.
     */
    override fun mutate(action: Action): Observable<out Mutation> {
        // concat subscribes in order, so the Loading mutation for details and action description
        // always reaches the state before anything from the loader. flatMap then handles each
        // result the loader emits.
        return if (action is Action.LoadEpgDetails) Observable.concat(
            Observable.just(Mutation.SetEpgDetails(Async.Loading, Async.Loading)),
            epgDetailLoader.loadBasicAndThenFullProgram(action.broadcastId)
                .toObservable()
                .doOnError { Timber.d("doOnError ${it.message}") }
                .flatMap { epgDetailScreenData ->
                    if (epgDetailScreenData is EpgDetailScreenDataResult.Data) {
                        // A null notificationRequested leaves the reminder at Loading. Otherwise
                        // it becomes a success pairing the broadcast id with the flag, e.g. (id,
                        // true).
                        val notificationRequested =
                            epgDetailScreenData.notificationRequested?.let { Async.success(Pair(action.broadcastId, it)) } ?: Async.Loading
                        // Details go out before the reminder. A missing actionDescription becomes
                        // an empty ActionDescription of three nulls, so a Data result always
                        // yields a successful action description.
                        Observable.concat(
                            Observable.just(
                                Mutation.SetEpgDetails(
                                    Async.success(epgDetailScreenData),
                                    Async.success(
                                        epgDetailScreenData.actionDescription ?: ActionDescription(null, null, null)
                                    )
                                )
                            ), Observable.just(
                                Mutation.SetReminder(notificationRequested)
                            )
                        )
                    } else {
                        // A non-Data result is still stored as a success in epgDetails, but
                        // actionDescription goes back to Uninitialized and the reminder is left
                        // unchanged.
                        Observable.just(
                            Mutation.SetEpgDetails(
                                Async.success(epgDetailScreenData),
                                Async.Uninitialized
                            )
                        )
                    }
                })
        else if (action is Action.DoButtonAction) {
            val loading = Observable.just(Async.Loading)
            val map = Observable.just(action.buttonActionDescription)
                .map {
                    // Maps the tapped button to the StreamAction the screen should perform. Play
                    // cases are split further by the type of playable they carry.
                    when (it) {
                        is ButtonActionDescription.Play -> {
                            when (val playable = it.playable) {
                                is None -> StreamAction.None
                                is LiveStream -> StreamAction.PlayLiveStream(playable.channelId)
                                is ChromecastLiveStream -> TODO()
                                is StartOverStream -> StreamAction.PlayStartOverStream(playable)
                                is RadioLiveStream -> TODO()
                                is CatchupStream -> StreamAction.PlayCatchupStream(playable)
                            }
                        }
                        is ButtonActionDescription.EnableCatchup -> StreamAction.EnableCatchup
                        is ButtonActionDescription.ToggleNotification -> TODO()
                    }
                }
            // The Loading value comes first and the mapped action second; mapToAsync wraps it, and
            // both become SetStreamAction mutations.
            Observable.concat(loading, map.mapToAsync()).map { Mutation.SetStreamAction(it) }
        } else if (action == Action.RequestChromecastStream) {
            val loading = Observable.just(Mutation.SetStreamAction(Async.Loading))
            val details = currentState.epgDetails
            // Takes only a successful Data result. Any other state gives an empty stream, so only
            // the Loading mutation is emitted and streamAction stays Loading.
            val currentEpgDetails = (details as? Async.Success)
                ?.let { success -> (success.element as? EpgDetailScreenDataResult.Data)?.let { Observable.just(it) } }
                ?: Observable.empty()
            val data = currentEpgDetails
                .flatMapSingle { epgDetails ->
                    val catchupStream = CatchupStream(
                        epgDetails.id!!,
                        epgDetails.channelId!!,
                        false,
                        epgDetails.start.toInstant(),
                        null
                    )
                    // On Success, the loader's response becomes a PlayOnChromecast, with the seek
                    // position computed by the CatchupStream from the initial seek offset. Error
                    // is rethrown as a RuntimeException so it fails this stream. Purchase and
                    // ServerError map to their own actions.
                    streamingUrlLoader.getStreamingUrlForPlayable(catchupStream).map {
                        when (it) {
                            is StreamLoadingResult.Success -> {
                                StreamAction.PlayOnChromecast(
                                    it.response.url,
                                    it.response.drm,
                                    epgDetails.title,
                                    epgDetails.imageUrl,
                                    epgDetails.start,
                                    epgDetails.end,
                                    it.response.seekMode,
                                    catchupStream.calculateSeekToPositionMs(it.response.initialSeekPositionInMs)
                                )
                            }
                            is StreamLoadingResult.Error -> throw RuntimeException(it.throwable)
                            is StreamLoadingResult.Purchase -> StreamAction.Purchase
                            is StreamLoadingResult.ServerError -> StreamAction.ServerError(
                                it.serverError.body,
                                "3tv://retry"
                            )
                        }
                    }
                }
            Observable.concat(
                loading,
                data.mapToAsync().map { Mutation.SetStreamAction(it) }
            )
        } else if (action is Action.SetStreamAction) {
            // Republishes the supplied StreamAction unchanged, preceded by Loading, so the screen
            // can set the action directly.
            val loading = Observable.just(Mutation.SetStreamAction(Async.Loading))
            val set =
                Observable.just(action.streamAction).mapToAsync().map { Mutation.SetStreamAction(it) }
            Observable.concat(
                loading,
                set
            )
        } else if (action is Action.SetReminder) {
            if (notificationServiceV1Client == null) {
                Observable.empty<Mutation>()
            } else {
                val loading = Observable.just(Mutation.SetReminder(Async.Loading))
                // isActive chooses between creating and deleting the notification request for this
                // broadcast.
                val client = if(action.isActive){
                    notificationServiceV1Client.requestNotification(action.broadcastId)
                } else notificationServiceV1Client.deleteRequestedNotification(action.broadcastId)
                // a failed request resets the switch
                val request =
                    client.map { Pair(action.broadcastId, if(it.isSuccessful) action.isActive else !action.isActive) }
                        .toObservable()
                        .onErrorReturn {
                            // A thrown error is logged and becomes the inverse flag, like an
                            // unsuccessful response. For example, enabling with isActive true
                            // yields (id, false) on failure.
                            Log.onErrorWithTimber(it)
                            Pair(action.broadcastId, !action.isActive)
                        }
                Observable.concat(
                    loading,
                    request.mapToAsync().map { Mutation.SetReminder(it) }
                )
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each mutation replaces only the fields it carries and copies the rest from the previous
     * state.
     */
    override fun reduce(previousState: State, mutation: Mutation): State {
        return if (mutation is Mutation.SetEpgDetails) {
            previousState.copy(
                epgDetails = mutation.epgDetails,
                actionDescription = mutation.actionDescription
            )
        } else if (mutation is Mutation.SetStreamAction) {
            previousState.copy(
                streamAction = mutation.streamAction
            )
        } else {
            // The else branch casts to SetReminder, which holds because Mutation has exactly three
            // subclasses and the other two are handled above.
            previousState.copy(
                reminder = (mutation as Mutation.SetReminder).reminder
            )
        }
    }

    /**
     * Inputs to the reactor; SetReminder's isActive is the state the user is asking for.
     */
    sealed class Action {
        data class LoadEpgDetails(val broadcastId: BroadcastId) : Action()
        data class DoButtonAction(val buttonActionDescription: ButtonActionDescription) : Action()
        data class SetStreamAction(val streamAction: StreamAction) : Action()
        object RequestChromecastStream : Action()
        data class SetReminder(
            val broadcastId: BroadcastId,
            val isActive: Boolean
        ) : Action()
    }

    sealed class Mutation {
        data class SetEpgDetails(
            val epgDetails: Async<EpgDetailScreenDataResult>,
            val actionDescription: Async<ActionDescription>
        ) : Mutation()

        data class SetStreamAction(val streamAction: Async<StreamAction>) : Mutation()
        data class SetReminder(
            val reminder: Async<Pair<BroadcastId, Boolean>>
        ) : Mutation()
    }

    /**
     * All four fields start as Uninitialized, and each changes only through its matching mutation.
     */
    data class State(
        val epgDetails: Async<EpgDetailScreenDataResult> = Async.Uninitialized,
        val actionDescription: Async<ActionDescription> = Async.Uninitialized,
        val streamAction: Async<StreamAction> = Async.Uninitialized,
        val reminder: Async<Pair<BroadcastId, Boolean>> = Async.Uninitialized
    )

    /**
     * Outcome the screen acts on after a button press or a Chromecast request.
     */
    sealed class StreamAction {
        object None : StreamAction()
        object EnableCatchup : StreamAction()
        data class PlayLiveStream(val channelId: ChannelId) : StreamAction()
        data class PlayStartOverStream(val playable: StartOverStream) : StreamAction()
        data class PlayCatchupStream(val playable: CatchupStream) : StreamAction()
        /**
         * Everything the Chromecast path needs, with seekPosition as returned by
         * calculateSeekToPositionMs.
         */
        data class PlayOnChromecast(
            val streamUrl: StreamUrl,
            val streamDrmAuthInfo: StreamDrmAuthInfo?,
            val title: String?,
            val previewPicture: Uri?,
            val start: OffsetDateTime?,
            val end: OffsetDateTime?,
            val seekMode: SeekMode,
            val seekPosition: Long
        ) : StreamAction()

        object Purchase : StreamAction()
        /**
         * Carries the server's error body, which may be null, and the link a retry button should
         * use.
         */
        data class ServerError(val errorBody: ErrorBody?, val retryButtonUrl: String) :
            StreamAction()
    }
}
