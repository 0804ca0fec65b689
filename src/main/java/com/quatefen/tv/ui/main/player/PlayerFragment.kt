/*
 * Hosts one channel's player page. It turns stream results from PlayerFragmentViewModel into
 * playback on the bound PlayerService, sizes the video for portrait, fullscreen and the sliding
 * mini player, and wires up the channel strip, the detail list, toolbar actions, the scrub bar and
 * tap gestures. The view model calls back through PlayerFragmentView, while
 * onResumeViewPagerFragment and onPauseViewPagerFragment start and stop the page's playback.
 * fragmentVisibleInViewPager gates stream starts and service connections, and streamingUrl marks a
 * running stream so that stopStream acts only once. When no binder exists yet, startStream keeps
 * its configuration in playerConfigForLater, and playerServiceConnection starts it once connected.
 */
package com.quatefen.tv.ui.main.player

import com.branovex.sdk.thumbs.DefaultThumbnailView
import com.quatefen.tv.numberformatting.formatted
import org.threeten.bp.Duration
import timber.log.Timber
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Rational
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.ShareCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentManager
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.branovex.android.player.AbstractPlayerListener
import com.branovex.android.player.PlayerController
import com.branovex.android.player.PlayerService
import com.branovex.android.player.PlayerView
import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabcommon.CabUserAgent
import com.quatefen.cabdialog.dialog.CabDialogFragment
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.doNothing
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.subscriptionserviceinterface.validate.BannerPosition
import com.quatefen.time.duration.SafeDuration
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.appcore.deeplinks.DeepLink
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.appcore.socket.DreiTvWebSocketManager
import com.quatefen.tv.appcore.socket.HandoverMessage
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.HandoverToDevice
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.SeekMode
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.core.model.StreamUrl
import com.quatefen.tv.databinding.FragmentPlayerBinding
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.player.PlayableAndInstructions
import com.quatefen.tv.player.PlayerInstructions
import com.quatefen.tv.player.PlayerTimeWindowData
import com.quatefen.tv.player.StartPosition
import com.quatefen.tv.player.WhenReady
import com.quatefen.tv.player.currenttimeline.CurrentTimeline
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import com.quatefen.tv.ui.base.BaseFragment
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.main.OnItemClickListener
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.util.BaseUtils
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager
import com.quatefen.tv.video.Chromecast
import com.quatefen.tv.video.Closed
import com.quatefen.tv.video.Fullscreen
import com.quatefen.tv.video.MiniPlayer
import com.quatefen.tv.video.Pip
import com.quatefen.tv.video.PlayerManager
import com.quatefen.tv.video.PlayerSettingsDialogFragment
import com.quatefen.tv.video.PlayerSettingsDialogFragment.PlayerSettingsItem
import com.quatefen.tv.video.PlayerViewState
import com.quatefen.tv.video.Portrait
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlin.math.min
import org.threeten.bp.Instant

fun DefaultThumbnailView.show(
    durationFromStart: Duration,
    defaultThumbnailViewSizeCallback: DefaultThumbnailView.Callback
) {
    // Only whole seconds are converted, so the fraction is dropped: 12.7 s becomes 12000 ms before
    // the view's own millisecond show overload runs.
    val ms = durationFromStart.seconds * 1000L

    Timber.d("Calling DefaultThumbnailView.show for position ${ms.formatted()}")

    show(ms, defaultThumbnailViewSizeCallback)
}

class PlayerFragment : BaseFragment<FragmentPlayerBinding, PlayerFragmentViewModel>(),
  PlayerFragmentView, PlayerFragmentCallback, PlayerSettingsDialogFragment.Listener {

  @Inject
  internal lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager
  @Inject
  internal lateinit var supportFragmentManager: FragmentManager
  @Inject
  internal lateinit var playerManager: PlayerManager
  @Inject
  lateinit var backgroundPlaybackSettingsManager: BackgroundPlaybackSettingsManager
  @Inject
  internal lateinit var webSocketManager: DreiTvWebSocketManager
  @Inject
  internal lateinit var activity: Activity
  @Inject
  internal lateinit var oewaTracker: OewaTracker
  @Inject
  internal lateinit var userAgent: CabUserAgent
  @Inject
  internal lateinit var myChannelInfoManager: MyChannelInfoManager
  @Inject
  internal lateinit var userStreamingQualityManager: UserStreamingQualityManager
  @Inject
  internal lateinit var cabShowDialogService: CabShowDialogService
  @Inject
  internal lateinit var timeFormatter: TimeFormatter

  /**
   * Action strings for the notification's service intents; NotificationHandler.onIntent reacts
   * only to intents that carry INTENT_PLAYER_CATEGORY and dispatches on these actions.
   */
  private val INTENT_PLAYER_CATEGORY = "com.branovex.sdk.demos.intent.player"
  private val ACTION_PLAYER_PLAY = "com.branovex.sdk.demos.action.play"
  private val ACTION_PLAYER_PAUSE = "com.branovex.sdk.demos.action.pause"
  private val ACTION_PLAYER_RELEASE = "com.branovex.sdk.demos.action.release"
  /**
   * The background notification is posted and re-posted by NotificationPlayerListener under this
   * id, so each update replaces the shown notification instead of adding another one.
   */
  private val NOTIFICATION_ID = 1
  private val NOTIFICATION_CHANNEL_ID = "1"
  private val NOTIFICATION_CHANNEL_NAME = "Playback notification"

  /**
   * Share of the bottom sheet's slide range in which resizeVideoView widens the mini player; the
   * remaining topArea share grows the height. With 0.25, offsets from 0 to 0.25 change the width
   * and offsets from 0.25 to 1 change the height.
   */
  private val bottomArea = 0.25f
  private val topArea = 1f - bottomArea

  private lateinit var bottomSheetBehavior: DreiTvBottomSheetBehavior<View>
  lateinit var bottomSheetFragmentCallback: BottomSheetBehavior.BottomSheetCallback

  // Only handed out while the user's features allow Chromecast
  @set:Inject
  @set:JvmName("setCastContext\$dreitv_prodAndroidRelease")
  internal var castContext: CastContext? = null
    get() = if (field != null && dreiTvUserStatusManager.features?.chromecastSupported == true) field else null

  /**
   * Non-null only while PlayerService is bound; every unbind path clears it, so the next
   * startStream binds again.
   */
  private var playerServiceBinder: PlayerService.Binder? = null
  private var streamingUrl: StreamUrl? = null
  private var fastForwardAnimation: AnimatedVectorDrawableCompat? = null
  private var rewindAnimation: AnimatedVectorDrawableCompat? = null
  /**
   * Instructions waiting for the service connection; onServiceConnected either starts them or
   * discards them.
   */
  private var playerConfigForLater: PlayableAndInstructions? = null

  /**
   * True from onResumeViewPagerFragment until onPauseViewPagerFragment or onDestroyView. While it
   * is false, startStream returns, updateMediaDescription does nothing, updatePlayerView only
   * resizes, and a late service connection is unbound.
   */
  private var fragmentVisibleInViewPager = false
  /**
   * Set by a drag on the channel strip and cleared when the next idle scroll state snaps the
   * strip, so scrolls that don't come from touch never trigger centering.
   */
  private var autoScrollToCenter: Boolean = false
  /**
   * Copied from each stream response in startStream; the scrub listener reads it to allow seeking
   * or to show the legal toast.
   */
  private var seekMode: SeekMode = SeekMode.UNRESTRICTED

  /**
   * Half of the last video width computed by resizeVideoView; FullscreenGestureListener compares a
   * double tap's x against it.
   */
  var currentHalfWidth: Int = 0

  private var timeBarScrubListener: TimeBar.OnScrubListener? = null

  override lateinit var fragmentChannel: Channel
  private lateinit var userChannelAdapter: UserChannelAdapter
  private lateinit var channelsLinearLayoutManager: ChannelsLinearLayoutManager
  private lateinit var channelDetailAdapter: ChannelDetailAdapter
  private lateinit var channelsOnScrollListener: RecyclerView.OnScrollListener

  private var toast: Toast? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs first so every @Inject field is set before the view is built; the channel
    // must come from newInstance's arguments, because a missing argument makes the cast throw.
    fragmentComponent().inject(this)
    val channel = arguments?.getParcelable<Channel>(FRAGMENT_CHANNEL) as Channel
    fragmentChannel = channel
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val fragmentChannelId = fragmentChannel.id

    // The layout is bound before the setup steps, since each of them reaches into binding;
    // initRecyclerView also creates channelDetailAdapter and channelsOnScrollListener, which
    // showAd and onResume depend on.
    setAndBindContentView(inflater, container, savedInstanceState, R.layout.fragment_player)

    setupPlayerToolbar()
    setupTimeBar()
    setupAnimationDrawables()
    initRecyclerView()
    initBottomSheet()
    initFragmentUi()

    // The view model builds the initial live or radio playable from the channel and starts the
    // channel info and program list updates.
    viewModel.initViewModel(fragmentChannel)

    return binding.root
  }

  override fun onDestroyView() {
    fragmentVisibleInViewPager = false

    // stopStream does nothing when no stream is running, so calling it after an earlier pause is
    // harmless.
    stopStream()

    timeBarScrubListener?.let {
      binding.timeBar.removeListener(it)
    }

    // The service is stopped and unbound only while still bound, and the binder is cleared so
    // later checks see no connection.
    playerServiceBinder?.let {
      it.stopService(true)
      activity.unbindService(playerServiceConnection)
      playerServiceBinder = null
    }

    super.onDestroyView()
  }

  override fun onPause() {
    // Paired with onResume, which adds channelsOnScrollListener back, so each resume registers the
    // listener once.
    binding.rvChannels.clearOnScrollListeners()
    super.onPause()
  }

  override fun onPauseViewPagerFragment() {
    val fragmentChannelId = fragmentChannel.id

    // Removes the ad banner from the detail list; showAd adds it again on the next resume.
    closeAdIfOpen()

    fragmentVisibleInViewPager = false

    // The view model turns the current playable into a start over stream at the watched position
    // or into a live stream, so the next resume continues from there.
    viewModel?.onPauseViewPagerFragment()

    stopStream()

    // Only the view is detached and the connection unbound here; unlike onDestroyView, the service
    // is not told to stop.
    playerServiceBinder?.let {
      it.detachView(binding.playerView, true)
      activity.unbindService(playerServiceConnection)
      playerServiceBinder = null
    }
  }

  override fun onPlayerSettingsItemClicked(item: PlayerSettingsItem) {
    when (item) {
      is PlayerSettingsItem.Header -> Unit
      is PlayerSettingsItem.Quality -> {
        // After the new quality is stored, the current playable is restarted at its position so a
        // fresh stream is requested.
        userStreamingQualityManager.selectedStreamingQuality = item.quality
        viewModel.restartCurrentPlayableAtSamePosition()
      }
      is PlayerSettingsItem.Device -> {
        (createHandoverDeeplink() as? DeepLink.Uri)?.let {
          // Reached only when the playable yields a URI deep link; for catch-up, Chromecast and
          // None the link is DeepLink.None and no handover message is sent.
          webSocketManager.sendHandoverToDeviceMessage(HandoverToDevice(item.deviceId.value, it.value))
        }
      }
    }.exhaustive
  }

  override fun onResume() {
    super.onResume()
    val fragmentChannelId = fragmentChannel.id

    binding.rvChannels.addOnScrollListener(channelsOnScrollListener)

    updatePlayerToolbar()

    // A page already marked visible resumes its own playback when the activity comes back; a page
    // not yet shown waits for onResumeViewPagerFragment.
    if (fragmentVisibleInViewPager) {
      onResumeViewPagerFragment(viewModel.currentFragmentPlayable)
    }
  }

  override fun onResumeViewPagerFragment(playable: Playable) {
    val fragmentChannelId = fragmentChannel.id

    fragmentVisibleInViewPager = true

    initFragmentUi()
    updatePlayerView()

    showAd()

    view?.findViewById<PlayerView>(R.id.player_view)!!.getLifecycleDelegate().start(activity)

    // A new stream is requested when the player holds a different playable or can't play;
    // otherwise the running stream is kept, and only state observation and the service link are
    // restored. Example: returning to the page while the same channel still plays makes no new URL
    // request.
    if (playerManager.currentlyPlaying.isNot(playable) || !playerManager.dreiTvPlayer.isAbleToPlay) {
      stopStream()
      viewModel.requestStream(playable, WhenReady.PLAY)
    } else {
      viewModel.startObservingPlayerState()
      playerServiceBinder?.reconnect(binding.playerView)
    }
    oewaTracker.logEventAppeared("Service/ProgrammeUndLokalfuehrer/TVprogramme")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    viewModel.saveInstanceState(outState)
  }

  override fun onStop() {
    // Records the resume point (start over position or live) before background playback is
    // decided.
    viewModel.onPauseViewPagerFragment()
    super.onStop()

    playerServiceBinder?.let {
      // With a bound service and an activity that isn't finishing, playback either moves to the
      // service with a notification, or the view is detached and the service unbound; a finishing
      // activity always detaches and unbinds.
      if (!activity.isFinishing) {
        if (backgroundPlaybackSettingsManager.shouldPlayInBackground(viewModel.currentFragmentPlayable)) {
          val openContentBundle = Bundle()
          // The controller state is saved into a bundle that goes both into the notification's
          // content intent and to the NotificationHandler.
          binding.playerView.playerController!!.saveState(openContentBundle)
          it.attachView(
            binding.playerView,
            NOTIFICATION_ID,
            createBackgroundNotification(playerManager.dreiTvPlayer.playerState, openContentBundle),
            true,
            NotificationHandler(binding.playerView.playerController!!, openContentBundle)
          )
        } else {
          it.detachView(binding.playerView, true)
          activity.unbindService(playerServiceConnection)
          playerServiceBinder = null
        }
      } else {
        it.detachView(binding.playerView, true)
        activity.unbindService(playerServiceConnection)
        playerServiceBinder = null
      }
    } ?: run {
      // Without a service the player belongs to the view alone and is released here.
      binding.playerView.getLifecycleDelegate().releasePlayer(false)
    }
  }

  override fun onMyChannelInfoUpdate(channel: Channel) {
    // A channel that is no longer included is handled like a streaming error: the stream stops and
    // the retry button shows.
    if (channel.included) {
      //OK, still included
    } else {
      viewModel.onStreamingError()
    }
  }

  override fun onUserChannelListUpdate(channelList: List<Channel>) {
    userChannelAdapter.setChannelList(channelList, fragmentChannel.id)
    // Keeps the channel strip scrolled to this page's channel after every list update.
    binding.rvChannels.scrollToPosition(userChannelAdapter.getPosition(fragmentChannel.id))
  }

  override fun onUpdateProgramList(programList: List<Program>) {
    channelDetailAdapter.updateProgramList(programList)
  }

  override fun onUpdateDeviceList(deviceList: List<HandoverMessage.Connected.Device>) {
    channelDetailAdapter.updateDeviceList(deviceList)
  }

  override fun applyWindowInset(fit: Boolean) = binding.playerUiContainer.setFit(fit)

  override fun onViewStateUpdate(playerViewState: PlayerViewState) {
    // Every state except Fullscreen and Portrait releases the orientation request, and Chromecast
    // and Closed also stop local playback through onPauseViewPagerFragment.
    when (playerViewState) {
      is Fullscreen -> {
        updatePlayerView()
      }
      is Portrait -> {
        updatePlayerView()
      }
      is MiniPlayer -> {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        updatePlayerView()
      }
      is Pip -> {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        updatePlayerView()
      }
      is Chromecast -> {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        onPauseViewPagerFragment()
      }
      is Closed -> {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        onPauseViewPagerFragment()
      }
    }.exhaustive
  }

  override fun resizeVideoView(miniPlayerOffset: Float?) {
    // The calculation needs resources and the host activity, so it returns while the fragment
    // isn't attached.
    if (!isAdded) {
      return
    }

    // In multi-window or picture-in-picture mode, the measured window size replaces the physical
    // display size.
    val realDisplaySize = if (isMultiWindowOrPip) BaseUtils.getMeasuredDisplaySize(activity) else BaseUtils.getRealDisplaySize(activity)
    // Fullscreen sizes from the display height at 16:9, other states from the display width. A
    // 1080 x 1920 portrait screen gives 1080 x 607, and a 1920 x 1080 landscape screen in
    // fullscreen gives 1920 x 1080.
    val maxDisplayWidth = if (playerManager.currentViewState is Fullscreen) (realDisplaySize.y * 16) / 9 else realDisplaySize.x
    val maxDisplayHeight = if (playerManager.currentViewState is Fullscreen) realDisplaySize.y else (realDisplaySize.x * 9) / 16

    // Offsets in (0, 1] come from a bottom sheet slide. Offset 0.125 gives effectiveOffset 0.5, so
    // the width lies halfway between the mini player width and maxDisplayWidth at mini player
    // height. Offset 0.625 gives (0.625 - 0.25) / 0.75 = 0.5, so the width is full and the height
    // lies halfway to maxDisplayHeight.
    val videoDimensions: Pair<Int, Int> = if (miniPlayerOffset != null && miniPlayerOffset > 0.0f && miniPlayerOffset <= 1.0f) {
      if (miniPlayerOffset < bottomArea) {
        // Grow the width from the mini player width towards the full width
        val effectiveOffset = miniPlayerOffset / bottomArea
        val miniPlayerWidth = MINI_PLAYER_HEIGHT * 16.0f / 9.0f
        Pair(
          min((miniPlayerWidth - miniPlayerWidth * effectiveOffset + maxDisplayWidth * effectiveOffset).toInt(), maxDisplayWidth),
          MINI_PLAYER_HEIGHT
        )
      } else {
        // Grow the height from the mini player height towards the full height
        val effectiveOffset = (miniPlayerOffset - bottomArea) / topArea
        Pair(
          maxDisplayWidth,
          min((MINI_PLAYER_HEIGHT - MINI_PLAYER_HEIGHT * effectiveOffset + maxDisplayHeight * effectiveOffset).toInt(), maxDisplayHeight)
        )
      }
    } else if (miniPlayerOffset != null && miniPlayerOffset == 0.0f || playerManager.currentViewState is MiniPlayer) {
      // An offset of exactly 0, or no offset while in MiniPlayer, gives the fixed mini player size
      // at 16:9.
      Pair((MINI_PLAYER_HEIGHT * 16) / 9, MINI_PLAYER_HEIGHT)
    } else {
      // Without a slide, the 16:9 box is fitted inside the real display. For a 1600 x 1200
      // fullscreen display, maxDisplayWidth is 1200 * 16 / 9 = 2133, which is wider than 1600, so
      // the video becomes 1600 x 900.
      if (maxDisplayWidth > realDisplaySize.x) Pair(realDisplaySize.x, (realDisplaySize.x * 9) / 16) else if (maxDisplayHeight > realDisplaySize.y) Pair(
        (realDisplaySize.y * 16) / 9,
        realDisplaySize.y
      ) else Pair(min((maxDisplayHeight * 16) / 9, maxDisplayWidth), maxDisplayHeight)
    }

    val newVideoWidth = videoDimensions.first
    val newVideoHeight = videoDimensions.second
    val densityDpi = resources.displayMetrics.density

    // Stored for FullscreenGestureListener's left/right split of double taps.
    currentHalfWidth = newVideoWidth / 2

    // Sizes narrower than the maximum and no taller than the mini player are laid out directly at
    // 16:9 on every call; the layout params are written only outside a slide, when the offset is
    // null.
    if (playerManager.currentViewState !is Fullscreen && newVideoWidth < maxDisplayWidth && newVideoHeight <= MINI_PLAYER_HEIGHT) {
      binding.playerView.layout(0, 0, newVideoWidth, (newVideoWidth * 9) / 16)
      binding.videoPreviewImage.layout(0, 0, newVideoWidth, (newVideoWidth * 9) / 16)

      if (miniPlayerOffset == null) {
        binding.playerView.layoutParams.width = newVideoWidth
        binding.playerView.layoutParams.height = newVideoHeight
        binding.videoPreviewImage.layoutParams.width = newVideoWidth
        binding.videoPreviewImage.layoutParams.height = newVideoHeight
      }
    } else {
      val gravity = when (playerManager.currentViewState) {
        is Portrait -> Gravity.TOP or Gravity.START
        is MiniPlayer -> Gravity.TOP or Gravity.START
        is Fullscreen -> Gravity.CENTER
        is Pip -> Gravity.CENTER
        is Chromecast -> Gravity.CENTER
        is Closed -> Gravity.CENTER
      }
      // In the width phase of a slide (offset up to bottomArea), or without a slide in any state
      // except Portrait, the views take the computed size; otherwise they take the maximum 16:9
      // box, and only the surface container gets the computed size.
      val videoLayoutParams = if (miniPlayerOffset != null && miniPlayerOffset <= bottomArea || miniPlayerOffset == null && playerManager.currentViewState !is Portrait) {
        FrameLayout.LayoutParams(
          newVideoWidth,
          newVideoHeight,
          gravity
        )
      } else {
        FrameLayout.LayoutParams(
          maxDisplayWidth,
          maxDisplayHeight,
          gravity
        )
      }
      binding.playerView.layoutParams = videoLayoutParams
      binding.videoPreviewImage.layoutParams = videoLayoutParams
      binding.surfaceViewContainer.layoutParams = FrameLayout.LayoutParams(newVideoWidth, newVideoHeight, gravity)
    }

    // Outside fullscreen, the container height is the video height plus PLAYER_BOTTOM_MARGIN.
    if (playerManager.currentViewState is Fullscreen) {
      binding.playerContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    } else {
      binding.playerContainer.layoutParams.height = newVideoHeight + PLAYER_BOTTOM_MARGIN
    }
  }

  override fun seekTo(ms: Long) {
    playerManager.dreiTvPlayer.seekTo(ms)
  }

  override fun seekTo(seekToDate: Instant) {
    playerManager.dreiTvPlayer.seekTo(seekToDate)
  }

  override fun seekToForce(ms: Long) {
    playerManager.dreiTvPlayer.seekToForcePosition(ms)
  }

  override fun showDialog(cabDialog: CabDialog) {
    cabShowDialogService.showDialogWithCallback(cabDialog, true, object :
      CabDialogFragment.ButtonClickCallback {
      override fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction) {
        // This URL matches the one PlayerFragmentViewModel passes to buildCabDialogFromErrorBody
        // for server errors, so that button requests the current playable again.
        if (cabDialogButtonAction is CabDialogButtonActionOpenUrlInternal && cabDialogButtonAction.url == "3tv://retry") {
          viewModel.requestStream(viewModel.currentFragmentPlayable, WhenReady.PLAY)
        }
      }
    })
  }

  override fun showToast(message: String) {
    // Cancelling the previous toast stops quick repeated messages, such as refused seeks, from
    // queueing. The new toast sits a quarter of the player container's height below the top.
    toast?.cancel()
    toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
    toast?.setGravity(Gravity.TOP, 0, binding.playerContainer.height / 4)
    toast?.show()
  }

  /**
   * While seeking, the preview area grows to the video preview height and shows the thumbnail view
   * with a loading text; otherwise it shrinks to the text height and hides the thumbnail.
   */
  fun startStopPreviewPlayer(isSeeking: Boolean) {
    if (isSeeking) {
      binding.loadingText.text = getString(R.string.player_loading_preview)
      binding.defaultThumbnailView.visibility = View.VISIBLE
      binding.previewContainer.layoutParams.height =
        resources.getDimensionPixelSize(R.dimen.video_preview_container_height)

    } else {
      binding.previewContainer.layoutParams.height =
        resources.getDimensionPixelSize(R.dimen.text_preview_container_height)
      binding.loadingText.text = null
      binding.defaultThumbnailView.visibility = View.GONE
    }
  }

  override fun startStream(success: StreamLoadingResult.Success, whenReady: WhenReady) {
    // A result that arrives after the page was hidden is dropped.
    if (!fragmentVisibleInViewPager) {
      return
    }

    // The previous stream is stopped and torn down before streamingUrl is replaced, because
    // stopStream acts only while streamingUrl is set.
    stopStream()

    streamingUrl = success.response.url
    seekMode = success.response.seekMode

    // Live and radio always start playing at the response's initial relative offset. Start over
    // resumes at watchedUntilDate as an absolute time, or at the stream start when that is null,
    // and follows whenReady.
    val playableAndInstructions: PlayableAndInstructions = when (val playable = success.playable) {
      is LiveStream, is RadioLiveStream -> {
        PlayableAndInstructions(
          playable,
          PlayerInstructions(
            success.response.url,
            success.response.drm,
            success.response.streamReportEnabled,
            StartPosition.SeekToRelative(success.response.initialSeekPositionInMs.let(Duration::ofMillis)),
            WhenReady.PLAY,
            seekMode,
            success.response.adWindows,
            success.response.viewedWindows
          )
        )
      }
      is StartOverStream -> {
        initPreviewPlayer(success.response.url)

        PlayableAndInstructions(
          playable,
          PlayerInstructions(
            success.response.url,
            success.response.drm,
            success.response.streamReportEnabled,
            playable.watchedUntilDate?.let { StartPosition.SeekToAbsolute(it) } ?: StartPosition.SeekToRelative(
              Duration.ZERO
            ),
            whenReady,
            seekMode,
            success.response.adWindows,
            success.response.viewedWindows
          )
        )
      }
      else -> {
        TODO("This should not happen. $playable cannot be played here!")
      }
    }

    // Without a bound service, the instructions wait in playerConfigForLater while binding begins;
    // playerServiceConnection starts them once connected, as long as the page is still visible.
    if (playerServiceBinder == null) {
      playerConfigForLater = playableAndInstructions
      activity.bindService(
        Intent(activity, PlayerService::class.java),
        playerServiceConnection,
        Context.BIND_AUTO_CREATE
      )
    } else {
      playerServiceBinder!!.reconnect(binding.playerView)

      playerManager.startStream(playableAndInstructions, binding.playerView)
    }

    // The thumbnail provider is set here even when the stream is deferred; onServiceConnected sets
    // it again after starting the stored configuration.
    val thumbnailProvider = playerManager.dreiTvPlayer.thumbnailProvider
    view?.findViewById<DefaultThumbnailView>(R.id.thumbnailView)!!.setThumbnailProvider(thumbnailProvider)

    playerManager.updatePlayable(success.playable)

    updateMediaDescription(viewModel.currentlyPlayingProgram, fragmentChannel, true)

    playerManager.initializeAndStartNewStreamReport(
        success.response.streamReportEnabled,
        success.requestTimeStamp,
        success.response.url,
        success.response.qualityId
    )
  }

  override fun startWelcome() {
    activity.finishAffinity()
    activity.startActivity(Intent(activity, WelcomeActivity::class.java))
  }

  /**
   * Returns at once when no stream is running, so repeated calls from pause, destroy and error
   * paths act only once. Otherwise it refreshes the preview binding, stops the player and its
   * state observation, and sends the teardown for the URL.
   */
  override fun stopStream() {
    if (streamingUrl == null) return

    val dreiTvPlayer = playerManager.dreiTvPlayer

    viewModel.updatePreviewImage()

    dreiTvPlayer.stopStream()
    viewModel.stopObservingPlayerState()

    teardownStream()
  }

  /**
   * Requests the sensor orientation opposite to the current one: landscape leads to sensor
   * portrait, and anything else to sensor landscape.
   */
  override fun toggleFullscreen() {
    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    } else {
      activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
  }

  override fun updateMediaDescription(
    program: Program?,
    channel: Channel?,
    updateImmediately: Boolean
  ) {
    // Media description updates from a hidden page are ignored, so only the visible channel's
    // program reaches the player manager.
    if (fragmentVisibleInViewPager) {
      playerManager.updateMediaDescription(program, channel, updateImmediately)
    }
  }

  override fun updatePlayerWindowData(
    program: Program?,
    playerTimeWindowData: PlayerTimeWindowData?
  ) {
    // The scrub bar gets the program's begin and end as instants, together with the player's
    // window data; a null program passes nulls.
    binding.timeBar.updatePlayerTimeWindowData(
      program?.beginDate?.toInstant(),
      program?.endDate?.toInstant(),
      playerTimeWindowData
    )
  }

  override fun updatePreviewImage() {
    viewModel.updatePreviewImage()
  }

  override fun updateShouldPlay(shouldPlay: Boolean) {
    if (shouldPlay) {
      playerManager.dreiTvPlayer.play()
    } else {
      playerManager.dreiTvPlayer.pause()
    }
  }

  fun animateFastForward() {
    stopFastForwardAndRewindAnimation()
    binding.ivFastForward.visibility = View.VISIBLE
    fastForwardAnimation?.start()
  }

  fun animateRewind() {
    stopFastForwardAndRewindAnimation()
    binding.ivRewind.visibility = View.VISIBLE
    rewindAnimation?.start()
  }

  /**
   * Hides the full-size arrows and plays the shared animations in the hint views. The end callback
   * of the fast-forward drawable restarts both animations, so they loop until
   * stopFastForwardAndRewindAnimation clears the callbacks.
   */
  private fun animateSeekHint() {
    binding.ivRewind.visibility = View.GONE
    binding.ivFastForward.visibility = View.GONE

    fastForwardAnimation?.registerAnimationCallback(object :
      Animatable2Compat.AnimationCallback() {
      override fun onAnimationEnd(drawable: Drawable?) {
        fastForwardAnimation?.start()
        rewindAnimation?.start()
      }
    })

    fastForwardAnimation?.start()
    rewindAnimation?.start()
  }

  private fun closeAdIfOpen() {
    channelDetailAdapter.updateAdItem(AdItem.NoBanner)
  }

  /**
   * Fullscreen and Portrait collapse to the mini player. The mini player expands to Fullscreen in
   * landscape and to Portrait otherwise, and Chromecast, Closed and Pip ignore the call.
   */
  fun collapseOrExpandPlayer() {
    val viewState = playerManager.currentViewState

    when (viewState) {
      is Fullscreen -> {
        playerManager.updateViewState(MiniPlayer())
      }
      is Portrait -> {
        playerManager.updateViewState(MiniPlayer())
      }
      is MiniPlayer -> {
        val newViewState: PlayerViewState =
          if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) Fullscreen() else Portrait()
        playerManager.updateViewState(newViewState)
      }
      is Chromecast -> {
        //Do nothing
      }
      is Closed -> {
        //Do nothing
      }
      is Pip -> {
        //Do nothing
      }
    }.exhaustive
  }

  fun createBackgroundNotification(
    state: PlayerController.State,
    openContentBundle: Bundle
  ): Notification {
    val applicationContext = requireContext().applicationContext
    // The content intent reopens the host activity with the saved player state as extras, placed
    // on a task stack that includes the activity's parent stack.
    val intent = Intent(applicationContext, activity.javaClass)
    intent.putExtras(openContentBundle)
    val stackBuilder = TaskStackBuilder.create(applicationContext)
    stackBuilder.addParentStack(activity.javaClass)
    stackBuilder.addNextIntent(intent)

    val stockChannelId = NOTIFICATION_CHANNEL_ID
    val builder: NotificationCompat.Builder =
      NotificationCompat.Builder(applicationContext, stockChannelId)
        .setAutoCancel(false)
        .setOngoing(true)
        .setContentTitle(playerManager.mediaDescriptionCompat.title)
        .setContentText(playerManager.mediaDescriptionCompat.description)
        .setSmallIcon(R.drawable.tv)
        .setLargeIcon(playerManager.mediaDescriptionCompat.iconBitmap)
          .setContentIntent(
            PendingIntent.getActivity(
              applicationContext,
              0,
              intent,
              PendingIntent.FLAG_UPDATE_CURRENT
            )
          )
        .setStyle(MediaStyle())

    // The first button follows the state: Pause while Playing, Play while Pausing, and none in any
    // other state; Stop is always added. The three service intents differ by action, so Android
    // keeps separate pending intents for them even though all use request code 0.
    if (state == PlayerController.State.Playing) {
      builder.addAction(
        NotificationCompat.Action.Builder(R.drawable.exo_icon_pause,
          "Pause",
          PendingIntent.getService(
            applicationContext,
            0,
            Intent(applicationContext, PlayerService::class.java)
              .setAction(ACTION_PLAYER_PAUSE)
              .addCategory(INTENT_PLAYER_CATEGORY),
            0
          )).build()
      )
    } else if (state == PlayerController.State.Pausing) {
      builder.addAction(
        NotificationCompat.Action.Builder(R.drawable.exo_icon_play,
          "Play",
          PendingIntent.getService(
            applicationContext,
            0,
            Intent(applicationContext, PlayerService::class.java)
              .setAction(ACTION_PLAYER_PLAY)
              .addCategory(INTENT_PLAYER_CATEGORY),
            0
          )).build()
      )
    }
    builder.addAction(
      NotificationCompat.Action.Builder(R.drawable.ic_close_black,
        "Stop",
        PendingIntent.getService(
          applicationContext,
          0,
          Intent(applicationContext, PlayerService::class.java)
            .setAction(ACTION_PLAYER_RELEASE)
            .addCategory(INTENT_PLAYER_CATEGORY),
          0
        )).build()
    )
    // From Android 8.0 on, the notification needs its channel, which is created without sound on
    // each call; creating an existing channel again with the same values changes nothing.
    if (Build.VERSION.SDK_INT >= 26) {
      val notificationManager =
        requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      val notificationChannel = NotificationChannel(
        NOTIFICATION_CHANNEL_ID,
        NOTIFICATION_CHANNEL_NAME,
        NotificationManager.IMPORTANCE_DEFAULT
      )
      notificationChannel.setSound(null, null)
      notificationManager.createNotificationChannel(notificationChannel)
    }
    return builder.build()
  }

  /**
   * Live and radio hand over the channel's live link, and start over hands over the program's
   * broadcast id and the current position in epoch milliseconds. Every other playable yields
   * DeepLink.None, which callers treat as nothing to send.
   */
  private fun createHandoverDeeplink(): DeepLink {
    val currentFragmentPlayable = viewModel.currentFragmentPlayable
    return when (currentFragmentPlayable) {
      is LiveStream, is RadioLiveStream -> DeepLinkManager.createLiveDeepLink(fragmentChannel.id)
      is StartOverStream -> DeepLinkManager.createStartOverDeepLink(
        viewModel?.currentlyPlayingProgram?.broadcastId,
        viewModel?.currentPosition?.value?.toEpochMilli()
      )
      is CatchupStream -> DeepLink.None
      is ChromecastLiveStream -> DeepLink.None
      is None -> DeepLink.None
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun initBottomSheet() {
    // The host must be MainActivity; the same behaviour instance is used by both.
    bottomSheetBehavior = (activity as MainActivity).bottomSheetBehavior
    // Any touch on the detail list turns off the bottom sheet's own scrolling and touch handling;
    // returning false leaves the events with the list.
    binding.rvEpgChannel.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

      override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        bottomSheetBehavior.setScrollAndTouchEnabled(false)
      }

      override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        bottomSheetBehavior.setScrollAndTouchEnabled(false)
        return false
      }

      override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    })

    binding.playerContainer.setOnTouchListener(object : View.OnTouchListener {
      private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, TouchGestureListener()).also {
        it.setOnDoubleTapListener(FullscreenGestureListener(this@PlayerFragment))
      }

      override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Touching the player turns the sheet back on everywhere except in fullscreen, then hands
        // the event to the gesture detector for single and double taps.
        bottomSheetBehavior.setScrollAndTouchEnabled(playerManager.currentViewState !is Fullscreen)

        return gestureDetector.onTouchEvent(event)
      }
    })

    bottomSheetFragmentCallback = object : BottomSheetBehavior.BottomSheetCallback() {

      // Negative offsets are ignored for sizing and view updates, and every slide restarts the
      // controls' auto-hide timer.
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val bottomHeight = bottomSheet.height
        val minHeight = bottomSheet.measuredHeight

        if (slideOffset >= 0) {
          resizeVideoView(slideOffset)
          viewModel?.updateViewsOnSlide(slideOffset)
        }

        viewModel?.delayedHide()
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
    }
  }

  private fun initFragmentUi() {
    playerManager.applyUiVisibility(true)
  }

  private fun initPreviewPlayer(streamingUrl: StreamUrl) {
    startStopPreviewPlayer(viewModel.isSeeking)
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun initRecyclerView() {
    userChannelAdapter = UserChannelAdapter(object : OnItemClickListener {
      override fun onItemClicked(channel: Channel) {
        // Tapping a channel in the strip asks MainActivity to start that channel live.
        switchChannel(channel)
      }
    })

    binding.rvChannels.setHasFixedSize(true)
    channelsLinearLayoutManager = ChannelsLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    binding.rvChannels.layoutManager = channelsLinearLayoutManager
    binding.rvChannels.adapter = userChannelAdapter

    channelDetailAdapter =
      ChannelDetailAdapter(
        fragmentChannel.id,
        myChannelInfoManager,
        dreiTvUserStatusManager,
        object : ChannelDetailAdapter.OnChannelDetailItemClickedListener {
          // Program entries open the EPG detail page when they carry a broadcast id, and device
          // entries hand the current playable over to that device; header, ad and function entries
          // do nothing here.
          override fun onChannelDetailItemClicked(channelDetailItem: ChannelDetailItem) {
            when (channelDetailItem) {
              is ProgramItem -> {
                channelDetailItem.program?.broadcastId?.let {
                  (activity as MainActivity).showEpgDetailPage(it)
                }
              }
              is HeaderItem -> {
                doNothing()
              }
              is AdItem, is FunctionItem -> {
                doNothing()
              }
              is DeviceItem -> {
                (createHandoverDeeplink() as? DeepLink.Uri)?.let {
                  webSocketManager.sendHandoverToDeviceMessage(HandoverToDevice(channelDetailItem.deviceId.value, it.value))
                }
              }
            }.exhaustive
          }
        }
      )

    binding.rvEpgChannel.setHasFixedSize(true)
    binding.rvEpgChannel.layoutManager = LinearLayoutManager(activity)
    binding.rvEpgChannel.adapter = channelDetailAdapter

    // Any scroll of the strip restarts the auto-hide timer.
    channelsOnScrollListener = object : RecyclerView.OnScrollListener() {

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        viewModel.delayedHide()
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // After a user drag settles on a visible page, the strip smoothly scrolls to the child
          // under its centre. The flag is cleared first so the resulting scroll doesn't trigger
          // this again, and an empty centre simply returns.
          if (autoScrollToCenter && fragmentVisibleInViewPager) {
            autoScrollToCenter = false
            try {
              val child =
                recyclerView.findChildViewUnder((recyclerView.width / 2).toFloat(), (recyclerView.height / 2).toFloat())
                  ?: return
              recyclerView.smoothScrollToPosition(recyclerView.getChildAdapterPosition(child))
              channelsLinearLayoutManager.setSpeed(1000f)
            } catch (e: Exception) {
              Timber.e(e)
            }
          }
        }
      }
    }

    // Returns false so the RecyclerView still handles the touch; the listener only records that a
    // drag happened.
    binding.rvChannels.setOnTouchListener { view, event ->
      if (event.action == MotionEvent.ACTION_MOVE) {
        autoScrollToCenter = true
      }
      false
    }

    // Subscribes to the user's channel list, and each emission reaches onUserChannelListUpdate.
    viewModel.updateChannels()
  }

  /**
   * Multi-window and picture-in-picture flags exist only from Android 7.0 (API 24); older versions
   * count as neither.
   */
  private val isMultiWindowOrPip
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        (activity.isInMultiWindowMode || activity.isInPictureInPictureMode)

  private val currentOrientation
    get() = resources.configuration.orientation

  /**
   * Each drawable is set on both the full-size arrow and its hint view, so starting or stopping
   * one animation affects both places.
   */
  private fun setupAnimationDrawables() {
    fastForwardAnimation = AnimatedVectorDrawableCompat.create(activity, R.drawable.ffani)
    binding.ivFastForward.setImageDrawable(fastForwardAnimation)

    binding.ivFastForwardHint.setImageDrawable(fastForwardAnimation)

    rewindAnimation = AnimatedVectorDrawableCompat.create(activity, R.drawable.rwani)
    binding.ivRewind.setImageDrawable(rewindAnimation)

    binding.ivRewindHint.setImageDrawable(rewindAnimation)
  }

  private fun setupPlayerToolbar() {
    binding.toolbarTvPlayer.setNavigationIcon(R.drawable.ic_collapse)
    binding.toolbarTvPlayer.setNavigationOnClickListener { collapseOrExpandPlayer() }

    binding.toolbarTvPlayer.inflateMenu(R.menu.player)

    // The cast button is set up only when castContext is available; tapping it cancels the pending
    // auto-hide so the controls stay visible while a device is chosen.
    if (binding.toolbarTvPlayer.menu != null && castContext != null) {
      val menu = binding.toolbarTvPlayer.menu
      val menuItem = CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item)

      menuItem?.let {
        it.actionView?.setOnClickListener {
          viewModel.cancelDelayedHide()
        }
      }

    }
  }

  private fun setupTimeBar() {
    timeBarScrubListener = object : TimeBar.OnScrubListener {

      override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        // With UNRESTRICTED, a finished scrub seeks to the position (milliseconds from the
        // program's begin), closes the preview and hint, lets progress updates move the bar again
        // and restarts the auto-hide. The forbidden modes do nothing here, because onScrubStart
        // already showed their toast.
        when (seekMode) {
          SeekMode.UNRESTRICTED -> {
            viewModel.updateStartOverPosition(position)

            binding.previewContainer.visibility = View.GONE
            binding.rlSeekHint.visibility = View.GONE
            stopFastForwardAndRewindAnimation()
            viewModel.isSeeking = false
            startStopPreviewPlayer(viewModel.isSeeking)
            viewModel.delayedHide()
          }
          SeekMode.FORBIDDEN -> doNothing()
          SeekMode.FORBIDDEN_TO_SKIP_ADS -> doNothing()
        }.exhaustive
      }

      // A started scrub freezes progress updates through isSeeking, shows the preview with looping
      // hint arrows and stops the controls from hiding; the thumbnail preview area is switched on
      // only for start over streams. Both forbidden modes show the same legal toast instead.
      override fun onScrubStart(timeBar: TimeBar, position: Long) {
        when (seekMode) {
          SeekMode.UNRESTRICTED -> {
            viewModel.isSeeking = true
            viewModel.updatePreviewPlayerPosition(position)

            binding.previewContainer.visibility = View.VISIBLE
            binding.rlSeekHint.visibility = View.VISIBLE
            animateSeekHint()

            if (playerManager.currentlyPlaying is StartOverStream) {
              startStopPreviewPlayer(viewModel.isSeeking)
            }
            viewModel.cancelDelayedHide()
          }
          SeekMode.FORBIDDEN -> {
            context?.let {
              showToast(it.getString(R.string.player_cant_seek_legal))
            }
          }
          SeekMode.FORBIDDEN_TO_SKIP_ADS -> {
            context?.let {
              showToast(it.getString(R.string.player_cant_seek_legal))
            }
          }
        }.exhaustive
      }

      override fun onScrubMove(timeBar: TimeBar, position: Long) {
        when (seekMode) {
          SeekMode.UNRESTRICTED -> {
            viewModel.updatePreviewPlayerPosition(position)

            // Thumbnails are shown only for start over streams. The scrub position is reduced by
            // the duration between the player timeline's start date and the program's begin before
            // it goes to the thumbnail view, and the move is skipped without a set timeline or
            // program begin.
            if (viewModel.currentFragmentPlayable is StartOverStream) {
              val set = (playerManager.dreiTvPlayer.dreiTvCurrentTimeline() as? CurrentTimeline.Set)
                ?: return
              val streamStartDate = set.startDate
              val startOffset: Duration =
                SafeDuration.betweenInstant(streamStartDate, viewModel.currentlyPlayingProgram?.beginDate?.toInstant() ?: return)
              val relativeSeekDuration: Duration = Duration.ofMillis(position).minus(startOffset)

              view?.findViewById<DefaultThumbnailView>(R.id.thumbnailView)!!.show(relativeSeekDuration, defaultThumbnailViewSizeCallback)
            } else {
              doNothing()
            }
          }
          SeekMode.FORBIDDEN -> doNothing()
          SeekMode.FORBIDDEN_TO_SKIP_ADS -> doNothing()
        }.exhaustive
      }
    }
    // Kept in timeBarScrubListener so onDestroyView can remove it.
    timeBarScrubListener?.let { binding.timeBar.addListener(it) }
  }

  private fun showAd() {
    // Shows the first banner configured for the player detail position; with no configuration or
    // no matching banner, the list stays unchanged.
    dreiTvUserStatusManager.adConfiguration?.let { adConfiguration ->
      adConfiguration.banners
        .firstOrNull { it.view == BannerPosition.PLAYERDETAIL }
        ?.let { channelDetailAdapter.updateAdItem(AdItem.Banner(adConfiguration, it)) }
    }
  }

  private fun stopFastForwardAndRewindAnimation() {
    binding.ivRewind.visibility = View.GONE
    binding.ivFastForward.visibility = View.GONE
    fastForwardAnimation?.clearAnimationCallbacks()
    fastForwardAnimation?.stop()
    rewindAnimation?.stop()
  }

  private fun switchChannel(channel: Channel) = (activity as MainActivity).startChannelLive(channel)

  private fun teardownStream() {
    // streamingUrl is cleared after the teardown, so stopStream and teardownStream stay no-ops
    // until startStream sets a new URL.
    val streamingUrl = streamingUrl ?: return
    viewModel.teardownStream(streamingUrl)
    this.streamingUrl = null
  }

  fun toggle() {
    // A single tap lands here, and the player manager flips the controls' visibility.
    playerManager.currentViewState
    playerManager.toggleUiVisibility()
  }

  private fun updatePlayerToolbar() {
    (binding.toolbarTvPlayer.findViewById<View>(R.id.media_route_menu_item) as? MenuItem)?.actionView?.setOnClickListener {
      viewModel.cancelDelayedHide()
    }

    binding.toolbarTvPlayer.findViewById<View>(R.id.pip_menu_item)?.setOnClickListener {
      // Picture-in-picture needs Android 8.0 (API 26) and is skipped when the activity is already
      // in multi-window or picture-in-picture mode; the view state switches to Pip right after the
      // request.
      if (!isMultiWindowOrPip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val pipParams = PictureInPictureParams.Builder()
          .setAspectRatio(Rational(16, 9))
          .build()

        activity.enterPictureInPictureMode(pipParams)
        playerManager.updateViewState(Pip())
      }
    }

    binding.toolbarTvPlayer.findViewById<View>(R.id.share_menu_item)?.setOnClickListener {
      val currentFragmentPlayable = viewModel.currentFragmentPlayable
      // Live, radio and start over all share a start over link built from the current program's
      // broadcast id and position, while other playables share nothing.
      val deeplinkForSharing = when (currentFragmentPlayable) {
        is LiveStream, is RadioLiveStream, is StartOverStream -> {
          DeepLinkManager.createStartOverDeepLink(viewModel?.currentlyPlayingProgram?.broadcastId, viewModel?.currentPosition?.value?.toEpochMilli())
        }
        is None -> DeepLink.None
        is ChromecastLiveStream -> DeepLink.None
        is CatchupStream -> DeepLink.None
      }

      (deeplinkForSharing as? DeepLink.Uri)?.let { uri ->
        val deeplink = uri.value.toString()

        val intentBuilder = ShareCompat.IntentBuilder.from(activity)
        intentBuilder.setType("text/plain")
        intentBuilder.setChooserTitle(R.string.player_functions_share_channel_timestamp)
        intentBuilder.setText(deeplink)
        intentBuilder.startChooser()
      }
    }
    binding.toolbarTvPlayer.findViewById<View>(R.id.player_settings_menu_item)?.setOnClickListener {
      // The dialog lists connected devices and the available qualities, and an empty list opens no
      // dialog.
      PlayerSettingsDialogFragment.generatePlayerSettingsItemsList(
        webSocketManager.getConnectedDevices(),
        userStreamingQualityManager.currentStreamQualities,
        userStreamingQualityManager.currentStreamQualityId,
        userStreamingQualityManager.selectedStreamingQuality?.id
      ).takeIf(List<PlayerSettingsItem>::isNotEmpty)?.let { startingSettingsItems ->
        PlayerSettingsDialogFragment.newInstance(startingSettingsItems)
          .show(childFragmentManager, PlayerSettingsDialogFragment::class.simpleName)
      }
    }
  }

  private fun updatePlayerView() {
    // Resizes without a slide offset; then, only on a visible page, shows or hides the controls
    // and sets the window inset fit from the view state's uiVisible flag.
    resizeVideoView()

    if (fragmentVisibleInViewPager) {
      if (playerManager.currentViewState.uiVisible) {
        viewModel.showUi()
      } else {
        viewModel.hideUi()
      }

      applyWindowInset(playerManager.currentViewState.uiVisible)
    }
  }

  private val defaultThumbnailViewSizeCallback = object : DefaultThumbnailView.Callback {
    // Places thumbnails over the thumbnail view's own bounds and ignores the size information
    // passed in.
    override fun getThumbnailRect(output: Rect, info: DefaultThumbnailView.ThumbnailInfo, isSmallScreen: Boolean) {
      val left = view?.findViewById<DefaultThumbnailView>(R.id.thumbnailView)!!.left
      val top = view?.findViewById<DefaultThumbnailView>(R.id.thumbnailView)!!.top
      val right = view?.findViewById<DefaultThumbnailView>(R.id.thumbnailView)!!.right
      val bottom = view?.findViewById<DefaultThumbnailView>(R.id.thumbnailView)!!.bottom
      output.set(left, top, right, bottom)
    }
  }

  /**
   * Takes the down event, so that the taps after it reach the double-tap listener.
   */
  class TouchGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true
  }

  /**
   * A single tap shows or hides the player controls; a double tap on the left half of the video
   * rewinds, on the right half it fast-forwards.
   */
  class FullscreenGestureListener(private val fragment: PlayerFragment) : GestureDetector.OnDoubleTapListener {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
      fragment.toggle()
      return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
      // currentHalfWidth is the last value from resizeVideoView, so the split follows the video
      // width rather than the screen width.
      if (e.x < fragment.currentHalfWidth) {
        fragment.viewModel.rewind()
        fragment.animateRewind()
      } else {
        fragment.viewModel.fastForward()
        fragment.animateFastForward()
      }
      return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
  }

  /**
   * Keeps the background notification in step with the player: each state change posts it again
   * with the matching play or pause button.
   */
  class NotificationPlayerListener(
    private val fragment: PlayerFragment,
    private val openContentBundle: Bundle
  ) : AbstractPlayerListener() {
    override fun onStateChanged(newState: PlayerController.State) {
      val notificationManager = fragment.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.notify(fragment.NOTIFICATION_ID, fragment.createBackgroundNotification(newState, openContentBundle))
    }
  }

  /**
   * Gives PlayerService the notification's button handling for one player controller: it registers
   * NotificationPlayerListener on construction and removes it in release, after which the
   * notification no longer updates.
   */
  inner class NotificationHandler(
    playerController: PlayerController,
    private val openContentBundle: Bundle
  ) :
    PlayerService.NotificationHandler {
    private val playerListener =
      NotificationPlayerListener(this@PlayerFragment, openContentBundle)
    private var playerController: PlayerController?

    override fun onIntent(intent: Intent): Boolean {
      // Only intents with the player category are handled: play and pause go to the controller,
      // release returns true, and everything else returns false.
      if (intent.hasCategory(INTENT_PLAYER_CATEGORY)) {
        if (ACTION_PLAYER_RELEASE == intent.action) {
          return true
        } else if (ACTION_PLAYER_PLAY == intent.action) {
          playerController?.startPlayback()
        } else if (ACTION_PLAYER_PAUSE == intent.action) {
          playerController?.pausePlayback()
        }
      }
      return false
    }

    override fun release() {
      // The null check makes repeated release calls harmless.
      if (playerController != null) {
        playerController!!.removePlayerListener(playerListener)
        playerController = null
      }
    }

    init {
      this.playerController = playerController
      playerController.addPlayerListener(playerListener)
    }
  }

  private val playerServiceConnection: ServiceConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
      // A connection that completes after the page was hidden discards the stored configuration
      // and unbinds at once.
      if (!fragmentVisibleInViewPager) {
        playerConfigForLater = null
        activity.unbindService(this)
        return
      }
      playerServiceBinder = service as PlayerService.Binder
      // When reconnecting the view fails, a stored configuration is started fresh; without one,
      // the view's player is resumed.
      if (!playerServiceBinder!!.reconnect(binding.playerView)) {
        if (playerConfigForLater != null) {
          playerManager.startStream(
            playerConfigForLater!!,
            binding.playerView
          )

          val thumbnailProvider = playerManager.dreiTvPlayer.thumbnailProvider
          view?.findViewById<DefaultThumbnailView>(R.id.thumbnailView)!!.setThumbnailProvider(thumbnailProvider)
        } else {
          binding.playerView.getLifecycleDelegate().resume()
        }
      }

      // Cleared in every visible case, so a stale configuration can't start on a later connection.
      playerConfigForLater = null
    }

    // After a disconnect, the view is detached and the binder dropped, so the next startStream
    // binds again.
    override fun onServiceDisconnected(name: ComponentName?) {
      playerServiceBinder?.detachView(binding.playerView, true)
      playerServiceBinder = null
    }
  }

  companion object {
    /**
     * Read from application resources when the companion is first initialised; every resize
     * calculation uses these pixel values.
     */
    private val MINI_PLAYER_HEIGHT =
      DreiTvApplication.res.getDimensionPixelSize(R.dimen.mini_player_height)
    private val PLAYER_BOTTOM_MARGIN = DreiTvApplication.res.getDimensionPixelSize(R.dimen.player_bottom_margin)
    private const val FRAGMENT_CHANNEL = "FRAGMENT_CHANNEL"

    /**
     * Stores the channel under FRAGMENT_CHANNEL, the argument that onCreate requires.
     */
    fun newInstance(fragmentChannel: Channel) = PlayerFragment().apply {
      arguments = Bundle().apply {
        putParcelable(FRAGMENT_CHANNEL, fragmentChannel)
      }
    }
  }
}
