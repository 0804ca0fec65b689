/*
 * Plays one CatchupStream, either in this activity through PlayerManager and a bound PlayerService
 * or on a Cast device when a Cast session is connected. onResume reattaches to a stream that is
 * already running, or calls setupPlayback, which asks StreamingUrlLoader for a URL and then calls
 * startStream or startStreamOnChromecast. Player states arrive on a flowable that drives the
 * buttons, progress bar, time bar and retry overlay. Scrubbing, double taps and picture-in-picture
 * actions send seeks back to the player, each gated by the current SeekMode. Mutable fields such
 * as streamingUrl, seekMode, currentProgressInMs and currentPositionWhenOnPause carry state from
 * stopPlayback to the next start, so a restarted stream resumes near where it stopped.
 */
package com.quatefen.tv

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.IBinder
import android.util.Rational
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import androidx.core.app.ShareCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.view.GestureDetectorCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.branovex.android.player.AbstractPlayerListener
import com.branovex.android.player.PlayerController
import com.branovex.android.player.PlayerListener
import com.branovex.android.player.PlayerService
import com.branovex.android.player.PlayerView
import com.branovex.sdk.thumbs.DefaultThumbnailView
import com.quatefen.doNothing
import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabdialog.dialog.CabDialogFragment
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.mobiletvapi.time.DreiDateTimeFormatter
import com.quatefen.tv.appcore.deeplinks.DeepLink
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.broadpeakclient.BroadpeakClient
import com.quatefen.tv.cabdialogfactory.CabDialogFactory
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.core.model.HandoverToDevice
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.PlayerTimeWindow
import com.quatefen.tv.core.model.SeekMode
import com.quatefen.tv.core.model.SeekMode.FORBIDDEN
import com.quatefen.tv.core.model.SeekMode.FORBIDDEN_TO_SKIP_ADS
import com.quatefen.tv.core.model.SeekMode.UNRESTRICTED
import com.quatefen.tv.core.model.StreamDrmAuthInfo
import com.quatefen.tv.core.model.StreamUrl
import com.quatefen.tv.epgdetailloader.EpgDetailLoader
import com.quatefen.tv.injection.component.DaggerActivityComponent
import com.quatefen.tv.injection.module.ActivityModule
import com.quatefen.tv.player.DreiTvPlayer
import com.quatefen.tv.player.PlayableAndInstructions
import com.quatefen.tv.player.PlayerInstructions
import com.quatefen.tv.player.StartPosition
import com.quatefen.tv.player.WhenReady
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.quatefen.tv.player.ui.DreiTvPlayerWindowTimebar
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.util.CastUtils
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager
import com.quatefen.tv.video.Closed
import com.quatefen.tv.video.PlayerManager
import com.quatefen.tv.video.PlayerSettingsDialogFragment
import com.quatefen.tv.view.FitSystemWindowsFrameLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.Response

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

import timber.log.Timber

/**
 * Player activity used for catchup.
 */
class CatchupActivity : AppCompatActivity(), PlayerSettingsDialogFragment.Listener {

    /**
     * Source of the shared DreiTvPlayer and of the playable currently loaded in it. onResume
     * compares currentlyPlaying with catchupStream to decide whether to reattach or request a new
     * stream URL.
     */
    @Inject lateinit var playerManager: PlayerManager
    @Inject lateinit var streamingUrlLoader: StreamingUrlLoader
    @Inject lateinit var broadpeakClient: BroadpeakClient
    @Inject internal lateinit var drmTodayEnvironment: DrmTodayEnvironment
    @Inject internal lateinit var deviceId: DeviceId
    @Inject lateinit var backgroundPlaybackSettingsManager: BackgroundPlaybackSettingsManager
    @Inject lateinit var epgDetailLoader: EpgDetailLoader
    @Inject internal lateinit var cabShowDialogService: CabShowDialogService
    @Inject internal lateinit var cabDialogFactory: CabDialogFactory
    @Inject internal lateinit var userAgent: CabUserAgent
    @Inject internal lateinit var timeFormatter: TimeFormatter

    /**
     * The setter is what gets injected. The getter hides the context unless the user's features
     * report chromecastSupported, so every castContext?. call in this class does nothing for users
     * without that feature. Reading it before injection fails, because the getter reads
     * dreiTvUserStatusManager.
     */
    @set:Inject
    @set:JvmName("setCastContext\$dreitv_prodAndroidRelease")
    internal var castContext: CastContext? = null
        get() = if (field != null && dreiTvUserStatusManager.features?.chromecastSupported == true) {
            field
        } else {
            null
        }

    @Inject internal lateinit var webSocketManager: DreiTvWebSocketManager
    @Inject internal lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager
    @Inject internal lateinit var userStreamingQualityManager: UserStreamingQualityManager
    /**
     * Read from the intent in onCreate, replaced in onNewIntent, and copied with a fresh
     * forChromecast flag on every setupPlayback call.
     */
    private lateinit var catchupStream: CatchupStream
    /**
     * Holds the EPG loads, stream URL requests, keepalives and the player-state subscription.
     * stopPlayback clears it, which cancels all of them at once, including a stream request still
     * in flight.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set by startStream and read by the keepalive and teardown calls. Null means no stream is
     * running here, and stopPlayback uses that to return early.
     */
    private var streamingUrl: StreamUrl? = null
    /**
     * This subscription is also added to compositeDisposable, so it ends through either its own
     * dispose or the composite's clear.
     */
    private var dreiTvPlayerStatesDisposable: Disposable? = null
    /**
     * Last progress taken from a ProgressUpdate while not scrubbing. setupPlayback prefers it over
     * the server's start offset, so a quality change restarts at the same relative point.
     * onNewIntent resets it when a different broadcast arrives.
     */
    private var currentProgressInMs: Long? = null
    private var keepAliveDisposable: Disposable? = null
    /**
     * True only between the start and end of an allowed scrub. While it is true, ProgressUpdate
     * states are ignored so the time bar does not jump under the user's finger.
     */
    private var scrubbing: Boolean = false
    /**
     * initViews runs again on every onNewIntent. This flag stops the time bar from collecting a
     * second scrub listener.
     */
    private var scrubListenerAdded: Boolean = false

    /**
     * Gives DefaultThumbnailView its own current layout bounds as the drawing rect. For example, a
     * view laid out at 0/0 to 320/180 makes the thumbnail fill exactly that area.
     */
    private val defaultThumbnailViewSizeCallback = object : DefaultThumbnailView.Callback {
        override fun getThumbnailRect(output: Rect, info: DefaultThumbnailView.ThumbnailInfo, isSmallScreen: Boolean) {
            val left = findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).left
            val top = findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).top
            val right = findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).right
            val bottom = findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).bottom
            val rect = "Rect: $left/$top --- $right/$bottom"
            output.set(left, top, right, bottom)
        }
    }

    /**
     * Becomes true once picture-in-picture is left, and nothing in this class sets it back. After
     * that, finish brings the launcher task to the front and removes this task instead of doing a
     * plain finish.
     */
    private var backstackIsLost = false
    /**
     * Taken from the stream response in startStream. It gates scrubbing, double-tap seeking, PiP
     * rewind and fast forward, and picks the legal toast. It stays UNRESTRICTED until the first
     * response arrives.
     */
    private var seekMode: SeekMode = UNRESTRICTED
    private var remoteMediaClient: RemoteMediaClient? = null
    /**
     * Non-null only while bound to PlayerService. While it is null, startStream has to queue its
     * config and bind first.
     */
    private var playerServiceBinder: PlayerService.Binder? = null
    /**
     * A stream queued between bindService and onServiceConnected. onServiceConnected starts it and
     * then clears it.
     */
    private var playerConfigForLater: PlayableAndInstructions? = null

    /**
     * Created and registered each time the activity enters picture-in-picture, and unregistered
     * when it leaves.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Absolute position saved by stopPlayback. startStream prefers it, as SeekToAbsolute, over the
     * relative offset. onNewIntent clears it for a different broadcast.
     */
    private var currentPositionWhenOnPause: Instant? = null
    private var playWhenReadyWhenOnPause: Boolean? = null
    /**
     * Each animated drawable is shared by the big arrow and the hint arrow, so starting or
     * stopping it affects both image views.
     */
    private var fastForwardAnimation: AnimatedVectorDrawableCompat? = null
    private var rewindAnimation: AnimatedVectorDrawableCompat? = null
    /**
     * Kept so that each new legal toast cancels the one before it instead of queuing behind it.
     */
    private var toast: Toast? = null

    companion object {
        /**
         * Intent extra key under which a Serializable CatchupStream is expected.
         */
        const val CATCHUP_STREAM_EXTRA: String = "CATCHUP_STREAM_EXTRA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are already set for anything
        // super.onCreate triggers.
        DaggerActivityComponent.builder()
                .activityModule(ActivityModule(this))
                .appComponent(DreiTvApplication.instance.appComponent)
                .build()
                .inject(this)
        super.onCreate(savedInstanceState)
        // If the extra is missing or has the wrong type, the activity logs, finishes and returns
        // before any view exists. The finish override then only clears disposables, because
        // streamingUrl is still null, and sets the playable to None.
        catchupStream = intent.getSerializableExtra(CATCHUP_STREAM_EXTRA) as? CatchupStream ?: run {
            Timber.w("catchup stream playable missing in extra")
            finish()
            return
        }

        // The layout must be set before initViews, setupActionbar and setupAnimationDrawables,
        // because all three look up views by id.
        setContentView(R.layout.activity_catchup)

        initViews()
        setupActionbar()
        setupAnimationDrawables()
    }

    override fun onStart() {
        super.onStart()
        findViewById<PlayerView>(R.id.playerView).getLifecycleDelegate().start(this)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so Cast session callbacks only restart playback
        // while the activity is in the foreground.
        castContext?.sessionManager?.addSessionManagerListener(sessionManagerListener)


        // Reattaches when the shared player still holds this exact stream and can play, for
        // example on return from background playback, so no new URL is requested. In every other
        // case a full setupPlayback runs.
        if (playerManager.currentlyPlaying == catchupStream && playerManager.dreiTvPlayer.isAbleToPlay) {
            startObservingPlayerState()
            playerServiceBinder?.reconnect(findViewById<PlayerView>(R.id.playerView))
        } else {
            setupPlayback()
        }
    }

    override fun onPause() {
        // Removed before super.onPause, mirroring the registration that comes after
        // super.onResume.
        castContext?.sessionManager?.removeSessionManagerListener(sessionManagerListener)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()

        // Three outcomes. With no service bound, the view's player is released directly. If the
        // activity is finishing, the view is detached and the service unbound. If background
        // playback is allowed, the view is handed to the service with a notification; otherwise
        // playback stops and the service is unbound.
        val binder = playerServiceBinder
        if (binder == null) {
            findViewById<PlayerView>(R.id.playerView).getLifecycleDelegate().releasePlayer(false)
        } else {
            when {
                isFinishing -> {
                    binder.detachView(findViewById<PlayerView>(R.id.playerView), true)
                    unbindService(playerServiceConnection)
                    playerServiceBinder = null
                }
                backgroundPlaybackSettingsManager.shouldPlayInBackground(catchupStream) -> {
                    val bundle = Bundle()
                    // The saved controller state becomes the notification's reopen extras and also
                    // goes to the NotificationHandler that keeps the notification up to date.
                    findViewById<PlayerView>(R.id.playerView).playerController!!.saveState(bundle)
                    binder.attachView(
                            findViewById<PlayerView>(R.id.playerView),
                            NOTIFICATION_ID,
                            createBackgroundNotification(state = playerManager.dreiTvPlayer.playerState, openContentBundle = bundle),
                            true,
                            NotificationHandler(findViewById<PlayerView>(R.id.playerView).playerController!!, bundle)
                    )
                }
                else -> {
                    // stopPlayback runs first, sending the teardown and saving the absolute
                    // position. The later onResume then restarts from that saved position through
                    // setupPlayback.
                    stopPlayback()
                    binder.detachView(findViewById<PlayerView>(R.id.playerView), true)
                    unbindService(playerServiceConnection)
                    playerServiceBinder = null
                }
            }
        }
    }

    override fun onDestroy() {
        // When onStop has already stopped the stream, this call only clears disposables, because
        // streamingUrl is null. A still-bound service is then stopped and unbound.
        stopPlayback()

        playerServiceBinder?.let {
            it.stopService(true)
            unbindService(playerServiceConnection)
            playerServiceBinder = null
        }

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.catchup, menu)
        // The media route button is only set up when castContext passes its feature check.
        castContext?.let { CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item) }

        return true
    }

    /**
     * Registers the receiver for the picture-in-picture actions while in PiP mode.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        "onPictureInPictureModeChanged: $isInPictureInPictureMode"

        // Runs before super, so backstackIsLost is already true by the time any callback triggered
        // by super can call finish.
        if (!isInPictureInPictureMode) {
            backstackIsLost = true
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // The PendingIntents built in createPictureInPictureParams send these four broadcast
        // actions, and this receiver turns them into player commands.
        if (isInPictureInPictureMode) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(BROADCAST_ACTION_PAUSE)
            intentFilter.addAction(BROADCAST_ACTION_RESUME)
            intentFilter.addAction(BROADCAST_ACTION_REWIND)
            intentFilter.addAction(BROADCAST_ACTION_FAST_FORWARD)
            receiver = object : BroadcastReceiver() {
                @RequiresApi(Build.VERSION_CODES.O)
                override fun onReceive(context: Context?, intent: Intent?) {
                    "onReceive: ${intent?.action}"
                    val action = intent?.action
                    if (action == BROADCAST_ACTION_PAUSE) {
                        playerManager.dreiTvPlayer.pause()
                    } else if (action == BROADCAST_ACTION_RESUME) {
                        playerManager.dreiTvPlayer.play()
                    } else if (action == BROADCAST_ACTION_REWIND) {
                        rewind()
                    } else if (action == BROADCAST_ACTION_FAST_FORWARD) {
                        fastForward()
                    }
                    // The params are rebuilt after every action so the middle button switches
                    // between pause and resume to match the new playing state.
                    setPictureInPictureParams(createPictureInPictureParams())
                }
            }
            registerReceiver(receiver, intentFilter)
        } else {
            receiver?.let { unregisterReceiver(it) }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // For a different broadcastId, both saved positions are dropped so the new programme
        // starts at its own offset. The same broadcast keeps them. Playback itself is not
        // restarted here; the onResume that follows compares the new stream with currentlyPlaying.
        val newCatchupStream = intent?.getSerializableExtra(CATCHUP_STREAM_EXTRA) as? CatchupStream

        if (newCatchupStream != null) {
            if (newCatchupStream.broadcastId != catchupStream.broadcastId) {
                currentPositionWhenOnPause = null
                currentProgressInMs = null
            }
            catchupStream = newCatchupStream

            initViews()
            setupActionbar()
            setupAnimationDrawables()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share_menu_item -> {
                val broadcastId = catchupStream.broadcastId
                // An absolute instant exists only when the timeline is Set. Otherwise the
                // timestamp is null and the deep link is built without a position.
                val timestamp = (playerManager.dreiTvPlayer.dreiTvCurrentTimeline() as? CurrentTimeline.Set)
                        ?.resolveToAbsolute(playerManager.dreiTvPlayer.currentProgressInMs)
                val deepLink = DeepLinkManager.createStartOverDeepLink(broadcastId, timestamp?.epochSecond) as DeepLink.Uri

                ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setChooserTitle(R.string.player_functions_share_channel_timestamp)
                        .setText(deepLink.value.toString())
                        .startChooser()
                true
            }
            R.id.pip_menu_item -> {
                // Opens picture-in-picture only on API 26 and later, and only when the activity is
                // not already in multi-window or PiP. Controls and toolbar are hidden first so the
                // small window shows only video. The branch returns the result of
                // enterPictureInPictureMode.
                if (!isMultiWindowOrPip() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val params = createPictureInPictureParams()
                    hideController()
                    findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemToolbar).setVisibility(GONE)
                    playerManager.updateViewState(Closed())
                    enterPictureInPictureMode(params)
                } else {
                    super.onOptionsItemSelected(item)
                }
            }
            R.id.player_settings_menu_item -> {
                val connectedDevices = webSocketManager.getConnectedDevices()
                val streamQualities = userStreamingQualityManager.currentStreamQualities
                val streamQualityId = userStreamingQualityManager.currentStreamQualityId
                val currentStreamingQuality = userStreamingQualityManager.selectedStreamingQuality
                // The list is built from connected devices and stream qualities. takeIf turns an
                // empty list into null, so no dialog opens and the click falls through to super.
                val playerSettingsList = PlayerSettingsDialogFragment.generatePlayerSettingsItemsList(
                    connectedDevices,
                    streamQualities,
                    streamQualityId,
                    currentStreamingQuality?.id
                ).takeIf { it.isNotEmpty() }

                playerSettingsList?.let {
                    PlayerSettingsDialogFragment.newInstance(it)
                            .show(supportFragmentManager, PlayerSettingsDialogFragment::class.simpleName)
                    true
                } ?: super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * User tocuhed a player settings menu item
     */
    override fun onPlayerSettingsItemClicked(item: PlayerSettingsDialogFragment.PlayerSettingsItem) {
        // Header rows only structure the dialog list.
        when(item) {
            is PlayerSettingsDialogFragment.PlayerSettingsItem.Header -> {
                // nothing to do here atm.
            }
            is PlayerSettingsDialogFragment.PlayerSettingsItem.Quality -> {
                // The new quality is stored before the restart so the next URL request uses it.
                // stopPlayback saves the absolute position, and startStream resumes from it.
                userStreamingQualityManager.selectedStreamingQuality = item.quality
                stopPlayback()
                setupPlayback()
            }
            is PlayerSettingsDialogFragment.PlayerSettingsItem.Device -> {
                // Handover needs an absolute position. Without a Set timeline nothing is sent;
                // otherwise the target device receives a start-over deep link at the current
                // second.
                val timestamp = (playerManager.dreiTvPlayer.dreiTvCurrentTimeline() as? CurrentTimeline.Set)
                        ?.resolveToAbsolute(playerManager.dreiTvPlayer.currentProgressInMs)
                timestamp?.let {
                    val deepLink = DeepLinkManager.createStartOverDeepLink(catchupStream.broadcastId, it.epochSecond) as? DeepLink.Uri
                    deepLink?.let { uri ->
                        webSocketManager.sendHandoverToDeviceMessage(
                            HandoverToDevice(
                                item.deviceId.value,
                                uri.value
                            )
                        )
                    }
                }
            }
        }.exhaustive
    }

    override fun finish() {
        // Every exit path stops the stream and clears the shared playable, so a later onResume
        // elsewhere does not see this stream as still playing.
        stopPlayback()
        playerManager.updatePlayable(None)

        if (backstackIsLost) {
            navToLauncherTask()
            finishAndRemoveTask()
        } else {
            super.finish()
        }
    }

    // ----- private stuff

    private fun setupAnimationDrawables() {
        // Assigning one drawable to both the large arrow and its hint means a single start or stop
        // animates both views together.
        fastForwardAnimation = AnimatedVectorDrawableCompat.create(this, R.drawable.ffani)
        findViewById<ImageView>(R.id.ivFastForward).setImageDrawable(fastForwardAnimation)
        findViewById<ImageView>(R.id.ivFastForwardHint).setImageDrawable(fastForwardAnimation)

        rewindAnimation = AnimatedVectorDrawableCompat.create(this, R.drawable.rwani)
        findViewById<ImageView>(R.id.ivRewind).setImageDrawable(rewindAnimation)
        findViewById<ImageView>(R.id.ivRewindHint).setImageDrawable(rewindAnimation)
    }

    private fun setupActionbar() {
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayUseLogoEnabled(false)
            show()
        }

        // The navigation icon calls finish directly rather than navigating up, so finish's
        // handling for a lost back stack still applies.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
    }

    private fun initViews() {
        // Sets the layout flags first so the content draws behind the system bars before any
        // listener runs.
        show()
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            "onSystemUiVisibilityChange: $visibility"

            // In picture-in-picture both controller and toolbar stay hidden. When the fullscreen
            // flag has been cleared, for example by a swipe while immersive, both are shown. In
            // any other case only the toolbar is hidden.
            if (SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) {
                hideController()
                findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemToolbar).visibility = GONE
            } else if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                showController()
                findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemToolbar).visibility = VISIBLE
            } else {
                findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemToolbar).visibility = GONE
            }
        }
        findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemToolbar).isFit = true
        findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemExoPlaybackControl).isFit = true
        // Touches on the player view go only to the gesture detector. That means single taps are
        // confirmed after the double-tap timeout, and a double tap never also toggles the
        // controls.
        findViewById<PlayerView>(R.id.playerView).setOnTouchListener(object : View.OnTouchListener {
            val gestureDetector = GestureDetectorCompat(this@CatchupActivity, object : GestureDetector.SimpleOnGestureListener() {
                // Consume the down event so that the following taps are delivered
                override fun onDown(e: MotionEvent): Boolean = true
            }).apply {
                setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        toggleController()
                        return true
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        // A double tap on the left half rewinds and on the right half fast
                        // forwards. For example, on a 1080-pixel-wide view a tap at x=400 rewinds
                        // and a tap at x=700 fast forwards.
                        if (e.x < findViewById<PlayerView>(R.id.playerView).width / 2) {
                            rewind()
                        } else {
                            fastForward()
                        }
                        return true
                    }

                    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
                })
            }

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return gestureDetector.onTouchEvent(event)
            }
        })
        // Fixes the player container at 16:9, the same ratio that createPictureInPictureParams
        // requests.
        findViewById<AspectRatioFrameLayout>(R.id.playerContainer).setAspectRatio(16f / 9f)

        // A tap on the retry overlay requests a fresh stream URL. The start point comes from the
        // saved position or progress, if any.
        findViewById<LinearLayout>(R.id.retryOverlay).setOnClickListener {
            setupPlayback()
        }

        findViewById<ImageButton>(R.id.btnPlay).setOnClickListener {
            playerManager.dreiTvPlayer.play()
        }

        findViewById<ImageButton>(R.id.btnPause).setOnClickListener {
            playerManager.dreiTvPlayer.pause()
        }
        // takeIf returns null once the listener has been added, so re-running initViews after
        // onNewIntent registers nothing new.
        findViewById<DreiTvPlayerWindowTimebar>(R.id.timeBarProgress).takeIf { !scrubListenerAdded }?.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timebar: TimeBar, position: Long) {
                // Both seekable modes enter scrubbing, show the preview and loop the hint arrows.
                // FORBIDDEN only shows a toast and leaves scrubbing false, so progress updates
                // keep moving the bar.
                when (seekMode) {
                    FORBIDDEN_TO_SKIP_ADS,
                    UNRESTRICTED -> {
                        scrubbing = true
                        updatePreviewPlayerPosition(position)

                        findViewById<FrameLayout>(R.id.previewContainer).setVisibility(VISIBLE)
                        startStopPreviewPlayer(scrubbing)

                        findViewById<RelativeLayout>(R.id.rlSeekHint).visibility = VISIBLE
                        animateSeekHint()
                    }
                    FORBIDDEN -> {
                        showLegalMessageToast()
                    }
                }.exhaustive
            }

            override fun onScrubMove(timebar: TimeBar, position: Long) {
                when (seekMode) {
                    FORBIDDEN_TO_SKIP_ADS,
                    UNRESTRICTED -> {
                        // The preview is placed along the bar using the player's current duration.
                        // The position label and the thumbnail follow the finger, and the
                        // thumbnail view is given the position multiplied by 1000.
                        updatePreviewPlayerPosition(position, playerManager.dreiTvPlayer.duration)
                        findViewById<TextView>(R.id.tvPosition).setText(formatProgress(position))
                        "Show preview: $position/${playerManager.dreiTvPlayer.duration}"
                        findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).show(position * 1000, defaultThumbnailViewSizeCallback)
                    }
                    FORBIDDEN -> {
                        doNothing()
                    }
                }.exhaustive
            }

            // A cancelled scrub closes the preview without seeking. Otherwise the bar is set to
            // the drop point at once, so it does not snap back before the next ProgressUpdate
            // arrives.
            override fun onScrubStop(timebar: TimeBar, position: Long, canceled: Boolean) {
                when (seekMode) {
                    FORBIDDEN_TO_SKIP_ADS,
                    UNRESTRICTED -> {
                        scrubbing = false

                        findViewById<FrameLayout>(R.id.previewContainer).setVisibility(View.GONE)
                        startStopPreviewPlayer(scrubbing)

                        if (canceled.not()) {
                            findViewById<DreiTvPlayerWindowTimebar>(R.id.timeBarProgress).setPosition(position)
                            playerManager.dreiTvPlayer.seekTo(position)
                        }

                        findViewById<RelativeLayout>(R.id.rlSeekHint).visibility = GONE
                        stopFastForwardAndRewindAnimation()
                    }
                    FORBIDDEN -> {
                        doNothing()
                    }
                }.exhaustive
            }
        })
        scrubListenerAdded = true

        // Every emission from the loader rewrites the title and playtime text and the media
        // description. Errors are only logged and leave the text as it was.
        epgDetailLoader.loadBasicAndThenFullProgramWithError(catchupStream.broadcastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { data ->
                            findViewById<TextView>(R.id.tvTitle).setText(data.title)

                            val start = data.start
                            val end = data.end

                            // The playtime line needs both start and end. If either is missing,
                            // the text is set to null and the media description gets no subtitle.
                            val description = if (start != null && end != null) {
                                getString(R.string.recording_date, start.format(DreiDateTimeFormatter.GERMAN_DAY_LONG_MONTH), timeFormatter.time(start), timeFormatter.time(end))
                            } else {
                                null
                            }

                            findViewById<TextView>(R.id.tvOriginalPlaytime).text = description

                            // PlayerManager keeps this description, and
                            // createBackgroundNotification later reads its icon bitmap.
                            playerManager.updateMediaDescription(
                                    data.title,
                                    description,
                                    data.imageUrl,
                                    true
                            )
                        },
                        { Timber.e(it, "onError") }
                )
                .addTo(compositeDisposable)
    }

    /**
     * show() sets only the layout flags, so the system bars come back together with the controls.
     */
    private fun showController() {
        findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemExoPlaybackControl).visibility = VISIBLE
        show()
    }

    /**
     * hide() adds the fullscreen flags, so the visibility listener in initViews also hides the
     * toolbar.
     */
    private fun hideController() {
        findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemExoPlaybackControl).visibility = GONE
        hide()
    }

    private fun toggleController() {
        // The current state is read from the control container's visibility, not from a separate
        // field.
        if (findViewById<FitSystemWindowsFrameLayout>(R.id.fitSystemExoPlaybackControl).visibility == VISIBLE) {
            hideController()
        } else {
            showController()
        }
    }

    private fun showRetryOverlay() {
        // Restores the system bars so the overlay is not shown over an immersive screen.
        show()
        findViewById<LinearLayout>(R.id.retryOverlay).visibility = VISIBLE
    }

    private fun hideRetryOverlay() {
        findViewById<LinearLayout>(R.id.retryOverlay).visibility = GONE
    }

    private fun show() {
        // The content is laid out behind the status and navigation bars, which stay visible.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    private fun hide() {
        // Sticky immersive mode hides both bars and only shows them briefly on a swipe, so the
        // user can still see the video edge to edge.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Checks API 24 first, because isInMultiWindowMode and isInPictureInPictureMode do not exist
     * before Android N.
     */
    private fun isMultiWindowOrPip() = SDK_INT >= Build.VERSION_CODES.N && (isInMultiWindowMode || isInPictureInPictureMode)

    private fun updatePlayPauseButton() {
        // Exactly one of play and pause is visible, chosen by the player's current isPlaying.
        findViewById<ImageButton>(R.id.btnPlay).setVisibility(if (playerManager.dreiTvPlayer.isPlaying) GONE else VISIBLE)
        findViewById<ImageButton>(R.id.btnPause).setVisibility(if (playerManager.dreiTvPlayer.isPlaying) VISIBLE else GONE)
    }

    /**
     * Puts the preview container into the state that matches the scrubbing flag, which is the
     * collapsed text-height state right after a new stream starts.
     */
    private fun initPreviewPlayer(streamingUrl: StreamUrl) {
        startStopPreviewPlayer(scrubbing)
    }

    fun startStopPreviewPlayer(isSeeking: Boolean) {
        "startStopPreviewPlayer: $isSeeking"

        // While seeking, the container grows to full preview height and shows the thumbnail and
        // loading text. Otherwise it shrinks to text height and both are removed.
        if (isSeeking) {
            findViewById<TextView>(R.id.loadingText).setText(getString(R.string.player_loading_preview))
            findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).setVisibility(VISIBLE)
            findViewById<FrameLayout>(R.id.previewContainer).layoutParams.height = resources.getDimensionPixelSize(R.dimen.video_preview_full_height)
        } else {
            findViewById<FrameLayout>(R.id.previewContainer).layoutParams.height = resources.getDimensionPixelSize(R.dimen.text_preview_container_height)
            findViewById<TextView>(R.id.loadingText).setText(null)
            findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).visibility = View.GONE
        }
    }

    private fun updatePreviewPlayerPosition(currentPosition: Long, duration: Long = playerManager.dreiTvPlayer.duration) {
        // A negative duration or position, such as before the stream knows its length, leaves the
        // preview where it is.
        if (duration < 0L || currentPosition < 0L) {
            return
        }

        findViewById<TextView>(R.id.previewProgressLabel).text = timeFormatter.formatDuration(Duration.ofMillis(currentPosition))

        // The two spacer weights split the free width in proportion to the position. For example,
        // at 900,000 ms of 3,600,000 ms the weights are 900000 and 2700000, so the preview sits a
        // quarter of the way along.
        with(findViewById<View>(R.id.paddingBefore).layoutParams as LinearLayout.LayoutParams) {
            weight = currentPosition.toFloat()
        }

        with(findViewById<View>(R.id.paddingAfter).layoutParams as LinearLayout.LayoutParams) {
            weight = (duration - currentPosition).toFloat()
        }

        // The weights were changed in place on existing LayoutParams, so a layout pass has to be
        // requested for them to apply.
        findViewById<View>(R.id.paddingBefore).requestLayout()
        findViewById<View>(R.id.paddingAfter).requestLayout()
    }

    /**
     * Moves to the front the first app task whose base intent has the launcher category. If no
     * such task exists, nothing moves.
     */
    private fun navToLauncherTask() {
        val activityManager = baseContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks

        for (task in appTasks) {
            val baseIntent = task.taskInfo.baseIntent
            val categories = baseIntent.categories

            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront()
                return
            }
        }
    }

    private fun showLegalMessageToast() {
        // UNRESTRICTED has no message, so the Seeking.NotAllowed path shows nothing in that mode.
        // The two restricted modes each map to their own legal text.
        val messageRes = when (seekMode) {
            UNRESTRICTED -> null
            FORBIDDEN -> R.string.player_cant_seek_legal
            FORBIDDEN_TO_SKIP_ADS -> R.string.player_cant_seek_forward_legal
        }

        messageRes?.let {
            toast?.cancel()
            toast = Toast.makeText(this, it, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    private fun animateFastForward() {
        // Clearing first stops the other arrow and removes any repeat callback left from
        // animateSeekHint, so only this arrow plays one pass.
        stopFastForwardAndRewindAnimation()

        findViewById<ImageView>(R.id.ivFastForward).visibility = VISIBLE
        fastForwardAnimation?.start()
    }

    private fun animateRewind() {
        stopFastForwardAndRewindAnimation()

        findViewById<ImageView>(R.id.ivRewind).visibility = VISIBLE
        rewindAnimation?.start()
    }

    /**
     * The large arrows are hidden, and the end callback restarts both drawables, so the hint
     * arrows loop for as long as the scrub lasts. stopFastForwardAndRewindAnimation removes the
     * callback when the scrub ends.
     */
    private fun animateSeekHint() {
        findViewById<ImageView> (R.id.ivRewind).visibility = GONE
        findViewById<ImageView>(R.id.ivFastForward).visibility = GONE

        fastForwardAnimation?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                fastForwardAnimation?.start()
                rewindAnimation?.start()
            }
        })

        fastForwardAnimation?.start()
        rewindAnimation?.start()
    }

    private fun stopFastForwardAndRewindAnimation() {
        findViewById<ImageView>(R.id.ivRewind).setVisibility(GONE)
        findViewById<ImageView>(R.id.ivFastForward).visibility = GONE
        fastForwardAnimation?.clearAnimationCallbacks()
        fastForwardAnimation?.stop()
        rewindAnimation?.stop()
    }

    /**
     * The URL and seek mode are stored first because keepalive, teardown and all gesture gating
     * read the fields and not these parameters.
     */
    private fun startStream(streamingUrl: StreamUrl, streamDrmAuthInfo: StreamDrmAuthInfo?, startStreamTimestamp: Long, enableStreamingReport: Boolean, initialSeekPositionInMs: Long, seekMode: SeekMode, adWindows: List<PlayerTimeWindow.Ad>, viewedWindows: List<PlayerTimeWindow.Viewed>, qualityId: Int) {
        this.streamingUrl = streamingUrl
        this.seekMode = seekMode

        val playable = catchupStream
        // A position saved by stopPlayback wins and is applied as an absolute instant. A fresh
        // start uses the relative offset chosen in setupPlayback.
        val startPosition = currentPositionWhenOnPause?.let { StartPosition.SeekToAbsolute(it) } ?: StartPosition.SeekToRelative(Duration.ofMillis(initialSeekPositionInMs))
        val whenReady = WhenReady.PLAY
        val playerConfig = PlayerInstructions(streamingUrl, streamDrmAuthInfo, enableStreamingReport, startPosition, whenReady, seekMode, adWindows, viewedWindows)
        val playableAndConfig = PlayableAndInstructions(playable, playerConfig)

        // Without a binder the instructions are queued and the service is bound;
        // onServiceConnected starts them. With a binder the view is reconnected and the stream
        // starts at once.
        if (playerServiceBinder == null) {
            playerConfigForLater = playableAndConfig
            bindService(
                    Intent(this, PlayerService::class.java),
                    playerServiceConnection,
                    Context.BIND_AUTO_CREATE
            )
        } else {
            playerServiceBinder!!.reconnect(findViewById<PlayerView>(R.id.playerView))
            playerManager.startStream(playableAndConfig, findViewById<PlayerView>(R.id.playerView))
        }
        // Player states are observed right away, even while binding is still pending.
        startObservingPlayerState()
        playerManager.dreiTvPlayer.thumbnailProvider.also {
            "ThumbnailProvider: $it"
            findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).setThumbnailProvider(it)
        }
        playerManager.updatePlayable(catchupStream)
        // The stream report gets the timestamp setupPlayback captured before the URL request, so
        // the report covers the time spent loading.
        playerManager.initializeAndStartNewStreamReport(enableStreamingReport, startStreamTimestamp, streamingUrl, qualityId)

        initPreviewPlayer(streamingUrl)
    }

    private fun startKeepAlive() {
        keepAliveDisposable?.dispose()
        // A keepalive goes out for the current URL every 10 seconds. A failed request turns into a
        // Single that never emits, so that tick produces nothing. If no response at all arrives
        // for 125 seconds, timeout ends the stream with a logged error. A 403 response is
        // delivered and then stops the loop.
        keepAliveDisposable = Flowable.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .flatMapSingle { broadpeakClient.sendStreamKeepAlive(streamingUrl!!.value).doOnError { "doOnError (keepalive): $it" }.onErrorResumeNext(Single.never<Response>()) }
                .doOnSubscribe { "Start sending keepalives for:\n$streamingUrl" }
                .doOnCancel { "Stop sending keepalives for:\n$streamingUrl" }
                .timeout(125L, TimeUnit.SECONDS)
                .takeUntil { it.code() == 403 }
                .subscribe(
                        { "onNext (keepalive): Response code = ${it.code()}" },
                        { Timber.e(it, "onError") }
                )
                .addTo(compositeDisposable)
    }

    private fun stopPlayback() {
        // The clear comes first. It cancels keepalives before streamingUrl is nulled, so the
        // keepalive's non-null assertion is never reached on a null URL. With no URL the method
        // returns, so a second call only clears disposables.
        compositeDisposable.clear()
        if (streamingUrl == null) {
            return
        }
        // The teardown is subscribed after the clear and is kept in no disposable, so later clears
        // cannot cancel it.
        streamingUrl?.let { streamUrl ->
            broadpeakClient.sendStreamTeardown(streamUrl.value)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { "onNext (teardown): $it" },
                            { Timber.e(it, "onError (teardown)") }
                    )


            streamingUrl = null
        }

        // The absolute position is saved only when the timeline is Set. That position, together
        // with the playing flag, is captured before stopStream ends the stream.
        playerManager.dreiTvPlayer.apply {
            (dreiTvCurrentTimeline() as? CurrentTimeline.Set)?.let {
                currentPositionWhenOnPause = it.resolveToAbsolute(playerManager.dreiTvPlayer.currentProgressInMs)
            }
            playWhenReadyWhenOnPause = playerManager.dreiTvPlayer.isPlaying
            stopStream()
        }
    }

    private fun startStreamOnChromecast(streamingUrl: StreamUrl, streamDrmAuthInfo: StreamDrmAuthInfo?, initialSeekToMs: Long, seekMode: SeekMode) {
        remoteMediaClient = findRemoteMediaClient()

        // Without a connected Cast session nothing is loaded; the user only gets a long toast.
        if (remoteMediaClient == null) {
            Toast.makeText(this, getString(R.string.ccl_failed_no_connection), Toast.LENGTH_LONG).show()
            return
        }

        // Waits for the first programme data that has both title and image, because the Cast media
        // info needs both.
        epgDetailLoader.loadBasicAndThenFullProgramWithError(catchupStream.broadcastId)
                .filter { it.title != null && it.imageUrl != null }
                .take(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { data ->
                            findViewById<ProgressBar>(R.id.progressBar).visibility = VISIBLE
                            // Once the receiver reports a media session, playback has moved to the
                            // Cast device. The callback then unregisters itself and the activity
                            // finishes.
                            remoteMediaClient?.registerCallback(object : RemoteMediaClient.Callback() {
                                override fun onStatusUpdated() {
                                    super.onStatusUpdated()
                                    if (remoteMediaClient?.hasMediaSession() == true) {
                                        findViewById<ProgressBar>(R.id.progressBar).visibility = GONE
                                        remoteMediaClient?.unregisterCallback(this)
                                        finish()
                                    }
                                }
                            })
                            remoteMediaClient?.let {
                                val startTimestamp = data.start
                                val endTimestamp = data.end
                                // Only UNRESTRICTED allows remote seeking. FORBIDDEN_TO_SKIP_ADS
                                // turns seeking off on the Cast device even though local scrubbing
                                // is allowed in that mode.
                                val isSeekEnabled = when (seekMode) {
                                    UNRESTRICTED -> true
                                    FORBIDDEN,
                                    FORBIDDEN_TO_SKIP_ADS -> false
                                }
                                val mediaInfo = CastUtils.buildMediaInfoCatchup(streamingUrl, streamDrmAuthInfo, drmTodayEnvironment, data.title, data.imageUrl, initialSeekToMs, startTimestamp, endTimestamp, isSeekEnabled, applicationContext)
                                it.load(mediaInfo, MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(initialSeekToMs).build())
                            }
                        },
                        { Timber.e(it, "onError") }
                )
                .addTo(compositeDisposable)
    }

    private fun startObservingPlayerState() {
        // The previous subscription is disposed so restarting never delivers each state twice.
        dreiTvPlayerStatesDisposable?.dispose()
        dreiTvPlayerStatesDisposable = playerManager.dreiTvPlayer.dreiTvPlayerStatesFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onPlayerStates)
                .also { compositeDisposable.add(it) }
    }

    private fun stopObservingPlayerState() {
        // setupPlayback calls this as soon as a URL result arrives, so the old stream's states
        // stop until startStream subscribes again. The Cast path does not subscribe again.
        dreiTvPlayerStatesDisposable?.dispose()
        dreiTvPlayerStatesDisposable = null
    }

    private fun onPlayerStates(states: DreiTvPlayer.DreiTvPlayerStates) {
        when (states) {
            is DreiTvPlayer.DreiTvPlayerStates.Preparing -> {
                // A Preparing state while the shared player holds something other than a
                // CatchupStream means other content has taken over, so this screen closes.
                if (playerManager.currentlyPlaying !is CatchupStream) {
                    finish()
                }

                updatePlayPauseButton()
                findViewById<ProgressBar>(R.id.progressBar).visibility = VISIBLE
            }
            is DreiTvPlayer.DreiTvPlayerStates.Stop -> {
                doNothing()
            }
            is DreiTvPlayer.DreiTvPlayerStates.Playing -> {
                // The keepalive loop is started when the player is not playing and disposed when
                // it is.
                if (!playerManager.dreiTvPlayer.isPlaying) {
                    startKeepAlive()
                } else {
                    keepAliveDisposable?.dispose()
                }

                updatePlayPauseButton()
                findViewById<ProgressBar>(R.id.progressBar).visibility = GONE
                updatePreviewPlayerPosition(playerManager.dreiTvPlayer.currentProgressInMs)
            }
            is DreiTvPlayer.DreiTvPlayerStates.ProgressUpdate -> {
                // While scrubbing, progress is ignored so the bar stays at the finger. Otherwise
                // the time windows, label, position and duration are all refreshed together.
                if (scrubbing.not()) {
                    currentProgressInMs = states.currentProgressInMs
                    findViewById<DreiTvPlayerWindowTimebar>(R.id.timeBarProgress).updatePlayerTimeWindowData(playerTimeWindowData = states.playerTimeWindowData)
                    findViewById<TextView>(R.id.tvPosition).setText(formatProgress(states.currentProgressInMs))
                    findViewById<DreiTvPlayerWindowTimebar>(R.id.timeBarProgress).setPosition(states.currentProgressInMs)
                    findViewById<DreiTvPlayerWindowTimebar>(R.id.timeBarProgress).setDuration(states.durationInMs)
                } else {
                    doNothing()
                }
            }
            is DreiTvPlayer.DreiTvPlayerStates.Seeking -> {
                // Only NotAllowed needs feedback. The toast text depends on the current seek mode.
                when (states) {
                    is DreiTvPlayer.DreiTvPlayerStates.Seeking.Successful -> {
                        doNothing()
                    }
                    is DreiTvPlayer.DreiTvPlayerStates.Seeking.NotAllowed -> {
                        showLegalMessageToast()
                    }
                }
            }
            is DreiTvPlayer.DreiTvPlayerStates.PlayerError -> {
                // An error stops the stream, saving its position, and offers retry; tapping retry
                // restarts from that saved point.
                findViewById<ProgressBar>(R.id.progressBar).visibility = GONE
                stopPlayback()
                showRetryOverlay()
            }
            is DreiTvPlayer.DreiTvPlayerStates.Finished -> {
                // Both the end of the content and a close request leave the screen through the
                // finish override, which stops playback.
                finish()
            }
            is DreiTvPlayer.DreiTvPlayerStates.Close -> {
                finish()
            }
            is DreiTvPlayer.DreiTvPlayerStates.BitrateUpdate -> {
                "updateBitrate $states.currentBitrate"
            }
            is DreiTvPlayer.DreiTvPlayerStates.AudioFocusLost -> {
                // Losing audio focus is handled like an error: the stream stops and the retry
                // overlay appears.
                findViewById<ProgressBar>(R.id.progressBar).visibility = GONE
                stopPlayback()
                showRetryOverlay()
            }
        }.exhaustive
    }

    /**
     * Does not stop a running stream itself. Callers that replace one, such as the quality
     * handler, call stopPlayback first.
     */
    private fun setupPlayback() {
        hideRetryOverlay()
        findViewById<ProgressBar>(R.id.progressBar).visibility = VISIBLE

        // Taken before the URL request and passed on to the stream report in startStream.
        val startStreamTimestamp = System.currentTimeMillis()

        // The stream is flagged for Cast based on the session state now, so the loader can request
        // a Cast-suitable URL.
        catchupStream = catchupStream.copy(forChromecast = castContext?.castState == CastState.CONNECTED)

        streamingUrlLoader.getStreamingUrlForPlayable(catchupStream)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { startStreamResult ->
                            findViewById<ProgressBar>(R.id.progressBar).visibility = GONE

                            stopObservingPlayerState()

                            when (startStreamResult) {
                                is StreamLoadingResult.Success -> {
                                    // The session is checked again when the result arrives, so a
                                    // session lost in the meantime falls back to local playback.
                                    if (catchupStream.forChromecast && castContext?.castState == CastState.CONNECTED) {
                                        // The start offset is the last local progress if there is
                                        // one. Otherwise calculateSeekToPositionMs turns the
                                        // server's initial position into this stream's offset.
                                        startStreamOnChromecast(startStreamResult.response.url, startStreamResult.response.drm, currentProgressInMs ?: catchupStream.calculateSeekToPositionMs(startStreamResult.response.initialSeekPositionInMs), startStreamResult.response.seekMode)
                                    } else {
                                        startStream(startStreamResult.response.url, startStreamResult.response.drm, startStreamTimestamp, startStreamResult.response.streamReportEnabled, currentProgressInMs ?: catchupStream.calculateSeekToPositionMs(startStreamResult.response.initialSeekPositionInMs), startStreamResult.response.seekMode, startStreamResult.response.adWindows, startStreamResult.response.viewedWindows, startStreamResult.response.qualityId)
                                    }
                                }
                                is StreamLoadingResult.Purchase,
                                is StreamLoadingResult.Error -> {
                                    // A purchase requirement and a plain error both only offer the
                                    // retry overlay.
                                    showRetryOverlay()
                                }
                                is StreamLoadingResult.ServerError -> {
                                    // The dialog is built from the server's error body with the
                                    // retry URL attached. Only a button carrying exactly that URL
                                    // restarts playback; every other action leaves the screen
                                    // unchanged.
                                    cabShowDialogService.showDialogWithCallback(
                                        cabDialog = cabDialogFactory.buildCabDialogFromErrorBody(startStreamResult.serverError.body!!, "3tv://retry"),
                                        cancelable = true,
                                        buttonClickCallback = object : CabDialogFragment.ButtonClickCallback {
                                            override fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction) {
                                                if (cabDialogButtonAction is CabDialogButtonActionOpenUrlInternal && cabDialogButtonAction.url == "3tv://retry") {
                                                    setupPlayback()
                                                }
                                            }
                                        }
                                    )
                                }
                            }.exhaustive
                        },
                        { Timber.e(it, "onError (stream request)"); findViewById<ProgressBar>(R.id.progressBar).visibility = GONE; showRetryOverlay() }
                )
                .addTo(compositeDisposable)
    }

    /**
     * The milliseconds are read as an instant in UTC and only the time of day is formatted. For
     * example, 3,725,000 ms becomes the UTC time 01:02:05 before TIME_WITH_SECONDS renders it, and
     * positions past 24 hours wrap around.
     */
    private fun formatProgress(progressMs: Long): String = LocalDateTime
            .ofInstant(Instant.ofEpochMilli(progressMs), ZoneOffset.UTC)
            .format(DreiDateTimeFormatter.TIME_WITH_SECONDS)

    /**
     * A session that exists but is not connected yields null, the same as no session at all.
     */
    private fun findRemoteMediaClient(): RemoteMediaClient? = castContext?.sessionManager?.currentCastSession.takeIf { it?.isConnected == true }?.remoteMediaClient

    private fun onChromecastStarted() {
        // The menu is rebuilt for the new Cast state. Playback restarts only when the session is
        // actually connected, which sends the stream to the Cast device.
        invalidateOptionsMenu()
        if (castContext?.castState == CastState.CONNECTED) {
            setupPlayback()
        }
    }

    private fun onChromecastEnded() {
        // setupPlayback re-evaluates forChromecast, which is now false, so the stream comes back
        // to local playback.
        setupPlayback()
    }

    private val sessionManagerListener = object : SessionManagerListener<Session> {
        // Only resume, start and end change playback. Every other session callback is ignored.
        override fun onSessionResumed(session: Session, wasSuspended: Boolean) = onChromecastStarted()
        override fun onSessionStarted(session: Session, sessionId: String) = onChromecastStarted()
        override fun onSessionEnded(session: Session, error: Int) = onChromecastEnded()
        override fun onSessionResumeFailed(session: Session, error: Int) = Unit
        override fun onSessionResuming(session: Session, sessionId: String) = Unit
        override fun onSessionStartFailed(session: Session, error: Int) = Unit
        override fun onSessionStarting(session: Session) = Unit
        override fun onSessionEnding(session: Session) = Unit
        override fun onSessionSuspended(session: Session, reason: Int) = Unit
    }

    /**
     * All picture-in-picture PendingIntents share this request code. They stay distinct because
     * each intent carries a different action.
     */
    private val REQUEST_CODE = 101
    private val BROADCAST_ACTION_PAUSE = "com.quatefen.tv.PIP_ACTION_PAUSE"
    private val BROADCAST_ACTION_RESUME = "com.quatefen.tv.PIP_ACTION_RESUME"
    private val BROADCAST_ACTION_REWIND = "com.quatefen.tv.PIP_ACTION_REWIND"
    private val BROADCAST_ACTION_FAST_FORWARD = "com.quatefen.tv.PIP_ACTION_FAST_FORWARD"

    private val playerServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            playerServiceBinder = service as PlayerService.Binder
            // reconnect returning false means the service had nothing to reattach. The queued
            // instructions are then started, or, if nothing was queued, the view's lifecycle
            // delegate is resumed.
            if (!playerServiceBinder!!.reconnect(findViewById<PlayerView>(R.id.playerView))) {
                playerConfigForLater?.let {
                    playerManager.startStream(it, findViewById<PlayerView>(R.id.playerView))
                    playerManager.dreiTvPlayer.thumbnailProvider.let { thumbnailProvider ->
                        "ThumbnailProvider: $thumbnailProvider"
                        findViewById<DefaultThumbnailView>(R.id.defaultThumbnailView).setThumbnailProvider(thumbnailProvider)
                    }
                } ?: findViewById<PlayerView>(R.id.playerView).getLifecycleDelegate().resume()
            }
            // Cleared on every connection, so queued instructions are started at most once.
            playerConfigForLater = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // On an unexpected disconnect the view is detached and the binder dropped, so the next
            // startStream binds again.
            playerServiceBinder?.detachView(findViewById<PlayerView>(R.id.playerView), true)
            playerServiceBinder = null
        }
    }

    private fun fastForward() {
        // Both seekable modes fast forward and animate the arrow. FORBIDDEN only shows the legal
        // toast.
        when (seekMode) {
            UNRESTRICTED,
            FORBIDDEN_TO_SKIP_ADS -> {
                playerManager.dreiTvPlayer.fastForward()
                animateFastForward()
            }
            FORBIDDEN -> {
                showLegalMessageToast()
            }
        }.exhaustive
    }

    private fun rewind() {
        // Same gating as fastForward: FORBIDDEN_TO_SKIP_ADS still rewinds, and FORBIDDEN only
        // shows the toast.
        when (seekMode) {
            UNRESTRICTED,
            FORBIDDEN_TO_SKIP_ADS -> {
                playerManager.dreiTvPlayer.rewind()
                animateRewind()
            }
            FORBIDDEN -> {
                showLegalMessageToast()
            }
        }.exhaustive
    }

    /**
     * Requests a 16:9 window with rewind, play or pause, and fast forward. The middle action is
     * chosen from isPlaying when the params are built, so the receiver rebuilds them after each
     * action.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createPictureInPictureParams() = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(16, 9))
            .setActions(
                    listOf(
                            RemoteAction(
                                    Icon.createWithResource(this@CatchupActivity, R.drawable.exo_icon_rewind),
                                    "Rewind",
                                    "Rewind",
                                    PendingIntent.getBroadcast(this@CatchupActivity, REQUEST_CODE, Intent(BROADCAST_ACTION_REWIND), 0)
                            ),
                            if (playerManager.dreiTvPlayer.isPlaying) {
                                RemoteAction(
                                        Icon.createWithResource(this@CatchupActivity, R.drawable.ic_pause),
                                        "Pause",
                                        "Pause",
                                        PendingIntent.getBroadcast(this@CatchupActivity, REQUEST_CODE, Intent(BROADCAST_ACTION_PAUSE), 0)
                                )
                            } else {
                                RemoteAction(
                                        Icon.createWithResource(this@CatchupActivity, R.drawable.ic_play),
                                        "Resume",
                                        "Resume",
                                        PendingIntent.getBroadcast(this@CatchupActivity, REQUEST_CODE, Intent(BROADCAST_ACTION_RESUME), 0)
                                )
                            },
                            RemoteAction(
                                    Icon.createWithResource(this@CatchupActivity, R.drawable.exo_icon_fastforward),
                                    "Fast forward",
                                    "Fast forward",
                                    PendingIntent.getBroadcast(this@CatchupActivity, REQUEST_CODE, Intent(BROADCAST_ACTION_FAST_FORWARD), 0)
                            )
                    )
            )
            .build()

    /**
     * The service uses this handler while the view is attached for background playback. The
     * listener re-posts the notification under the same NOTIFICATION_ID, replacing it, so its play
     * or pause action follows the player state.
     */
    inner class NotificationHandler(playerController: PlayerController, private val openContentBundle: Bundle) : PlayerService.NotificationHandler {
        // Keeps the background notification in sync with the player state
        private val playerListener: PlayerListener = object : AbstractPlayerListener() {
            override fun onStateChanged(state: PlayerController.State) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(NOTIFICATION_ID, createBackgroundNotification(state, openContentBundle))
            }
        }

        // Nullable so that release can drop the controller. After release, play and pause intents
        // are ignored.
        private var playerController: PlayerController? = playerController

        init {
            this.playerController!!.addPlayerListener(playerListener)
        }

        override fun release() {
            playerController?.let {
                it.removePlayerListener(playerListener)
                playerController = null
            }
        }

        // Only intents in the player category are handled. Release finishes the activity and
        // reports the intent as handled. Play and pause go to the controller and return false.
        override fun onIntent(intent: Intent): Boolean {
            "Player action: ${intent.action}"

            if (intent.hasCategory(INTENT_PLAYER_CATEGORY)) {
                if (ACTION_PLAYER_RELEASE == intent.action) {
                    finish()
                    return true
                } else if (ACTION_PLAYER_PLAY == intent.action) {
                    playerController?.startPlayback()
                } else if (ACTION_PLAYER_PAUSE == intent.action) {
                    playerController?.pausePlayback()
                }
            }

            return false
        }
    }

    /**
     * The notification actions and onIntent both use these values, so the strings must stay
     * identical in both places.
     */
    private val INTENT_PLAYER_CATEGORY = "com.branovex.sdk.demos.intent.player"
    private val ACTION_PLAYER_PLAY = "com.branovex.sdk.demos.action.play"
    private val ACTION_PLAYER_PAUSE = "com.branovex.sdk.demos.action.pause"
    private val ACTION_PLAYER_RELEASE = "com.branovex.sdk.demos.action.release"

    /**
     * Used by attachView in onStop and by the listener's notify, so both refer to the same
     * notification.
     */
    private val NOTIFICATION_ID = 1
    private val NOTIFICATION_CHANNEL_ID = "1"

    private val NOTIFICATION_CHANNEL_NAME = "Playback notification"

    private fun createBackgroundNotification(state: PlayerController.State, openContentBundle: Bundle): Notification {
        // Reopens this activity with the saved player state as extras. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing matching PendingIntent.
        val openContentIntent = Intent(applicationContext, CatchupActivity::class.java)
        openContentIntent.putExtras(openContentBundle)
        val stackBuilder = TaskStackBuilder.create(applicationContext)
        stackBuilder.addParentStack(CatchupActivity::class.java)
        stackBuilder.addNextIntent(openContentIntent)

        val builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        // Title and subtitle are copied from the current text views, so they show whatever EPG
        // data was last applied.
        builder.setContentTitle(findViewById<TextView>(R.id.tvTitle).getText())
        builder.setContentText(findViewById<TextView>(R.id.tvOriginalPlaytime).getText())
        builder.setSmallIcon(R.drawable.tv)

        builder.setLargeIcon(playerManager.mediaDescriptionCompat.iconBitmap)
        builder.setContentIntent(
                PendingIntent.getActivity(
                        applicationContext,
                        0,
                        openContentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
        )
        builder.setStyle(androidx.media.app.NotificationCompat.MediaStyle())
        // Playing adds a pause action and Pausing adds a play action. Any other state gets no
        // toggle, while the stop action is always added.
        if (state == PlayerController.State.Playing) {
            builder.addAction(
                    NotificationCompat.Action.Builder(
                            R.drawable.exo_icon_pause,
                            "Pause",
                            PendingIntent.getService(
                                    applicationContext,
                                    0,
                                    Intent(
                                            applicationContext,
                                            PlayerService::class.java
                                    )
                                            .setAction(ACTION_PLAYER_PAUSE)
                                            .addCategory(
                                                    INTENT_PLAYER_CATEGORY
                                            ),
                                    0
                            )
                    ).build()
            )
        } else if (state == PlayerController.State.Pausing) {
            builder.addAction(
                    NotificationCompat.Action.Builder(
                            R.drawable.exo_icon_play,
                            "Play",
                            PendingIntent.getService(
                                    applicationContext,
                                    0,
                                    Intent(
                                            applicationContext,
                                            PlayerService::class.java
                                    )
                                            .setAction(ACTION_PLAYER_PLAY)
                                            .addCategory(
                                                    INTENT_PLAYER_CATEGORY
                                            ),
                                    0
                            )
                    ).build()
            )
        }
        builder.addAction(
                NotificationCompat.Action.Builder(
                        R.drawable.ic_close_black,
                        "Stop",
                        PendingIntent.getService(
                                applicationContext,
                                0,
                                Intent(
                                        applicationContext,
                                        PlayerService::class.java
                                )
                                        .setAction(ACTION_PLAYER_RELEASE)
                                        .addCategory(INTENT_PLAYER_CATEGORY),
                                0
                        )
                ).build()
        )
        // On API 26 and later the channel is created without sound each time. Creating a channel
        // whose ID already exists is accepted by the platform and keeps the existing channel.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return builder.build()
    }
}
