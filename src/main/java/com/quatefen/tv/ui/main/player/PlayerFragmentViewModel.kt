/*
 * Holds the player page's state and logic: it requests stream URLs, observes the player and the
 * player manager, and exposes data-binding fields, bindable getters and click handlers to the
 * layout, while the binding adapters above apply those values to views. requestStream loads a URL
 * for a playable and, on success, calls the view's startStream and then startObservingPlayerState.
 * Progress ticks update the seek bar and currentPosition, and each change of minute in
 * currentPosition refreshes the current program from the EPG cache. Seeks on live content become
 * start over requests, and onPauseViewPagerFragment turns the current playable into the one to
 * resume with. Player-related subscriptions also go into dreiTvPlayerStatesCompositeDisposable so
 * they can be cleared separately.
 */
package com.quatefen.tv.ui.main.player

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableLong
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerFragment
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.time.duration.SafeDuration
import com.quatefen.time.duration.isLongerThan
import com.quatefen.time.plusMillis
import com.quatefen.tv.BR
import com.quatefen.tv.R
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.broadpeakclient.BroadpeakClient
import com.quatefen.tv.cabdialogfactory.CabDialogFactory
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.core.model.StreamUrl
import com.quatefen.tv.core.model.isLiveStream
import com.quatefen.tv.log.Log
import com.quatefen.tv.model.CurrentProgramInfo
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.player.DreiTvPlayer
import com.quatefen.tv.player.PlayerTimeWindowData
import com.quatefen.tv.player.WhenReady
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import com.quatefen.tv.rxtime.Clock
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import com.quatefen.tv.video.Chromecast
import com.quatefen.tv.video.Closed
import com.quatefen.tv.video.Fullscreen
import com.quatefen.tv.video.MiniPlayer
import com.quatefen.tv.video.Pip
import com.quatefen.tv.video.PlayerManager
import com.quatefen.tv.video.PlayerViewState
import com.quatefen.tv.video.Portrait
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

@BindingAdapter("srcCompat")
fun srcCompat(view: AppCompatImageView, @DrawableRes drawableId: Int) {
    view.setImageResource(drawableId)
}

@BindingAdapter("position")
fun setPosition(view: DefaultTimeBar, position: Long) {
    view.setPosition(position)
}

@BindingAdapter("bufferedPosition")
fun setBufferedPosition(view: DefaultTimeBar, bufferedPosition: Long) {
    view.setBufferedPosition(bufferedPosition)
}

@BindingAdapter("duration")
fun setDuration(view: DefaultTimeBar, duration: Long) {
    view.setDuration(duration)
}

@BindingAdapter("previewPlayerPaddingBefore")
fun setPreviewPlayerPaddingBefore(view: View, previewPlayerPaddingBefore: Float) {
    // The padding views must be LinearLayout children, because their weights split the preview
    // bar: 0.3 before and 0.7 after places the preview 30 % along.
    val params = view.layoutParams as (LinearLayout.LayoutParams)
    params.weight = previewPlayerPaddingBefore
    view.requestLayout()
}

@BindingAdapter("previewPlayerPaddingAfter")
fun setPreviewPlayerPaddingAfter(view: View, weight: Float) {
    val params = view.layoutParams as (LinearLayout.LayoutParams)
    params.weight = weight
    view.requestLayout()
}

@BindingAdapter("customHeight")
fun setCustomHeight(view: View, height: Float) {
    val params: ViewGroup.LayoutParams = view.layoutParams
    // The float is truncated to whole pixels.
    params.height = height.toInt()
    view.layoutParams = params
}

@BindingAdapter("loadImage")
fun loadImage(view: ImageView, imageUrl: Uri?) {
    // A null URL or a view that isn't visible leaves the image as it is.
    if (imageUrl == null) {
        return
    }
    if (view.visibility == View.VISIBLE) {
        Picasso.get().load(imageUrl).into(view)
        Picasso.get()
            .load(imageUrl)
            .noPlaceholder()
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(view)
    }
}

@PerFragment
class PlayerFragmentViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val streamingUrlLoader: StreamingUrlLoader,
    val epgCache: EpgCache,
    val myChannelInfoManager: MyChannelInfoManager,
    val broadpeakClient: BroadpeakClient,
    val clock: Clock,
    val playerManager: PlayerManager,
    val socketManager: DreiTvWebSocketManager,
    val deviceId: DeviceId,
    private val cabDialogFactory: CabDialogFactory,
    private val timeFormatter: TimeFormatter
) : BaseViewModel<PlayerFragmentView>() {

    /**
     * The playable this page plays or will resume with; requestStream and onPauseViewPagerFragment
     * replace it.
     */
    var currentFragmentPlayable: Playable = None
    /**
     * Set from each successful stream result and used by the keep-alive.
     */
    private var streamingUrl: StreamUrl? = null
    var currentlyPlayingProgram: Program? = null
    private var channel: Channel? = null

    private var streamRequestDisposable: Disposable? = null
    private var keepAliveDisposable: Disposable? = null
    private var delayedHideDisposable: Disposable? = null
    private val dreiTvPlayerStatesCompositeDisposable = CompositeDisposable()
    /**
     * While true, ProgressUpdate states don't move the seek bar, so playback doesn't pull the
     * scrub thumb back.
     */
    var isSeeking: Boolean = false

    // region Observables
    val showProgressBar = ObservableBoolean()
    /**
     * The setter mirrors the flag into showProgressBar, and requestStream drops new requests while
     * it is true.
     */
    var streamRequestIsPending: Boolean = false
        set(value) {
            showProgressBar.set(value)
            field = value
        }
    val showRetry = ObservableBoolean()
    /**
     * Setting it also resets the retry text to the retry string and shows or hides the retry
     * button, replacing the continue text from onAudioFocusLost.
     */
    var streamRequestFailed: Boolean = false
        set(value) {
            retryText.set(context.getString(R.string.dialog_retry))
            showRetry.set(value)
            field = value
        }
    val retryText = ObservableField<String>()
    val startOverAvailableOverall = ObservableBoolean()
    val startOverAvailableForCurrentProgram = ObservableBoolean()
    val progressBarPosition = ObservableLong()
    val progressBarBufferedPosition = ObservableLong()
    val progressBarDuration = ObservableLong()
    val previewPlayerPaddingBefore = ObservableFloat()
    val previewPlayerPaddingAfter = ObservableFloat()
    val previewProgressLabel = ObservableField<String>()
    val currentProgressLabel = ObservableField<String>()
    val liveBadgeBackground: ObservableField<Drawable> = ObservableField()
    val liveBadgeDrawable: ObservableField<Drawable?> = ObservableField()
    /**
     * The last absolute playback time, fed by progress updates; pausing the page, sharing,
     * handover and quality restarts read its current value.
     */
    val currentPosition = BehaviorRelay.create<Instant>()
    //endregion

    // region ViewState Observables
    val playerUiContainerVisibility = ObservableBoolean()
    val playerInfoContainerVisibility = ObservableBoolean()
    val toolbarTvPlayerVisibility = ObservableBoolean()

    val playerUiContainerAlpha = ObservableFloat()
    val playerInfoContainerAlpha = ObservableFloat()
    val toolbarTvPlayerAlpha = ObservableFloat()
    val rvEpgChannelContainerVisibility = ObservableBoolean()
    val rvChannelsVisibility = ObservableBoolean()

    /**
     * Starts with the live badge and empty labels until updateToPlayable and progress updates
     * arrive.
     */
    init {
        liveBadgeBackground.set(context.getDrawable(R.drawable.live_badge))
        liveBadgeDrawable.set(null)
        previewProgressLabel.set("")
        currentProgressLabel.set("")
    }

    // endregion

    override fun attachView(mvpView: PlayerFragmentView?, savedInstanceState: Bundle?) {
        super.attachView(mvpView, savedInstanceState)

        // View states arrive on the main thread once per distinct value and update the visibility
        // fields before the fragment reacts to the same state.
        playerManager.currentViewStateFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .publish { s ->
                // Skip the first state if it is Closed, pass on all later ones
                s.take(1).filter { it !is Closed }.mergeWith(s.skip(1))
            }
            .subscribe { state ->
                updateToViewState(state)
                mvvmView.onViewStateUpdate(state)
            }
            .addTo(compositeDisposable)

        playerManager.currentPlayableFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe { playable -> updateToPlayable(playable) }
            .addTo(compositeDisposable)

        // The device list leaves out this device's own id.
        socketManager
            .handoverConnectedDevicesFlowable
            .map { it.connectedDevices.filterNot { it.deviceId == deviceId.value } }
            .subscribe({ mvvmView.onUpdateDeviceList(it) }, { Timber.e(it) })
            .addTo(compositeDisposable)

    }

    private fun cancelStreamRequest() {
        streamRequestDisposable?.dispose()
    }

    /**
     * Losing audio focus stops the stream and shows the retry button with the continue text;
     * onRetryClicked then requests the current playable again.
     */
    private fun onAudioFocusLost() {
        mvvmView.stopStream()
        streamRequestIsPending = false
        retryText.set(context.getString(R.string.player_continue))
        showRetry.set(true)
    }

    private fun onStreamingCanceled() {
        streamRequestIsPending = false
    }

    /**
     * Sends a keep-alive for the URL every 10 seconds on the io scheduler. A failed call becomes a
     * Single that never emits, so errors don't end the interval, and disposing the previous
     * subscription first keeps only one keep-alive running.
     */
    private fun startKeepAliveFor(streamingUrl: StreamUrl) {
        keepAliveDisposable?.dispose()
        keepAliveDisposable = Flowable.interval(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .doOnCancel {
            }
            .flatMapSingle {
                broadpeakClient.sendStreamKeepAlive(streamingUrl.value)
                    .onErrorResumeNext(Single.never())
            }
            .subscribe({ Log.onNextWithTimber(it) }, { Log.onErrorWithTimber(it) })
            .also { compositeDisposable.add(it) }
    }

    /**
     * The keep-alive stops before the teardown is sent, so no ping for that URL follows it.
     */
    fun teardownStream(streamingUrl: StreamUrl) {
        keepAliveDisposable?.dispose()
        broadpeakClient.sendStreamTeardown(streamingUrl.value)
            .subscribeOn(Schedulers.io())
            .subscribe({ Log.onNextWithTimber(it) }, { Log.onErrorWithTimber(it) })
            .addTo(compositeDisposable)
    }

    internal fun startObservingPlayerState() {
        // Clearing first drops the subscriptions of an earlier stream, so repeated calls don't
        // duplicate program lookups or state handling.
        dreiTvPlayerStatesCompositeDisposable.clear()

        channel?.id?.let { updateCurrentProgram(it) }

        playerManager.dreiTvPlayer.dreiTvPlayerStatesFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when (state) {
                    is DreiTvPlayer.DreiTvPlayerStates.ProgressUpdate -> {
                        if (!isSeeking) {
                            updatePlayerSeekBar(
                                state.currentProgressInMs,
                                state.durationInMs,
                                state.currentProgressDate,
                                state.playerTimeWindowData
                            )
                        } else {
                            doNothing()
                        }
                    }
                    is DreiTvPlayer.DreiTvPlayerStates.BitrateUpdate -> doNothing()
                    is DreiTvPlayer.DreiTvPlayerStates.Preparing -> showProgressBar.set(true)
                    is DreiTvPlayer.DreiTvPlayerStates.Playing -> {
                        if (!playerManager.dreiTvPlayer.isPlaying) streamingUrl?.let { startKeepAliveFor(it) }
                        else keepAliveDisposable?.dispose()
                        updatePreviewImage()
                        showProgressBar.set(false)
                        showRetry.set(false)
                        notifyPropertyChanged(BR.playPauseIconSrc)
                    }
                    is DreiTvPlayer.DreiTvPlayerStates.Seeking -> {
                        when (state) {
                            is DreiTvPlayer.DreiTvPlayerStates.Seeking.Successful -> doNothing()
                            is DreiTvPlayer.DreiTvPlayerStates.Seeking.NotAllowed -> {
                                mvvmView.showToast(context.getString(R.string.player_cant_seek_legal))
                            }
                        }
                    }
                    is DreiTvPlayer.DreiTvPlayerStates.Stop -> doNothing()
                    is DreiTvPlayer.DreiTvPlayerStates.Finished -> {
                        // When playback has finished, switch to the live stream
                        val currentlyPlaying = playerManager.currentlyPlaying
                        requestStream(LiveStream(currentlyPlaying.channelId), WhenReady.PLAY)
                    }
                    is DreiTvPlayer.DreiTvPlayerStates.Close -> {
                        playerManager.closePlayer()
                    }
                    is DreiTvPlayer.DreiTvPlayerStates.PlayerError -> onStreamingError()
                    is DreiTvPlayer.DreiTvPlayerStates.AudioFocusLost -> onAudioFocusLost()
                }.exhaustive
            }
            .let {
                // Added to both sets: stopObservingPlayerState clears only the player-related set,
                // and compositeDisposable keeps its own reference.
                dreiTvPlayerStatesCompositeDisposable.add(it)
                compositeDisposable.add(it)
            }
    }

    /**
     * Pausing live content pauses the player, resolves the current time from the timeline (or now
     * when the timeline is unset) and requests a paused start over stream at that time. Without a
     * known program nothing happens, and programs without start over show a toast.
     */
    private fun switchToStartoverAtCurrentPosition() {
        if (startOverAvailableForCurrentProgram.get()) {
            if (currentlyPlayingProgram != null) {
                updateShouldPlay(false)
                val currentDateTime = when (val timeline = playerManager.dreiTvPlayer.dreiTvCurrentTimeline()) {
                    is CurrentTimeline.Set -> timeline.resolveToAbsolute(playerManager.dreiTvPlayer.currentProgressInMs)
                    is CurrentTimeline.Unset -> Instant.now()
                }
                updateStartOverPosition(currentDateTime, WhenReady.PAUSE)
            }
        } else {
            mvvmView.showToast(context.getString(R.string.player_start_over_not_available))
            Timber.d("Pausing is not available for this program")
        }
    }

    private fun updateCurrentProgram(channelId: ChannelId) {
        // currentPosition changes on every progress tick. Comparing consecutive values truncated
        // to the minute limits EPG lookups to one per minute change: 10:15:02 and 10:15:59 are one
        // lookup, 10:16:00 is the next. Seeking back into an earlier minute also counts as a
        // change. A lookup still running for an older position is dropped when a newer one
        // starts, so a late result can't replace the program at the latest position.
        currentPosition
            .distinctUntilChanged {
                localDateTimeToCompare, localDateTimeToCompareTo ->
                    localDateTimeToCompare.truncatedTo(ChronoUnit.MINUTES) ==
                            localDateTimeToCompareTo.truncatedTo(ChronoUnit.MINUTES)
            }
            .switchMapSingle {
                epgCache.getCurrentProgramForChannel(
                    channelId,
                    it.atOffset(TimeZoneFix.zoneOffset)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           updateCurrentProgramInfo(it)
                       }, { Log.onErrorWithTimber(it) })
            .also {
                dreiTvPlayerStatesCompositeDisposable.add(it)
                compositeDisposable.add(it)
            }
    }

    /**
     * Only a non-null program that differs from the current one updates state. Start over is
     * allowed for programs of at most 240 minutes, so a 4 h program qualifies and a 4 h 1 min
     * program does not.
     */
    private fun updateCurrentProgramInfo(info: CurrentProgramInfo) {
        info.continued(
            { program ->
                if (program != null && program != currentlyPlayingProgram) {
                    currentlyPlayingProgram = program
                    startOverAvailableForCurrentProgram.set(
                        !program.duration.isLongerThan(
                            org.threeten.bp.Duration.ofMinutes(
                                240
                            )
                        )
                    )
                    notifyPropertyChanged(BR.infoTitle)
                    notifyPropertyChanged(BR.infoSubtitle)
                    notifyPropertyChanged(BR.currentProgramSubtitle)
                    mvvmView.updateMediaDescription(program, channel)
                }
            }, {})
    }

    /**
     * Stores the channel, refreshes the preview, lock and title bindings, sets start over from
     * catchupSupported, and reports the channel to the view, which stops playback if it is no
     * longer included.
     */
    private fun updateMyChannelInfo(channel: Channel) {
        this.channel = channel
        updatePreviewImage()
        notifyPropertyChanged(BR.lockedVisibility)
        notifyPropertyChanged(BR.infoTitle)
        startOverAvailableOverall.set(channel.catchupSupported)
        mvvmView.onMyChannelInfoUpdate(channel)
    }

    private fun updatePlayerSeekBar(
        currentProgressInMs: Long,
        durationInMs: Long,
        currentProgressDate: Instant?,
        playerTimeWindowData: PlayerTimeWindowData?
    ) {
        // Progress is ignored while a request is pending, and negative durations are skipped.
        if (!streamRequestIsPending) {

            if (durationInMs >= 0) {
                // The bar's length is the current program's duration, or 0 when no program is
                // known.
                val duration = (currentlyPlayingProgram?.duration?.toMillis() ?: 0)
                progressBarDuration.set(duration)

                val currentlyPlaying = playerManager.currentlyPlaying
                // For start over, progress counts from the stream's start date, so the gap to the
                // program begin is subtracted. Example: with the stream from 20:00, the program
                // from 20:15 and a progress of 20 min, the bar sits at 5 min; the buffered mark
                // sits 30 s before the player's duration on the same scale.
                if (currentlyPlaying is StartOverStream && currentProgressInMs >= 0) {
                    currentProgressDate?.let {
                        currentPosition.accept(it)
                    }

                    val diff = SafeDuration.betweenNullable(
                        currentlyPlaying.startDate,
                        currentlyPlayingProgram?.beginDate?.toInstant()
                    )?.toMillis() ?: 0

                    progressBarPosition.set(currentProgressInMs - diff)
                    progressBarBufferedPosition.set(
                        durationInMs - diff - 30000L
                    )
                } else {
                    // For live content, the progress date must be present, and the bar shows the
                    // time from the program's begin up to that date.
                    currentPosition.accept(currentProgressDate!!)
                    val diff = SafeDuration.betweenNullable(
                        currentlyPlayingProgram?.beginDate?.toInstant(),
                        currentPosition.value
                    )?.toMillis() ?: 0
                    progressBarPosition.set(diff)
                    progressBarBufferedPosition.set(diff)
                }
                // The label shows the absolute time of the last position, with seconds.
                currentProgressLabel.set(timeFormatter.timeWithSeconds(currentPosition.value!!))

                mvvmView.updatePlayerWindowData(currentlyPlayingProgram, playerTimeWindowData)
            }
        }
    }

    /**
     * On each minute tick, the next five EPG entries from the current time are loaded and passed
     * to the view.
     */
    private fun updateProgramList(channelId: ChannelId) {

        compositeDisposable.add(
            clock.subscribeToMinutes()
                .subscribeOn(Schedulers.io())
                .flatMapSingle {
                    epgCache.getNextEpgForChannel(
                        channelId,
                        OffsetDateTime.now(TimeZoneFix.zoneId),
                        5
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                               mvvmView.onUpdateProgramList(it)
                           }, { Log.onErrorWithTimber(it) })
        )
    }

    /**
     * Also refreshes the play/pause icon binding.
     */
    private fun updateShouldPlay(shouldPlay: Boolean) {
        mvvmView.updateShouldPlay(shouldPlay)
        notifyPropertyChanged(BR.playPauseIconSrc)
    }

    /**
     * Live content shows the plain live badge; anything else shows the not-live badge with the
     * white live icon.
     */
    private fun updateToPlayable(playable: Playable) {
        if (playable.isLiveStream()) {
            liveBadgeBackground.set(context.getDrawable(R.drawable.live_badge))
            liveBadgeDrawable.set(null)
        } else {
            liveBadgeBackground.set(context.getDrawable(R.drawable.not_live_badge))
            liveBadgeDrawable.set(context.getDrawable(R.drawable.ic_live_badge_white))
        }
    }

    /**
     * Sets the visibility and alpha fields for each state: Fullscreen shows only the channel
     * strip, Portrait shows the controls, toolbar and EPG list, and MiniPlayer shows only the info
     * bar. Chromecast and Closed leave the fields unchanged.
     */
    private fun updateToViewState(playerViewState: PlayerViewState) {
        when (playerViewState) {
            is Fullscreen -> {
                notifyPropertyChanged(BR.toggleFullscreenIconSrc)
                rvChannelsVisibility.set(true)
                playerUiContainerVisibility.set(false)
                toolbarTvPlayerVisibility.set(false)
                rvEpgChannelContainerVisibility.set(false)
                playerInfoContainerVisibility.set(false)
                playerInfoContainerAlpha.set(0f)
                playerUiContainerAlpha.set(1f)
                toolbarTvPlayerAlpha.set(1f)
            }
            is Portrait -> {
                notifyPropertyChanged(BR.toggleFullscreenIconSrc)
                rvChannelsVisibility.set(false)
                playerUiContainerVisibility.set(true)
                toolbarTvPlayerVisibility.set(true)
                rvEpgChannelContainerVisibility.set(true)
                playerInfoContainerVisibility.set(false)
                playerInfoContainerAlpha.set(0f)
                playerUiContainerAlpha.set(1f)
                toolbarTvPlayerAlpha.set(1f)
            }
            is Pip -> {
                rvChannelsVisibility.set(false)
                playerUiContainerVisibility.set(false)
                toolbarTvPlayerVisibility.set(false)
                rvEpgChannelContainerVisibility.set(false)
                playerInfoContainerVisibility.set(false)
                playerInfoContainerAlpha.set(0f)
                playerUiContainerAlpha.set(1f)
                toolbarTvPlayerAlpha.set(1f)
            }
            is MiniPlayer -> {
                rvChannelsVisibility.set(false)
                playerUiContainerVisibility.set(false)
                toolbarTvPlayerVisibility.set(false)
                rvEpgChannelContainerVisibility.set(false)
                playerInfoContainerVisibility.set(true)
                playerInfoContainerAlpha.set(1f)
                playerUiContainerAlpha.set(0f)
                toolbarTvPlayerAlpha.set(0f)
            }
            is Chromecast -> Unit
            is Closed -> Unit
        }.exhaustive
    }

    // region Behaviours
    fun cancelDelayedHide() {
        delayedHideDisposable?.dispose()

    }

    /**
     * Each call disposes the previous timer and starts a new 5 s one, so the player manager hides
     * the controls 5 s after the last call.
     */
    fun delayedHide() {
        delayedHideDisposable?.dispose()
        delayedHideDisposable =
                Completable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        playerManager.applyUiVisibility(false)
                    }.also {
                compositeDisposable.add(it)
            }
    }

    /**
     * Jumps 30 s past the current absolute position while keeping the play or pause state; on live
     * content this becomes a start over request through updateStartOverPosition. Without a set
     * timeline nothing happens.
     */
    fun fastForward() {
        val timeline = playerManager.dreiTvPlayer.dreiTvCurrentTimeline() as? CurrentTimeline.Set
            ?: return
        showUi()

        val newPosition =
            timeline.resolveToAbsolute(playerManager.dreiTvPlayer.currentProgressInMs).plusSeconds(30)
        updateStartOverPosition(
            newPosition,
            if (isPlaying()) WhenReady.PLAY else WhenReady.PAUSE
        )
    }

    /**
     * Only Fullscreen and Portrait hide the controls and toolbar, while the pending auto-hide is
     * cancelled in every state.
     */
    fun hideUi() {
        cancelDelayedHide()
        when (playerManager.currentViewState) {
            is Fullscreen -> {
                playerUiContainerVisibility.set(false)
                toolbarTvPlayerVisibility.set(false)
            }
            is Portrait -> {
                playerUiContainerVisibility.set(false)
                toolbarTvPlayerVisibility.set(false)
            }
            is MiniPlayer -> {
            }
            is Chromecast,
            is Closed -> Unit

            is Pip -> Unit
        }.exhaustive
    }

    /**
     * An empty channel id is only logged, which leaves the view model without a playable, channel
     * or program list subscription.
     */
    fun initViewModel(channel: Channel) {
        if (channel.id.value.isEmpty()) {
            Timber.d("current channel id must not be empty")
        } else {
            currentFragmentPlayable =
                    if (channel.type == Channel.Type.RADIO) {
                        RadioLiveStream(channel.id)
                    } else {
                        LiveStream(channel.id)
                    }
            updateMyChannelInfo(channel)
            updateProgramList(channel.id)
        }
    }

    fun isPlaying() = playerManager.dreiTvPlayer.isPlaying

    /**
     * On start over this is a forced seek to 0; on live it requests a start over stream from the
     * program's begin, which requires start over to be allowed for this program.
     */
    fun onJumpToBeginningClicked(view: View) {
        if (playerManager.currentlyPlaying is StartOverStream) {
            mvvmView.seekToForce(0)
        }

        else if (startOverAvailableForCurrentProgram.get()) {
            currentlyPlayingProgram?.beginDate?.let { beginDate ->
                requestStream(
                    StartOverStream(
                        playerManager.currentlyPlaying.channelId,
                        beginDate.toInstant(),
                        beginDate.toInstant()
                    ),
                    WhenReady.PLAY
                )
            }
        } else {
            mvvmView.showToast(context.getString(R.string.player_start_over_not_available))
        }
    }

    /**
     * Only start over streams jump to live; on live content the click does nothing.
     */
    fun onJumpToLiveClicked(view: View) {
        if (playerManager.currentlyPlaying is StartOverStream) {
            requestStream(
                LiveStream(
                    playerManager.currentlyPlaying.channelId
                ), WhenReady.PLAY
            )
        }
    }

    /**
     * On pause of the view pager, [currentFragmentPlayable] is set either to a start over stream at the
     * current position or to a live stream
     */
    fun onPauseViewPagerFragment() {
        // Start over is kept only while it is still allowed and a program begin is known, and the
        // last currentPosition becomes its watched position; anything else becomes radio or TV
        // live, depending on the channel type.
        currentlyPlayingProgram?.beginDate?.takeIf { startOverAvailableForCurrentProgram.get() && currentFragmentPlayable is StartOverStream }?.let { beginDate ->
            currentFragmentPlayable =
                    StartOverStream(
                        currentFragmentPlayable.channelId,
                        beginDate.toInstant(),
                        currentPosition.value
                    )
        } ?: run {
            currentFragmentPlayable =
                    if (channel?.type == Channel.Type.RADIO) {
                        RadioLiveStream(currentFragmentPlayable.channelId)
                    } else {
                        LiveStream(currentFragmentPlayable.channelId)
                    }
        }

        // The pending hide timer and URL request are cancelled so neither acts on a hidden page.
        cancelDelayedHide()
        cancelStreamRequest()
    }

    /**
     * On start over this toggles play and pause; on live, pausing becomes a switch to a paused
     * start over stream.
     */
    fun onPlayPauseClicked(view: View) {
        if (playerManager.currentlyPlaying is StartOverStream) {
            updateShouldPlay(!isPlaying())
        } else {
            switchToStartoverAtCurrentPosition()
        }
    }

    fun onRetryClicked(view: View) {
        requestStream(currentFragmentPlayable, WhenReady.PLAY)
    }

    /**
     * Stops the stream and shows the retry button.
     */
    fun onStreamingError() {
        mvvmView.stopStream()
        streamRequestIsPending = false
        streamRequestFailed = true
    }

    fun onToggleFullscreenClicked(view: View) {
        mvvmView.toggleFullscreen()
    }

    fun requestStream(playable: Playable, whenReady: WhenReady) {
        // A request that arrives while another one is pending is dropped, not queued.
        if (streamRequestIsPending) return

        // A start over stream that doesn't start at the current program's begin falls back to the live stream
        var toPlay = if (playable is StartOverStream &&
            currentlyPlayingProgram != null &&
            playable.startDate != currentlyPlayingProgram?.beginDate?.toInstant()) {
            LiveStream(playable.channelId)
        }
        else playable

        currentFragmentPlayable = toPlay

        if (playable.isLiveStream()) {
            updateShouldPlay(true)
        }

        // Only live, radio and start over can be loaded. The previous URL request is disposed so
        // only the newest result starts a stream, and the pending flag is set on subscribe and
        // cleared when the request ends.
        when (currentFragmentPlayable) {
            is LiveStream, is RadioLiveStream, is StartOverStream -> {
                streamRequestDisposable?.dispose()
                streamRequestDisposable = streamingUrlLoader.getStreamingUrlForPlayable(currentFragmentPlayable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        streamRequestFailed = false
                        streamRequestIsPending = true
                    }
                    .doFinally {
                        streamRequestIsPending = false
                    }
                    .subscribe({ streamingResult ->
                                   streamRequestIsPending = false
                                   // Success starts playback and state observation, and Purchase
                                   // sends the user to the welcome screen. Server errors show a
                                   // dialog carrying the retry URL that PlayerFragment.showDialog
                                   // matches, and other errors show the retry button.
                                   when (streamingResult) {
                                       is StreamLoadingResult.Success -> {
                                           streamingUrl = streamingResult.response.url
                                           mvvmView.startStream(streamingResult, whenReady)
                                           startObservingPlayerState()
                                       }
                                       is StreamLoadingResult.Purchase -> mvvmView.startWelcome()
                                       is StreamLoadingResult.ServerError -> {
                                           val cabDialog = cabDialogFactory.buildCabDialogFromErrorBody(
                                               streamingResult.serverError.body as ErrorBody,
                                               "3tv://retry"
                                           )
                                           mvvmView.showDialog(cabDialog)
                                       }
                                       is StreamLoadingResult.Error -> onStreamingError()
                                   }.exhaustive
                               }, {
                                   onStreamingError()
                                   Log.onErrorWithTimber(it)
                               })
                    .also {
                        compositeDisposable.add(it)
                    }
            }
            is None,
            is ChromecastLiveStream -> Unit
            is CatchupStream -> Unit
        }.exhaustive
    }

    /**
     * Restarts with the same playable; start over keeps its place by copying the current position
     * into watchedUntilDate, which startStream uses as its absolute start. The play or pause state
     * carries over.
     */
    fun restartCurrentPlayableAtSamePosition() {
        val current = when (currentFragmentPlayable) {
            is StartOverStream ->
                (currentFragmentPlayable as StartOverStream).copy(
                    watchedUntilDate = currentPosition.value
                )
            None,
            is LiveStream,
            is ChromecastLiveStream,
            is RadioLiveStream,
            is CatchupStream -> currentFragmentPlayable
        }
        requestStream(current, if (isPlaying()) WhenReady.PLAY else WhenReady.PAUSE)
    }

    /**
     * Works like fastForward but jumps 10 s back.
     */
    fun rewind() {
        val timeline = playerManager.dreiTvPlayer.dreiTvCurrentTimeline() as? CurrentTimeline.Set
            ?: return

        showUi()

        val newPosition =
            timeline.resolveToAbsolute(playerManager.dreiTvPlayer.currentProgressInMs).minusSeconds(10)
        updateStartOverPosition(
            newPosition,
            if (isPlaying()) WhenReady.PLAY else WhenReady.PAUSE
        )

    }

    /**
     * Fullscreen shows the controls with the channel strip, and Portrait shows them with the EPG
     * list; both then restart the auto-hide, while the other states only cancel it.
     */
    fun showUi() {
        cancelDelayedHide()
        when (playerManager.currentViewState) {
            is Fullscreen -> {
                rvChannelsVisibility.set(true)
                rvEpgChannelContainerVisibility.set(false)
                playerUiContainerVisibility.set(true)
                toolbarTvPlayerVisibility.set(true)

                delayedHide()
            }
            is Portrait -> {
                rvChannelsVisibility.set(false)
                rvEpgChannelContainerVisibility.set(true)
                playerUiContainerVisibility.set(true)
                toolbarTvPlayerVisibility.set(true)

                delayedHide()
            }
            is MiniPlayer -> {
            }
            is Chromecast,
            is Closed -> Unit

            is Pip -> Unit
        }.exhaustive
    }

    fun stopObservingPlayerState() {
        dreiTvPlayerStatesCompositeDisposable.clear()
    }

    fun updateChannels() {
        myChannelInfoManager.channelsFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mvvmView.onUserChannelListUpdate(it) }, { Log.onErrorWithTimber(it) })
            .also {
                compositeDisposable.add(it)
            }
    }

    /**
     * Refreshes the bindable image URL and preview visibility.
     */
    fun updatePreviewImage() {
        notifyPropertyChanged(BR.imageUrl)
        notifyPropertyChanged(BR.previewVisibility)
    }

    /**
     * Example: 15 min into a 60 min program gives 0.25 before and 0.75 after, and the label shows
     * the begin time plus 15 min.
     */
    fun updatePreviewPlayerPosition(progressBarPositionMs: Long) {
        currentlyPlayingProgram?.let {
            val progress = progressBarPositionMs.toFloat() / it.duration.toMillis()
            previewPlayerPaddingBefore.set(progress)
            previewPlayerPaddingAfter.set(1-progress)
            previewProgressLabel.set(timeFormatter.timeWithSeconds(it.beginDate.plusMillis(progressBarPositionMs)))
        }
    }

    /**
     * Scrub positions are milliseconds from the program's begin, so 600000 with a 20:00 begin
     * targets 20:10.
     */
    fun updateStartOverPosition(progressMs: Long) {
        currentlyPlayingProgram?.let {
            currentlyPlayingProgram?.beginDate?.let {
                updateStartOverPosition(
                    it.toInstant().plusMillis(progressMs),
                    if (isPlaying()) WhenReady.PLAY else WhenReady.PAUSE
                )
            }

        }
    }

    /**
     * Offset 0 is the collapsed sheet and 1 the expanded one. Only the info bar shows at 0, the
     * info bar is hidden at 1, and in between everything is visible and cross-faded; 0.3 gives the
     * info bar alpha 0.7 and the controls 0.3.
     */
    fun updateViewsOnSlide(slideOffset: Float) {
        playerInfoContainerVisibility.set(slideOffset != 1.0f)
        rvEpgChannelContainerVisibility.set(slideOffset != 0.0f)
        playerUiContainerVisibility.set(slideOffset != 0.0f)
        toolbarTvPlayerVisibility.set(slideOffset != 0.0f)
        playerInfoContainerAlpha.set(1f - slideOffset)
        playerUiContainerAlpha.set(slideOffset)
        toolbarTvPlayerAlpha.set(slideOffset)
    }

    /**
     * Needs a known program begin and end. Start over streams seek directly, while live streams
     * request start over at the target if allowed and place the bar at the earlier of the target
     * and 30 s before now. Example: begin 20:00, target 20:10 and now 20:05 give min(600000,
     * 270000) = 270000 ms. Radio and the other playables are ignored.
     */
    private fun updateStartOverPosition(
        progress: Instant,
        whenReady: WhenReady
    ) {
        val beginDate = currentlyPlayingProgram?.beginDate
        val endDate = currentlyPlayingProgram?.endDate

        if (beginDate != null && endDate != null) {
            when (playerManager.currentlyPlaying) {
                is StartOverStream -> {
                    mvvmView.seekTo(progress)
                }
                is LiveStream -> {
                    if (startOverAvailableForCurrentProgram.get()) {
                        requestStream(
                            StartOverStream(
                                playerManager.currentlyPlaying.channelId,
                                beginDate.toInstant(),
                                progress
                            ), whenReady
                        )
                        progressBarPosition.set(
                            min(
                                SafeDuration.betweenInstant(
                                    beginDate.toInstant(),
                                    progress
                                ).seconds * 1000L,
                                SafeDuration.betweenInstant(
                                    beginDate.toInstant(),
                                    Instant.now()
                                ).seconds * 1000L - 30000L
                            )
                        )
                    } else {
                        mvvmView.showToast(
                            context.getString(R.string.player_start_over_not_available)
                        )
                        Timber.d("Seeking is not available for this program")
                    }
                }
                is RadioLiveStream,
                is ChromecastLiveStream,
                is CatchupStream,
                is None -> Unit
            }.exhaustive
        }

        // Runs in every case, so the preview padding and label follow the bar position.
        updatePreviewPlayerPosition(progressBarPosition.get())
    }

    @Bindable
    fun getCurrentProgramSubtitle(): String {
        return currentlyPlayingProgram?.subTitle ?: ""
    }

    @Bindable
    fun getImageUrl(): Uri? {
        // TV channels show their preview image, and other channels their widescreen logo.
        return when (channel?.type) {
            Channel.Type.TV -> channel?.preview
            else -> channel?.logo?.widescreen
        }
    }

    @Bindable
    fun getInfoSubtitle(): String {
        // The current program's begin and end time range, or an empty string when either is
        // missing.
        return if (currentlyPlayingProgram?.beginDate != null && currentlyPlayingProgram?.endDate != null) {
            context.getString(
                R.string.epg_begin_end,
                timeFormatter.time(currentlyPlayingProgram?.beginDate!!),
                timeFormatter.time(currentlyPlayingProgram?.endDate!!)
            )
        } else ""
    }

    @Bindable
    fun getInfoTitle(): String {
        // Program title first, then the channel name, then an empty string.
        return currentlyPlayingProgram?.programTitle ?: (channel?.name ?: "")
    }

    @Bindable
    fun getLockedVisibility(): Int {
        // The lock shows only for a known channel that isn't included.
        channel?.let {
            return if (it.included) View.GONE else View.VISIBLE
        }
        return View.GONE
    }

    @Bindable
    fun getPlayPauseIconSrc(): Int {
        return if (isPlaying())
            R.drawable.ic_pause_white
        else
            R.drawable.ic_play_arrow_white
    }

    @Bindable
    fun getPreviewVisibility(): Int {
        // Hidden only for a TV channel that the player manager is currently playing; radio
        // channels and other channels keep the preview visible.
        return if (channel?.type == Channel.Type.TV &&
            playerManager.currentlyPlaying.channelId == channel?.id
        )
            View.GONE
        else
            View.VISIBLE
    }

    @Bindable
    fun getToggleFullscreenIconSrc(): Int {
        return if (playerManager.currentViewState is Fullscreen)
            R.drawable.exo_controls_fullscreen_exit
        else
            R.drawable.exo_controls_fullscreen_enter
    }
    // endregion
}
