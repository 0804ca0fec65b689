/*
 * Coordinates app-wide playback: it tracks the current Playable and the player view state,
 * publishing both through BehaviorRelay-backed Flowables. Player state events and audio focus
 * changes arrive through RxJava subscriptions made at construction and are handled on the main
 * thread. Those handlers feed streaming-report events to StreamingReportManager and refresh the
 * media session. updatePlayable decides whether the foreground PlayerService is bound or unbound.
 * Binding creates the MediaSessionCompat and requests audio focus, and unbinding releases both and
 * cancels the notification. Text and a Picasso-loaded icon are kept in mediaDescriptionCompat and
 * pushed into the session as metadata, playback state and a one-item queue.
 */
package com.quatefen.tv.video

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import com.branovex.android.player.PlayerView
import com.google.android.exoplayer2.C
import com.quatefen.doNothing
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.android.extensions.exhaustive
import com.quatefen.errors.pseudoStacktrace
import com.quatefen.mobiletvapi.models.report.EventType
import com.quatefen.mobiletvapi.models.report.StreamEvent
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.SeekMode
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.core.model.StreamUrl
import com.quatefen.tv.core.model.isLiveStream
import com.quatefen.tv.core.model.isNotLiveStream
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager
import com.quatefen.tv.player.AudioFocusManager
import com.quatefen.tv.player.DreiTvPlayer
import com.quatefen.tv.player.PlayableAndInstructions
import com.quatefen.tv.report.StreamingReportManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/*
 * Id for the player notification.
 */
const val DREI_TV_PLAYER_NOTIFICATION_ID = 333

/*
 * Id for the queue item.
 */
const val DREI_TV_QUEUE_ITEM_ID = 333L

/*
 * Action to close the player.
 */
const val DREI_TV_ACTION_CLOSE = "com.quatefen.tv.video.PlayerService.Action.CLOSE"

/*
 * Action to show the settings.
 */
const val DREI_TV_ACTION_SETTINGS = "com.quatefen.tv.video.PlayerService.Action.SETTINGS"

@PerApplication
class PlayerManager
@Inject constructor(@ApplicationContext private val applicationContext: Context,
                    val dreiTvPlayer: DreiTvPlayer,
                    private val backgroundPlaybackSettingsManager: BackgroundPlaybackSettingsManager,
                    private val timeFormatter: TimeFormatter,
                    private val audioFocusManager: AudioFocusManager,
                    private val currentNetworkTypeManager: CurrentNetworkTypeManager,
                    private val streamingReportManager: StreamingReportManager
) {

    // This block runs before the property initializers declared below it. The handlers read those
    // properties, but observeOn(mainThread) posts each event to the main looper, so handlers run
    // only after construction has finished.
    init {

        "player $dreiTvPlayer"

        // Lost, BecomingNoisy and TransientLost states are handled in handleAudioFocus.
        audioFocusManager
                .audioFocusStateFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ::handleAudioFocus,
                        Timber::e)

        // Maps each player state to streaming-report events and media session refreshes; the when
        // ends in a member call, so it is an expression and every state must be handled.
        dreiTvPlayer
                .dreiTvPlayerStatesFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Stream events capture the player's current bitrate and network type at the
                    // moment the state arrives, not when it was emitted.
                    when (it) {

                        is DreiTvPlayer.DreiTvPlayerStates.Playing -> {

                            //add ready to stream event

                            streamingReportManager.addPlaybackStreamEventToReport(
                                    StreamEvent(
                                            timestamp = System.currentTimeMillis(),
                                            bitrate = dreiTvPlayer.currentBitrate,
                                            network = currentNetworkTypeManager.currentNetworkType,
                                            type = EventType.ReadyToStream
                                    )
                            )

                            //add play/pause event
                            streamingReportManager.addPlaybackStreamEventToReport(
                                    StreamEvent(
                                            timestamp = System.currentTimeMillis(),
                                            bitrate = dreiTvPlayer.currentBitrate,
                                            network = currentNetworkTypeManager.currentNetworkType,
                                            type = if (dreiTvPlayer.isPlaying) EventType.Play else EventType.Pause
                                    )
                            )

                            // Playing, Finished and Close all republish metadata and playback
                            // state, so the session's play/pause state and position follow the
                            // player.
                            updateMediaSession()
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.Preparing -> {

                            // Preparing is reported as a stall event; no media session update
                            // happens here.
                            streamingReportManager.addPlaybackStreamEventToReport(
                                    StreamEvent(
                                            timestamp = System.currentTimeMillis(),
                                            bitrate = dreiTvPlayer.currentBitrate,
                                            network = currentNetworkTypeManager.currentNetworkType,
                                            type = EventType.Stalling
                                    )
                            )
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.ProgressUpdate -> {

                            doNothing()
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.Finished -> {

                            updateMediaSession()
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.Close -> {

                            updateMediaSession()
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.Seeking -> {

                            // Only a successful seek is reported; a refused seek adds nothing to
                            // the report.
                            when (it) {

                                is DreiTvPlayer.DreiTvPlayerStates.Seeking.Successful -> {

                                    streamingReportManager.addPlaybackStreamEventToReport(
                                            StreamEvent(
                                                    timestamp = System.currentTimeMillis(),
                                                    bitrate = dreiTvPlayer.currentBitrate,
                                                    network = currentNetworkTypeManager.currentNetworkType,
                                                    type = EventType.Seek
                                            )
                                    )
                                }

                                is DreiTvPlayer.DreiTvPlayerStates.Seeking.NotAllowed -> {
                                    doNothing()
                                }

                            }
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.Stop -> {

                            // The Stop state carries the completion value and optional error used
                            // to close the report; see closeCurrentStreamReport for when it
                            // actually closes.
                            closeCurrentStreamReport(it.completion, it.streamReportGeneralError)
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.BitrateUpdate -> {

                            // Each bitrate change is logged as a Streaming event with the new
                            // currentBitrate.
                            streamingReportManager.addPlaybackStreamEventToReport(
                                    StreamEvent(
                                            timestamp = System.currentTimeMillis(),
                                            bitrate = dreiTvPlayer.currentBitrate,
                                            network = currentNetworkTypeManager.currentNetworkType,
                                            type = EventType.Streaming
                                    )
                            )
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.PlayerError -> {

                            // The exception is flattened with pseudoStacktrace and stored in the
                            // event's specific value.
                            streamingReportManager.addPlaybackStreamEventToReport(
                                    StreamEvent(
                                            timestamp = System.currentTimeMillis(),
                                            bitrate = dreiTvPlayer.currentBitrate,
                                            network = currentNetworkTypeManager.currentNetworkType,
                                            type = EventType.Error,
                                            eventSpecificValue = pseudoStacktrace(it.exception)
                                    )
                            )
                        }

                        is DreiTvPlayer.DreiTvPlayerStates.AudioFocusLost -> {
                            //handled via subscribe from audioFocusManager
                            doNothing()
                        }

                    }.exhaustive
                }

    }

    /**
     * Updates automatically via [updatePlayable]
     */
    internal var currentlyPlaying: Playable = None

    // The playable the open stream report belongs to; set in initializeAndStartNewStreamReport and
    // compared against currentlyPlaying before a report is closed.
    private var currentStreamReportPlayable: Playable = None

    // Starts with None, so new subscribers get the current playable at once; LATEST backpressure
    // means slow consumers see only the newest value.
    private val playableRelay: BehaviorRelay<Playable> =
            BehaviorRelay.createDefault<Playable>(currentlyPlaying)
    val currentPlayableFlowable: Flowable<Playable> =
            playableRelay.toFlowable(BackpressureStrategy.LATEST)

    // Written only by the updateMediaDescription overloads and used as the default for
    // updateMediaSession. Starts with a fixed title and an empty description.
    var mediaDescriptionCompat: MediaDescriptionCompat =
            MediaDescriptionCompat.Builder()
                    .setTitle("Drei TV")
                    .setDescription("")
                    .build()
        private set

    // Non-null once a bind has been attempted; bindAndStartPlayerService also checks serviceBound
    // before reusing it.
    var playerServiceConnection: PlayerService.PlayerServiceConnection? = null
    // Non-null only between resumeMediaSession and pauseMediaSession; updateMediaSession is a
    // no-op while it is null.
    var mediaSession: MediaSessionCompat? = null

    internal var updateViewStateAfterScrolling = false

    // Binds only when there is no connection or it reports unbound, so repeated calls do not start
    // duplicate services. The media session is created first so it exists when the service comes
    // up.
    private fun bindAndStartPlayerService() {

        if (playerServiceConnection == null || playerServiceConnection?.serviceBound == false) {

            resumeMediaSession()

            playerServiceConnection =
                    PlayerService.PlayerServiceConnection(applicationContext).also {
                        applicationContext.bindService(
                                startPlayerService(),
                                it,
                                Context.BIND_AUTO_CREATE)
                    }
        }
    }

    // Closes the report only when the reported playable differs from currentlyPlaying. For
    // example, after closePlayer sets None, a Stop closes the report for the old stream, while a
    // Stop with the same playable still current returns early. Completion is in per mille.
    private fun closeCurrentStreamReport(completion: Int = 1000, streamReportGeneralError: String? = null) {

        if (currentStreamReportPlayable == currentlyPlaying) return

        streamingReportManager.addPlaybackStreamEventToReport(
            StreamEvent(
                timestamp = System.currentTimeMillis(),
                bitrate = dreiTvPlayer.currentBitrate,
                network = currentNetworkTypeManager.currentNetworkType,
                type = EventType.EndStream
        ))

        streamingReportManager.closeCurrentAndSendAllStreamReport(
            completion = if (currentStreamReportPlayable.isNotLiveStream()) completion else 1000, //100% = 1000 per mille
            droppedFrames = dreiTvPlayer.totalDroppedFrames,
            streamReportGeneralError = streamReportGeneralError
        )
    }

    // Permanent loss or becoming noisy ends playback entirely, while a transient loss only pauses
    // local streams. Gaining focus does not resume anything.
    private fun handleAudioFocus(audioFocusState: AudioFocusManager.AudioFocusState) {

        when (audioFocusState) {

            AudioFocusManager.AudioFocusState.Lost,
            AudioFocusManager.AudioFocusState.BecomingNoisy -> {
                audioFocusLost()
            }

            AudioFocusManager.AudioFocusState.Gained -> {
                doNothing()
            }

            AudioFocusManager.AudioFocusState.TransientLost -> {

                // Chromecast and None are not played through dreiTvPlayer locally, so there is
                // nothing to pause.
                when (currentlyPlaying) {

                    is LiveStream,
                    is RadioLiveStream,
                    is StartOverStream,
                    is CatchupStream -> {
                        dreiTvPlayer.pause()
                    }

                    is ChromecastLiveStream,
                    is None -> doNothing()

                }
            }

        }.exhaustive
    }

    // True for live streams or when the player's instructions forbid seeking; it limits the
    // advertised session actions, the skip callbacks and the reported duration.
    private val disableSeekAction
        get() = currentlyPlaying.isLiveStream() ||
                dreiTvPlayer.playerInstructions?.seekMode == SeekMode.FORBIDDEN

    // Bit mask of session actions. Without seeking, rewind, fast forward and seek-to are left out,
    // so controllers should not offer them, while skip previous and next stay in.
    private val playbackActions
        get() = when {
            disableSeekAction -> PlaybackStateCompat.ACTION_PLAY
                .or(PlaybackStateCompat.ACTION_PAUSE)
                .or(PlaybackStateCompat.ACTION_STOP)
                .or(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .or(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                .or(PlaybackStateCompat.ACTION_PLAY_PAUSE)
            else -> PlaybackStateCompat.ACTION_PLAY
                .or(PlaybackStateCompat.ACTION_PAUSE)
                .or(PlaybackStateCompat.ACTION_STOP)
                .or(PlaybackStateCompat.ACTION_REWIND)
                .or(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .or(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                .or(PlaybackStateCompat.ACTION_FAST_FORWARD)
                .or(PlaybackStateCompat.ACTION_SEEK_TO)
                .or(PlaybackStateCompat.ACTION_PLAY_PAUSE)
        }

    // 333 is the same value as DREI_TV_PLAYER_NOTIFICATION_ID.
    private fun hidePlayerServiceNotification() =
            NotificationManagerCompat.from(applicationContext).cancel(333)

    // Releases the session and nulls it so resumeMediaSession builds a new one next time; audio
    // focus is released together with the session.
    private fun pauseMediaSession() {
        mediaSession?.apply {

            isActive = false
            release()
        }
        mediaSession = null
        audioFocusManager.releaseAudioFocus()
    }

    // Always false, so the stream branch of updatePlayable always unbinds the player service.
    val shouldPlayInBackground: Boolean
        get() = false

    private fun resumeMediaSession() {

        // The return inside run leaves resumeMediaSession, so an existing session is reused and
        // focus is not requested again.
        mediaSession?.run { return }

        mediaSession =
                MediaSessionCompat(
                    applicationContext,
                    "com.quatefen.tv.video.PlayerService.Session",
                    ComponentName(applicationContext, MediaButtonReceiver::class.java),
                    null)

        mediaSession?.apply {

            val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)

            // These flags make the session receive media buttons and transport controls; buttons
            // reach it through MediaButtonReceiver via the pending intent below.
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            mediaButtonIntent.setClass(applicationContext, MediaButtonReceiver::class.java)
            setMediaButtonReceiver(
                    PendingIntent.getBroadcast(applicationContext, 0, mediaButtonIntent, 0))
            // Activated before the callback is set; commands arriving in between fall to the
            // default callback behaviour.
            isActive = true
            setCallback(object : MediaSessionCompat.Callback() {

                override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
                    "onCommand $command"
                    super.onCommand(command, extras, cb)
                }

                override fun onCustomAction(action: String?, extras: Bundle?) {
                    "onCustomAction $action"
                    super.onCustomAction(action, extras)
                }

                override fun onFastForward() = dreiTvPlayer.fastForward()

                // Returns false without calling super, so this override does not itself turn key
                // events into onPlay or onPause calls.
                override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {

                    "onMediaButtonEvent: $mediaButtonEvent"

                    mediaButtonEvent?.apply {

                        mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)?.apply {

                            "onMediaButtonEvent key event: $keyCode"
                        }
                    }

                    return false
                }

                // Non-live streams simply pause. Live streams are ended through audioFocusLost,
                // which clears the playable and unbinds the service.
                override fun onPause() = when (currentlyPlaying.isNotLiveStream()) {

                    true -> dreiTvPlayer.pause()

                    false -> audioFocusLost()
                }

                override fun onPlay() {

                    dreiTvPlayer.play()
                }

                override fun onRewind() = dreiTvPlayer.rewind()

                override fun onSeekTo(pos: Long) {

                    "onSeekTo $pos"

                    dreiTvPlayer.seekTo(pos)
                }

                // Skip buttons act as fast forward and rewind, and do nothing when seeking is
                // disabled.
                override fun onSkipToNext() {
                    when (disableSeekAction) {
                        true -> doNothing()
                        false -> dreiTvPlayer.fastForward()
                    }
                }

                override fun onSkipToPrevious() {
                    when (disableSeekAction) {
                        true -> doNothing()
                        false -> dreiTvPlayer.rewind()
                    }
                }

                // A session stop closes the player, which sets Closed and None and so unbinds the
                // service.
                override fun onStop() = closePlayer()
            })
        }

        // Focus is requested only when a new session is created; pauseMediaSession releases it.
        audioFocusManager.requestAudioFocus()
    }

    // Read by applyUiVisibility and toggleUiVisibility and replaced only through updateViewState,
    // which also emits it.
    internal var currentViewState: PlayerViewState = Closed()

    private val viewStateRelay: BehaviorRelay<PlayerViewState> =
            BehaviorRelay.createDefault<PlayerViewState>(currentViewState)
    val currentViewStateFlowable: Flowable<PlayerViewState> =
            viewStateRelay.toFlowable(BackpressureStrategy.LATEST)

    // The updateBottomSheetState flag is set to false, so a visibility toggle does not move the
    // bottom sheet. Only Fullscreen changes here; other states return themselves unchanged.
    fun applyUiVisibility(uiVisible: Boolean) =
            updateViewState(currentViewState.copyPlayerViewState(uiVisible, false))

    // Clears the playable first, which unbinds the service, and then emits AudioFocusLost. The
    // subscriber in init ignores that state.
    fun audioFocusLost() {
        updatePlayable(None)
        dreiTvPlayer.dreiTvPlayerStates.accept(DreiTvPlayer.DreiTvPlayerStates.AudioFocusLost)
    }

    fun closePlayer() {

        // Only catchup streams are closed on the player here; other types are stopped through
        // updatePlayable(None) unbinding the service.
        if (currentlyPlaying is CatchupStream) dreiTvPlayer.closePlayer()

        updateViewState(Closed())
        updatePlayable(None)
    }

    // Starts the service as a foreground service and returns the same intent, which
    // bindAndStartPlayerService then uses to bind.
    private fun startPlayerService(): Intent {

        val startPlayerServiceIntent = Intent(applicationContext, PlayerService::class.java)

        ContextCompat.startForegroundService(applicationContext, startPlayerServiceIntent)

        return startPlayerServiceIntent
    }

    private fun CharSequence?.toStringOrBlank(): String = this?.toString() ?: ""

    private fun CharSequence?.toStringOrNull(): String? = this?.toString()

    // No-op without a connection. Otherwise the media session and audio focus are released, the
    // notification is cancelled and the connection is nulled, so the next bind creates a fresh
    // one.
    private fun unbindPlayerService() {

        playerServiceConnection?.run {

            unbindPlayerService()
            pauseMediaSession()
            hidePlayerServiceNotification()
            playerServiceConnection = null
        }
    }

    // Pushes metadata, playback state and a single queue item into the session; does nothing while
    // mediaSession is null.
    private fun updateMediaSession(
            mediaDescription: MediaDescriptionCompat = mediaDescriptionCompat) =

            mediaSession?.run {

                setMetadata(
                        MediaMetadataCompat.Builder().apply {

                            putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                                    mediaDescription.title.toStringOrBlank())
                            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                                    mediaDescription.title.toStringOrBlank())
                            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                                    mediaDescription.subtitle.toStringOrBlank())

                            //artist: subtitle, else description
                            putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                                    mediaDescription.subtitle.toStringOrNull()
                                            ?: mediaDescription.description.toStringOrNull()
                                            ?: " ")

                            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                                    mediaDescription.description.toStringOrBlank())
                            putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                                    mediaDescription.iconBitmap)

                            // The duration is published only when the player knows it and seeking
                            // is allowed. Live or unknown-length streams get -1, so controllers
                            // show no seek bar length.
                            putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                                    when {
                                        dreiTvPlayer.duration != C.TIME_UNSET &&
                                                disableSeekAction.not() -> dreiTvPlayer.duration
                                        else -> -1L
                                    })
                        }.build()
                )

                // The state is only PLAYING or PAUSED, with the position from currentProgressInMs
                // at a fixed speed of 1.0.
                setPlaybackState(
                        PlaybackStateCompat.Builder().apply {

                            setState(
                                    when (dreiTvPlayer.isPlaying) {
                                        true -> PlaybackStateCompat.STATE_PLAYING
                                        false -> PlaybackStateCompat.STATE_PAUSED
                                    },
                                    dreiTvPlayer.currentProgressInMs,
                                    /*playbackSpeed = */ 1.0f)

                            setActions(playbackActions)

                        }.build())

                // The queue always holds exactly one item with id 333, the value of
                // DREI_TV_QUEUE_ITEM_ID.
                setQueue(
                        listOf(
                                MediaSessionCompat.QueueItem(
                                        mediaDescription,
                                        /*queueId = */ 333L)
                        )
                )
            }

    // Holds the Picasso Target so it stays reachable until the image load completes; each
    // updateMediaDescription call replaces it.
    private var target: Target? = null

    // Builds the text from program data, falling back to the channel. The title is programTitle or
    // else the channel name, the icon is pictureFullPath or else the channel's widescreen logo.
    fun updateMediaDescription(
            program: Program?,
            channel: Channel? = null,
            updateImmediately: Boolean = false) {

        // Both dates are needed. For example, a program with begin and end gives "<readable day>,
        // <from-until>", while a missing date gives a null description.
        val readableTimeBeginDateAndendDate = (program?.beginDate to program?.endDate)
                .let { (beginDate, endDate) ->
            when {
                (beginDate != null) && (endDate != null) -> "%s, %s".format(
                        timeFormatter.readableDay(beginDate),
                        timeFormatter.fromUntil(beginDate, endDate))

                else -> null
            }
        }

        updateMediaDescription(
                title = program?.run {
                    programTitle
                } ?: channel?.name,
                description = readableTimeBeginDateAndendDate,
                iconBitmapUrl = program?.run {
                    pictureFullPath
                } ?: channel?.logo?.widescreen,
                updateImmediately = updateImmediately)
    }

    // Optionally publishes a text-only description at once, then always loads the icon. The
    // description is set again when that load succeeds or fails.
    fun updateMediaDescription(
            title: String?,
            description: String? = null,
            iconBitmapUrl: Uri? = null,
            updateImmediately: Boolean = false) {

        // Without updateImmediately the session keeps the previous description until Picasso
        // reports back.
        if (updateImmediately) {

            MediaDescriptionCompat.Builder()
                    .setTitle(title ?: "")
                    .setDescription(description ?: "")
                    .build().also {

                        mediaDescriptionCompat = it
                        updateMediaSession(it)
                    }
        }

        target =
                object : Target {

                    // On a failed load the description is republished without an icon, so the text
                    // still updates.
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        MediaDescriptionCompat.Builder()
                                .setTitle(title)
                                .setDescription(description ?: "")
                                .build().also {

                                    mediaDescriptionCompat = it
                                    updateMediaSession(it)
                                }
                    }

                    // The loaded bitmap is shown in the session and notification via
                    // METADATA_KEY_DISPLAY_ICON in updateMediaSession.
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        MediaDescriptionCompat.Builder()
                                .setTitle(title ?: "")
                                .setDescription(description ?: "")
                                .setIconBitmap(bitmap)
                                .setIconUri(iconBitmapUrl)
                                .build().also {

                                    mediaDescriptionCompat = it
                                    updateMediaSession(it)
                                }
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                }.also {

                    Picasso.get()
                            .load(iconBitmapUrl)
                            .apply {
                                // The icon is cropped to 340x340 before it is handed to the
                                // target.
                                resize(340, 340)
                                centerCrop()
                                into(it)
                            }
                }
    }

    // Updates the field before emitting, so subscribers reading currentlyPlaying see the new
    // value, and then binds or unbinds the player service.
    fun updatePlayable(playable: Playable) {

        "updatePlayable\nold: $currentlyPlaying\nnew: $playable"

        currentlyPlaying = playable

        playableRelay.accept(playable)

        // Local stream types depend on shouldPlayInBackground; Chromecast and None always unbind,
        // which also releases the session and focus.
        when (playable) {

            is LiveStream,
            is RadioLiveStream,
            is StartOverStream,
            is CatchupStream -> {

                when (shouldPlayInBackground) {
                    true -> bindAndStartPlayerService()
                    false -> unbindPlayerService()
                }
            }

            is ChromecastLiveStream,
            is None -> unbindPlayerService()
        }.exhaustive
    }

    // With no argument it re-emits the current state, which lets observers be refreshed without a
    // change.
    fun updateViewState(playerViewState: PlayerViewState = currentViewState) {

        "updateViewState | oldCategories: $currentViewState newCategories: $playerViewState"

        currentViewState = playerViewState
        viewStateRelay.accept(currentViewState)
    }

    // Reads currentlyPlaying for the playback type and channel, so updatePlayable must already
    // hold the new playable. The previous report is closed first, but only if its playable differs
    // from the current one.
    fun initializeAndStartNewStreamReport(
        enableStreamingReport: Boolean,
        startStreamTimestamp: Long,
        streamingUrl: StreamUrl,
        qualityId: Int
    ){

        // If the same playable is started again, the guard in closeCurrentStreamReport returns
        // early and the old report is not closed here.
        closeCurrentStreamReport()
        streamingReportManager.initializeStreamingReportManager(
            enableStreamingReport
        )
        streamingReportManager.startNewStreamReport(
            currentlyPlaying.playbackType,
            currentlyPlaying.channelId,
            qualityId
        )
        // Recorded so a later Stop or new report can tell whether the open report belongs to the
        // playable that is current then.
        currentStreamReportPlayable = currentlyPlaying

        // The request event uses the caller's timestamp from when the stream was requested. The
        // response event below uses the current time, so the gap between them is the stream start
        // latency.
        streamingReportManager.addPlaybackStreamEventToReport(
            StreamEvent(
                timestamp = startStreamTimestamp,
                bitrate = dreiTvPlayer.currentBitrate,
                network = currentNetworkTypeManager.currentNetworkType,
                type = EventType.RequestingStream
            )
        )

        streamingReportManager.addStreamStartedEventToReport(
            StreamEvent(
                timestamp = System.currentTimeMillis(),
                bitrate = dreiTvPlayer.currentBitrate,
                network = currentNetworkTypeManager.currentNetworkType,
                type = EventType.ResponseStream
            ), streamingUrl.value
        )
    }

    // Delegates directly to the player; playable and report bookkeeping are done by the separate
    // calls above.
    fun startStream(playableAndInstructions: PlayableAndInstructions, playerView: PlayerView) {
        dreiTvPlayer.startStream(playableAndInstructions, playerView)
    }

    // Flips visibility based on currentViewState.uiVisible; only Fullscreen stores the new value.
    fun toggleUiVisibility() = applyUiVisibility(uiVisible = !currentViewState.uiVisible)
}
