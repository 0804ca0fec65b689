/*
 * Hosts the main screen, which has bottom-navigation tabs in the content frame, a player in a
 * bottom sheet with a swipeable channel pager, and Chromecast support. The player layout follows
 * one stream of view states. Code calls playerManager.updateViewState, and the subscription made
 * in onCreate delivers each distinct state on the main thread to handlePlayerViewStateChanges.
 * That method reconfigures the sheet, pager and navigation, then recolors the system bars. The
 * sheet callback and PlayerPageChangeListener feed back into the stream through
 * determinePlayerViewState. Cast listeners are attached in onResume and detached in onPause, and
 * detail pages are fragments pushed on the back stack over the tabs.
 */
package com.quatefen.tv.ui.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButton
import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionCloseApplication
import com.quatefen.cabcommon.CabDialogButtonActionCloseDialog
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabdialog.dialog.CabDialogFragment
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.doNothing
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.CatchupActivity
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.FeatureToggles
import com.quatefen.tv.R
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.databinding.ActivityMainBinding
import com.quatefen.tv.google.GooglePlayServiceAvailability
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.ui.base.BaseActivity
import com.quatefen.tv.ui.cast.HasCastButton
import com.quatefen.tv.ui.catchuplibrary.CatchupCategoryFragment
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentC
import com.quatefen.tv.ui.epg.EpgDetailFragmentR
import com.quatefen.tv.ui.epg.OnNavigateBackToCatchupLibraryListener
import com.quatefen.tv.ui.main.player.DreiTvBottomSheetBehavior
import com.quatefen.tv.ui.main.player.PlayerFragmentCallback
import com.quatefen.tv.ui.main.player.PlayerViewPagerAdapter
import com.quatefen.tv.ui.search.SearchFragment
import com.quatefen.tv.ui.series.SeriesDetailFragment
import com.quatefen.tv.ui.subscriptionlist.SubscriptionListFragment
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.util.InAppReview
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager
import com.quatefen.tv.video.Chromecast
import com.quatefen.tv.video.Closed
import com.quatefen.tv.video.Fullscreen
import com.quatefen.tv.video.MiniPlayer
import com.quatefen.tv.video.Pip
import com.quatefen.tv.video.PlayerManager
import com.quatefen.tv.video.PlayerViewState
import com.quatefen.tv.video.Portrait
import com.quatefen.tv.views.Dp
import com.quatefen.tv.welcome.EnableCatchupFragment
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Internal-URL action carried by the retry button of showErrorRetryDialog;
 * RetryButtonClickCallback compares clicked actions against it.
 */
const val RETRY_ACTION = "3tv://retry"

/**
 * Implements MainView for its view model, plus the listener interfaces through which the
 * enable-catchup and EPG detail fragments call back into the activity.
 */
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(),
    MainView,
    EnableCatchupFragment.OnEnableCatchupFragmentInteractionListener,
    OnNavigateBackToCatchupLibraryListener {
    /**
     * These fields are filled by activityComponent.inject in onCreate, so none of them may be read
     * before that call.
     */
    @Inject
    internal lateinit var mobileTvApiService: MobileTvApiService
    @Inject
    internal lateinit var playerManager: PlayerManager
    @Inject
    internal lateinit var deepLinkManager: DeepLinkManager
    @Inject
    internal lateinit var showDialogService: CabShowDialogService
    @Inject
    internal lateinit var tracker: DreiTracker
    @Inject
    internal lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager
    @Inject
    internal lateinit var googlePlayServiceAvailability: GooglePlayServiceAvailability
    @Inject
    internal lateinit var sharedPreferencesManager: SaferSharedPreferencesManager
    @Inject
    lateinit var backgroundPlaybackSettingsManager: BackgroundPlaybackSettingsManager

    /**
     * Layout params of the bottom navigation, kept so margins can be changed in place. A bottom
     * margin of -BOTTOM_NAVIGATION_HEIGHT pushes the bar below the screen while the player is
     * expanded.
     */
    private lateinit var bottomNavigationLayoutParams: RelativeLayout.LayoutParams
    /**
     * Set once in setupBottomSheet. The layout's bottom sheet must use DreiTvBottomSheetBehavior,
     * or the cast there throws.
     */
    lateinit var bottomSheetBehavior: DreiTvBottomSheetBehavior<View>
        private set
    /**
     * Sheet slide and state events are forwarded here. PlayerPageChangeListener sets it to the
     * selected player page's callback, and handlePlayerViewStateChanges clears it when the player
     * closes or starts casting.
     */
    var bottomSheetFragmentCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private lateinit var dreiTvNavigationViewAdapter: DreiTvNavigationViewAdapter
    private lateinit var playerViewPagerAdapter: PlayerViewPagerAdapter
    private lateinit var viewPagerOnPageChangeListener: PlayerPageChangeListener
    /**
     * Player page currently shown, set by PlayerPageChangeListener; it is null until a page has
     * been selected.
     */
    var currentPlayerFragment: PlayerFragmentCallback? = null

    @Transient
    private var channelList: List<Channel> = ArrayList()
    /**
     * Holds the deep-link subscription; it is cleared in onPause and filled again in onResume.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set through setCastContext and read only through getCastContext, which also applies the
     * feature check.
     */
    private var castContext: CastContext? = null
    private var chromecastIntroductoryOverlay: IntroductoryOverlay? = null
    /**
     * Subscription to player view states, made in onCreate and disposed in onDestroy.
     */
    private var viewStateDisposable: Disposable? = null
    /**
     * Updated on configuration changes, on PiP changes and in onResume. determinePlayerViewState
     * uses it to tell Fullscreen from Portrait.
     */
    private var currentOrientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Client of the connected cast session, set by onChromecastStarted and cleared by
     * onChromecastEnded. startStreamOnChromecast needs it to be non-null.
     */
    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Shows the bottom navigation again whenever the top back-stack entry is a catch-up category
     * page, because that page keeps the navigation visible.
     */
    private val onBackStackChangedListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            val fm = supportFragmentManager
            // The top entry is at count - 1. With an empty back stack this is -1, takeIf rejects
            // it, and nothing happens.
            fm.backStackEntryCount.dec().takeIf { it >= 0 }?.let { index ->
                val backStackItem = fm.getBackStackEntryAt(index)
                if (backStackItem.name == CATCHUP_CATEGORY_FRAGMENT_TAG) {
                    showBottomNavigation()
                }
            }
        }
    }

    /**
     * Keeps the content padding and player state in step with the cast device. While the device
     * plays, the content leaves room for the cast mini controller; otherwise, or with no client,
     * the padding is zero.
     */
    private val remoteMediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            remoteMediaClient?.also { remoteMediaClient ->
                when (remoteMediaClient.isPlaying) {
                    true -> {
                        binding.progressBar.visibility = View.GONE
                        binding.contentFrame.setPadding(0, 0, 0, CAST_MINI_CONTROLLER_HEIGHT)
                        // If there is a running cast stream, set the state to Chromecast
                        playerManager.updateViewState(Chromecast())
                    }
                    else -> {
                        binding.contentFrame.setPadding(0, 0, 0, 0)
                    }
                }

                // A channel cast by this app carries customData with a "type" of "channel" and an
                // "id"; such an item becomes the current playable. Other items leave the playable
                // unchanged.
                remoteMediaClient.currentItem?.media?.customData?.let { customData ->
                    customData.takeIf {
                        it.has(CAST_DATA_ID_KEY) && it.has(CAST_DATA_TYPE_KEY) && it.getString(CAST_DATA_TYPE_KEY) == CAST_TYPE_CHANNEL
                    }?.let {
                        // A failure to read the id or to build the ChannelId is swallowed, so the
                        // playable stays as it was.
                        try {
                            playerManager.updatePlayable(ChromecastLiveStream(ChannelId(it.getString(CAST_DATA_ID_KEY))))
                        } catch (ignored: Exception) {
                            // Do nothing
                        }
                    }
                }
            } ?: run {
                binding.contentFrame.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Started and resumed sessions go to onChromecastStarted, and ended and suspended sessions go
     * to onChromecastEnded. The transitional and failure callbacks do nothing.
     */
    private val sessionManagerListener = object : SessionManagerListener<Session> {
        override fun onSessionStarted(session: Session, sessionId: String) {
            onChromecastStarted()
        }

        override fun onSessionEnded(session: Session, error: Int) {
            onChromecastEnded()
        }

        override fun onSessionSuspended(session: Session, reason: Int) {
            onChromecastEnded()
        }

        override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
            onChromecastStarted()
        }

        override fun onSessionStarting(session: Session) {
            // Do nothing
        }

        override fun onSessionStartFailed(session: Session, error: Int) {
            // Do nothing
        }

        override fun onSessionEnding(session: Session) {
            // Do nothing
        }

        override fun onSessionResuming(session: Session, sessionId: String) {
            // Do nothing
        }

        override fun onSessionResumeFailed(session: Session, error: Int) {
            // Do nothing
        }
    }

    /**
     * On any cast state other than NO_DEVICES_AVAILABLE, tries to show the cast introduction
     * overlay.
     */
    private val castStateListener = CastStateListener { newState ->
        if (newState != CastState.NO_DEVICES_AVAILABLE) {
            showIntroductoryOverlay()
        }
    }

    /**
     * Animates the navigation bar between two ARGB colors. Below Android 8.1 (O_MR1) the bar color
     * is left as it is.
     */
    private fun animateNavBar(fromColor: Int, toColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val animator = ValueAnimator.ofArgb(fromColor, toColor)
            animator.addUpdateListener { animator -> window.navigationBarColor = animator.animatedValue as Int }
            animator.start()
        } else {
            doNothing()
        }
    }

    /**
     * Animates the status bar color, with no API-level check of its own.
     */
    private fun animateStatusBar(fromColor: Int, toColor: Int) {
        val animator = ValueAnimator.ofArgb(fromColor, toColor)
        animator.addUpdateListener { animator -> window.statusBarColor = animator.animatedValue as Int }
        animator.start()
    }

    /**
     * Colors the system bars and sets the decor visibility flags for each player state. Assigning
     * systemUiVisibility replaces all earlier flags, so each branch sets the full set it needs.
     */
    private fun applySystemUiFlagsAndStyling(playerViewState: PlayerViewState) {
        when (playerViewState) {
            is Fullscreen -> {
                animateStatusBar(window.statusBarColor, ContextCompat.getColor(this, R.color.dreiBlack))
                animateNavBar(window.navigationBarColor, ContextCompat.getColor(this, R.color.dreiBlack))
                // With the player controls visible, content is laid out behind the bars but the
                // bars stay shown. With the controls hidden, the bars are hidden in sticky
                // immersive mode, so a swipe shows them only for a while.
                if (playerViewState.uiVisible) {
                    window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        )
                } else {
                    window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        )
                }
            }

            is Portrait -> {
                animateStatusBar(window.statusBarColor, ContextCompat.getColor(this, R.color.dreiBlack))
                animateNavBar(window.navigationBarColor, ContextCompat.getColor(this, R.color.primaryDark))
                // Dark navigation-bar icons are requested only on 8.1+ in day mode; otherwise no
                // flags are set.
                window.decorView.systemUiVisibility = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && DreiTvApplication.isNightMode().not()
                    -> View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    else -> 0
                }
            }

            is MiniPlayer, is Chromecast, is Closed -> {
                // Light status bars need API 23 (M). For example, day mode on API 26 sets only the
                // light status bar flag, while API 27 sets both light flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    animateStatusBar(window.statusBarColor, ContextCompat.getColor(this, R.color.primaryDark))
                    animateNavBar(window.navigationBarColor, ContextCompat.getColor(this, R.color.primaryDark))
                    window.decorView.systemUiVisibility = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && DreiTvApplication.isNightMode().not()
                        -> View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        DreiTvApplication.isNightMode().not() -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        else -> 0
                    }
                } else {
                    // Below API 23 a separate app-bar color is used for the status bar, and the
                    // navigation bar is left untouched.
                    animateStatusBar(window.statusBarColor, ContextCompat.getColor(this, R.color.background_appbar_before_api23))
                    window.decorView.systemUiVisibility = 0
                }
            }

            is Pip -> {
                // In PiP the bars are hidden and no colors are animated.
                window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            }
        }.exhaustive
    }

    /**
     * Tells onCreate whether Google Play services can be used, which decides if the cast mini
     * controller is inflated. Fire OS returns false without logging. An unavailable result is
     * recorded to Crashlytics as a non-fatal with the result code and its name. Only a
     * user-resolvable SERVICE_VERSION_UPDATE_REQUIRED also shows the platform's update dialog.
     */
    private fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val isFireOS = FeatureToggles.isFireOS
        if (isFireOS) {
            return false
        }
        if (!googlePlayServiceAvailability.available) {
            val resultCode = googlePlayServiceAvailability.resultCode
            val status = when (resultCode) {
                ConnectionResult.SERVICE_MISSING -> "SERVICE_MISSING"
                ConnectionResult.SERVICE_UPDATING -> "SERVICE_UPDATING"
                ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "SERVICE_VERSION_UPDATE_REQUIRED"
                ConnectionResult.SERVICE_DISABLED -> "SERVICE_DISABLED"
                ConnectionResult.SERVICE_INVALID -> "SERVICE_INVALID"
                else -> "Code: $resultCode"
            }
            FirebaseCrashlytics.getInstance().recordException(Throwable("GooglePlayServiceAvailability.resultCode = $resultCode ($status)"))

            if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED &&
                googleApiAvailability.isUserResolvableError(resultCode)
            ) {
                googleApiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
            }
            return false
        }
        return true
    }

    /**
     * Derives the player view state from the cast state, bottom sheet state, PiP and orientation;
     * the first matching branch wins. For example, a connected cast session with the sheet
     * expanded in landscape gives Chromecast, because the cast check comes first. The same sheet
     * without cast or PiP gives Fullscreen with the UI hidden. Dragging or settling sheets match
     * no branch and keep the current state. Callers that react to the sheet settling pass
     * updateBottomSheetState = false.
     */
    fun determinePlayerViewState(
        ignorePipViewState: Boolean = false,
        updateBottomSheetState: Boolean = true
    ): PlayerViewState {
        return when {
            getCastContext()?.castState == CastState.CONNECTED -> {
                Chromecast(updateBottomSheetState)
            }

            bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN -> {
                Closed(updateBottomSheetState)
            }

            // ignorePipViewState lets the caller that is leaving PiP skip this branch and get a
            // state from the sheet instead.
            isInPip() && !ignorePipViewState -> {
                Pip(updateBottomSheetState)
            }

            bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED -> {
                MiniPlayer(updateBottomSheetState)
            }

            currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                Fullscreen(false, updateBottomSheetState)
            }

            currentOrientation == Configuration.ORIENTATION_PORTRAIT
                && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                Portrait(false, updateBottomSheetState)
            }

            else -> playerManager.currentViewState
        }
    }

    /**
     * Returns a client only for a connected cast session. It returns null if casting is disabled,
     * there is no session, or the session is not connected.
     */
    private fun getRemoteMediaClient(): RemoteMediaClient? {
        var remoteMediaClient: RemoteMediaClient? = null
        getCastContext()?.sessionManager?.currentCastSession?.let { session ->
            if (session.isConnected) {
                remoteMediaClient = session.remoteMediaClient
            }
        }
        return remoteMediaClient
    }

    /**
     * Applies a player view state to pager swiping, sheet dragging, sheet alpha, the navigation
     * margin and the sheet position, then restyles the system bars. It is reached only through the
     * view-state subscription made in onCreate.
     */
    private fun handlePlayerViewStateChanges(playerViewState: PlayerViewState) {
        // A recompute that was deferred while the pager scrolled is dropped, because a state is
        // being applied now.
        playerManager.updateViewStateAfterScrolling = false
        when (playerViewState) {
            is Fullscreen -> {
                // Swiping between channels stays on, but the sheet itself can't be dragged. The
                // negative margin moves the navigation off screen.
                binding.viewPager.setEnableSwiping(true)
                bottomSheetBehavior.setScrollAndTouchEnabled(false)
                binding.bottomSheet.alpha = 1f
                bottomNavigationLayoutParams.setMargins(0, 0, 0, -BOTTOM_NAVIGATION_HEIGHT)
                bottomSheetBehavior.updateState(playerViewState)
            }

            is Portrait -> {
                // Portrait lets the sheet be dragged down to the mini player.
                currentPlayerFragment?.applyWindowInset(false)
                binding.viewPager.setEnableSwiping(true)
                bottomNavigationLayoutParams.setMargins(0, 0, 0, -BOTTOM_NAVIGATION_HEIGHT)
                bottomSheetBehavior.setScrollAndTouchEnabled(true)
                binding.bottomSheet.alpha = 1f
                bottomSheetBehavior.updateState(playerViewState)
            }

            is MiniPlayer -> {
                // Channel swiping is off in the mini player, and the navigation sits at its normal
                // position.
                currentPlayerFragment?.applyWindowInset(false)
                binding.viewPager.setEnableSwiping(false)
                bottomNavigationLayoutParams.setMargins(0, 0, 0, 0)
                bottomSheetBehavior.setScrollAndTouchEnabled(true)
                binding.bottomSheet.alpha = 1f
                bottomSheetBehavior.updateState(playerViewState)
            }

            is Pip -> {
                // In PiP the sheet position is not updated; only input is disabled.
                binding.viewPager.setEnableSwiping(false)
                bottomSheetBehavior.setScrollAndTouchEnabled(false)
                binding.bottomSheet.alpha = 1f
                bottomNavigationLayoutParams.setMargins(0, 0, 0, -BOTTOM_NAVIGATION_HEIGHT)
            }

            is Chromecast, is Closed -> {
                // The navigation comes back only when no detail page is on the back stack, since
                // most of those pages hide it.
                when (supportFragmentManager.backStackEntryCount) {
                    0 -> showBottomNavigation()
                    else -> doNothing()
                }

                // Clearing the forwarded callback stops the old page from reacting to the sheet,
                // and None clears the current playable.
                bottomSheetFragmentCallback = null
                bottomSheetBehavior.updateState(playerViewState)
                // Remove currently playing
                playerManager.updatePlayable(None)

                // Closing the player while in PiP finishes the activity.
                if (isInPip()) {
                    finish()
                } else {
                    doNothing()
                }
            }
        }.exhaustive

        // Apply the system ui and styling
        applySystemUiFlagsAndStyling(playerViewState)
    }

    /**
     * Used by pages that cover the tabs. The navigation is gone, the sheet peeks at the smaller
     * height, and the main container and cast mini controller drop their bottom margin. The up
     * arrow is shown. showBottomNavigation reverses all of this.
     */
    private fun hideBottomNavigation() {
        binding.bottomNavigationView.visibility = View.GONE
        bottomSheetBehavior.setPeekHeight(BOTTOM_SHEET_HEIGHT_WITHOUT_NAV)

        (binding.mainContainer.layoutParams as CoordinatorLayout.LayoutParams).let { layoutParams ->
            layoutParams.setMargins(0, 0, 0, 0)
            binding.mainContainer.layoutParams = layoutParams
        }

        // root is null until the stub has been inflated, which onCreate does only when Play
        // services are usable.
        with(binding.castMiniController) {
            root?.let { miniControllerView ->
                (miniControllerView.layoutParams as CoordinatorLayout.LayoutParams).let { layoutParams ->
                    layoutParams.setMargins(0, 0, 0, 0)
                    miniControllerView.layoutParams = layoutParams
                }
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Picture-in-picture exists only from API 24 (N); earlier versions return false.
     */
    private fun isInPip(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode
    }

    private fun isMultiWindowOrPip(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (isInMultiWindowMode || isInPictureInPictureMode)
    }

    /**
     * Reverses onChromecastStarted. The callback is removed and the client dropped so later status
     * updates are ignored, the current playable is cleared, and the content padding is reset.
     */
    private fun onChromecastEnded() {
        remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
        playerManager.updatePlayable(None)
        binding.progressBar.visibility = View.GONE
        remoteMediaClient = null
        binding.contentFrame.setPadding(0, 0, 0, 0)
    }

    /**
     * Runs when a session starts or resumes, and from every onResume. It reattaches to the
     * connected session's media client and makes local state match the device. A channel playing
     * on the device becomes the current playable. Otherwise, a playable still playing locally is
     * paused and restarted through startChannel, which sends it to the device when the cast state
     * reports connected.
     */
    private fun onChromecastStarted() {
        invalidateOptionsMenu()
        val remoteMediaClient = getRemoteMediaClient()
        this.remoteMediaClient = remoteMediaClient
        remoteMediaClient?.let {
            // Unregistering first stops repeated calls, such as those from each onResume, from
            // registering the callback twice.
            it.unregisterCallback(remoteMediaClientCallback)
            it.registerCallback(remoteMediaClientCallback)
            when (it.isPlaying) {
                true -> {
                    // If there is a running cast stream, set the state to Chromecast
                    if (remoteMediaClient.currentItem?.customData?.has(CAST_DATA_ID_KEY) == true && remoteMediaClient.currentItem?.customData?.has(
                            CAST_DATA_TYPE_KEY
                        ) == true && remoteMediaClient.currentItem?.customData?.getString(CAST_DATA_TYPE_KEY) == CAST_TYPE_CHANNEL
                    ) {
                        playerManager.updatePlayable(
                            ChromecastLiveStream(
                                ChannelId(
                                    remoteMediaClient.currentItem!!.customData!!.getString(
                                        CAST_DATA_ID_KEY
                                    )
                                )
                            )
                        )
                    }
                    // Chromecast is set whenever the device is playing, even for items that are
                    // not channels.
                    playerManager.updateViewState(Chromecast())
                }
                else -> {
                    val currentPlayerFragment = currentPlayerFragment
                    val playable = playerManager.currentlyPlaying
                    if (playerManager.currentlyPlaying != None && currentPlayerFragment != null && playable != null) {
                        currentPlayerFragment.onPauseViewPagerFragment()
                        startChannel(playable)
                    }
                }
            }
        }

        // The casting label, if the current layout has one, names the connected device.
        findViewById<TextView>(R.id.casting_view)?.run {
            text = getString(R.string.ccl_casting_to_device, getCastContext()?.sessionManager?.currentCastSession?.castDevice?.friendlyName)
        }
    }

    /**
     * Inflates the tab menu, keeps the navigation's layout params for later margin changes, and
     * attaches the tab adapter. The adapter opens the TV tab by default, or restores the saved tab
     * from savedInstanceState.
     */
    private fun setupBottomNavigation(savedInstanceState: Bundle?) {
        binding.bottomNavigationView.inflateMenu(R.menu.menu_main_bottomnavigation)
        binding.bottomNavigationView.setOnApplyWindowInsetsListener(null)
        binding.bottomNavigationView.visibility = View.VISIBLE

        (binding.bottomNavigationView.layoutParams as RelativeLayout.LayoutParams).let {
            bottomNavigationLayoutParams = it
            bottomNavigationLayoutParams.setMargins(0, 0, 0, 0)
        }

        dreiTvNavigationViewAdapter = DreiTvNavigationViewAdapter(
            supportFragmentManager, R.id.content_frame, R.id.menu_main_bottomnavigation_tv, savedInstanceState
        ).apply {
            attachTo(binding.bottomNavigationView)
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            // Switching tabs first pops every detail page from the back stack.
            setNavigationItemSelectedListener {
                clearBackstack()
                false
            }
        }
    }

    /**
     * Takes the sheet's behavior, starts the player as Closed, and forwards sheet events to the
     * current player page before reacting to them.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet) as DreiTvBottomSheetBehavior<View>
        playerManager.updateViewState(Closed())
        with(bottomSheetBehavior) {
            setScrollAndTouchEnabled(true)
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    bottomSheetFragmentCallback?.onSlide(bottomSheet, slideOffset)
                    when {
                        // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded).
                        // Between hidden and collapsed, the content padding is offset*2H + H
                        // clamped to 0..H, where H is BOTTOM_SHEET_HEIGHT_WITHOUT_NAV. With H =
                        // 200 px, an offset of 0 gives 200, -0.25 gives 100, and -0.5 or lower
                        // gives 0.
                        slideOffset <= 0 -> {
                            binding?.contentFrame?.setPadding(
                                0, 0, 0, min(
                                    BOTTOM_SHEET_HEIGHT_WITHOUT_NAV,
                                    max(
                                        0,
                                        (slideOffset * BOTTOM_SHEET_HEIGHT_WITHOUT_NAV * 2 + BOTTOM_SHEET_HEIGHT_WITHOUT_NAV).toInt()
                                    )
                                )
                            )
                            // Only a hideable sheet fades, with alpha 1 + offset: 0.75 at -0.25
                            // and 0 when hidden.
                            if (this@with.isHideable) {
                                binding?.bottomSheet?.alpha = (1 + slideOffset)
                            }
                        }
                        else -> {
                            binding?.bottomSheet?.alpha = 1f
                            // Above collapsed, the navigation is pushed down in proportion to the
                            // offset. With a 56 px bar, an offset of 0.5 gives a -28 px margin,
                            // and a fully expanded sheet gives -56 px, which hides it.
                            bottomNavigationLayoutParams.setMargins(0, 0, 0, (-slideOffset * BOTTOM_NAVIGATION_HEIGHT).toInt())
                        }
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    bottomSheetFragmentCallback?.onStateChanged(bottomSheet, newState)
                    when (newState) {
                        // Only settled positions produce a view state. If the channel pager is
                        // mid-scroll, the recompute is deferred through
                        // updateViewStateAfterScrolling, and PlayerPageChangeListener performs it
                        // once the pager is idle.
                        BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> when {
                            viewPagerScrollState == ViewPager.SCROLL_STATE_IDLE -> {
                                playerManager.updateViewState(determinePlayerViewState(updateBottomSheetState = false))
                            }
                            else -> {
                                playerManager.updateViewStateAfterScrolling = true
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    /**
     * Binds the channel pager to its adapter with a 10 dp gap between pages. The page listener
     * starts playback when a page is selected and publishes the scroll state that the sheet
     * callback reads.
     */
    private fun setupViewPager() {
        playerViewPagerAdapter = PlayerViewPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = playerViewPagerAdapter
        binding.viewPager.pageMargin = Dp.toPx(10f).toInt()
        binding.viewPager.setEnableSwiping(true)

        viewPagerOnPageChangeListener = PlayerPageChangeListener(this, binding.viewPager)
        binding.viewPager.addOnPageChangeListener(viewPagerOnPageChangeListener)
    }

    /**
     * The navigation becomes visible with zero margin, and the sheet peeks at the taller height
     * above it. The main container and cast mini controller are lifted by the navigation height,
     * and the up arrow is hidden.
     */
    private fun showBottomNavigation() {
        bottomNavigationLayoutParams.setMargins(0, 0, 0, 0)
        binding.bottomNavigationView.visibility = View.VISIBLE
        bottomSheetBehavior.setPeekHeight(BOTTOM_SHEET_HEIGHT_WITH_NAV)

        (binding.mainContainer.layoutParams as CoordinatorLayout.LayoutParams).let { layoutParams ->
            layoutParams.setMargins(0, 0, 0, BOTTOM_NAVIGATION_HEIGHT)
            binding.mainContainer.layoutParams = layoutParams
        }

        with(binding.castMiniController) {
            root?.let { miniControllerView ->
                (miniControllerView.layoutParams as CoordinatorLayout.LayoutParams).let { layoutParams ->
                    layoutParams.setMargins(0, 0, 0, BOTTOM_NAVIGATION_HEIGHT)
                    miniControllerView.layoutParams = layoutParams
                }
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Removes any overlay already shown, then anchors a new one to the visible cast button of the
     * last visible fragment that has one. Nothing is shown when no such button is visible.
     */
    private fun showIntroductoryOverlay() {
        chromecastIntroductoryOverlay?.let { overlay ->
            overlay.remove()
        }
        val mediaRouteButton = supportFragmentManager.fragments.findLast { it is HasCastButton && it.isVisible }?.let { fragment ->
            fragment as HasCastButton
            fragment.getUpMediaRouteButton()?.takeIf { it.isVisible }
        }
        if (mediaRouteButton != null) {
            // The overlay is built after a 500 ms delay on the current thread's looper.
            // setSingleTime asks the Cast framework to show it only once, and dismissing it clears
            // the field.
            Handler().postDelayed({
                val intro = getString(R.string.chromecast_intro_text)
                val builder = IntroductoryOverlay.Builder(this, mediaRouteButton)
                    .setTitleText(intro)
                    .setSingleTime()
                    .setOverlayColor(R.color.colorAccent)
                    .setOnOverlayDismissedListener {
                        chromecastIntroductoryOverlay?.let {
                            it.remove()
                            chromecastIntroductoryOverlay = null
                        }
                    }
                chromecastIntroductoryOverlay = builder.build()
                chromecastIntroductoryOverlay?.show()
            }, 500)
        }
    }

    /**
     * Starts a playable for a channel in channelList; unknown channels are ignored. A channel
     * whose included flag is false closes the player and opens the subscription page instead. With
     * a connected cast session, the stream is requested from the view model for the device.
     * Otherwise the pager moves to the channel's page and the player is opened.
     */
    private fun startChannel(playable: Playable) {
        channelList.find { it.id == playable.channelId }?.let { channel ->
            when (channel.included) {
                true -> when (getCastContext()?.castState) {
                    CastState.CONNECTED -> {
                        binding.progressBar.visibility = View.VISIBLE
                        tracker.sendAction(
                            getString(R.string.DreiTvGoogleChromecastStreamingCategory),
                            getString(R.string.DreiTvGoogleStreamingActionStartStream, channel.id)
                        )
                        playerManager.updateViewState(Chromecast())
                        viewModel.requestChromecastStream(channel)
                    }
                    else -> {
                        // fromAction runs as soon as subscribe is called, on the calling thread.
                        // delay(300 ms) defers only the completion, so the doOnEvent switch to
                        // Portrait runs later on RxJava's computation scheduler. An already
                        // expanded player is kept as it is.
                        Completable.fromAction {
                            val channelPosition = playerViewPagerAdapter.getChannelPosition(playable.channelId)
                            // If this playable is already playing, the pager only scrolls to its
                            // page, and no tracking event is sent.
                            when (playerManager.currentlyPlaying == playable) {
                                true -> {
                                    binding.viewPager.setCurrentItem(channelPosition, true, playable)
                                }
                                false -> {
                                    binding.progressBar.visibility = View.GONE
                                    tracker.sendAction(
                                        getString(R.string.DreiTvGoogleStreamingCategory),
                                        getString(R.string.DreiTvGoogleStreamingActionStartStream, channel.id)
                                    )

                                    // When the pager already shows that page, the listener is
                                    // called directly with the playable, since selecting the
                                    // current page again is not a page change.
                                    if (binding.viewPager.currentItem == channelPosition) {
                                        binding.viewPager.setCurrentItem(channelPosition, true, playable)
                                        viewPagerOnPageChangeListener.onPageSelectedWithPlayable(channelPosition, playable)
                                    } else {
                                        binding.viewPager.setCurrentItem(channelPosition, true, playable)
                                    }
                                }
                            }
                        }.delay(300, TimeUnit.MILLISECONDS)
                            .doOnEvent { _ ->
                                // If the view state is not full screen portrait or landscape, set the view state to portrait
                                when (playerManager.currentViewState) {
                                    is Fullscreen, is Portrait -> {
                                        // Do nothing
                                    }
                                    is Chromecast, is MiniPlayer, is Closed, is Pip -> {
                                        playerManager.updateViewState(Portrait())
                                    }
                                }
                            }.subscribe()
                    }
                }
                false -> {
                    playerManager.updateViewState(Closed())
                    showSubscriptionPage()
                }
            }
        }
    }

    /**
     * Each emission of the deep-link flowable asks the manager to handle the pending link with a
     * new handler bound to this activity; errors are only logged. The subscription lives in
     * compositeDisposable, so links are handled only between onResume and onPause.
     */
    private fun subscribeToAndHandleDeepLink() {
        deepLinkManager.deepLinkFlowable
            .subscribe(
                {
                    deepLinkManager.tryToHandleDeepLink(DeepLinkHandlerImpl(this))
                },
                {
                    Timber.e(it)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * popBackStack only queues a pop, so this schedules one pop for each entry counted now, and
     * they run after the call returns.
     */
    fun clearBackstack() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            for (i in 0 until backStackCount) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Every cast path goes through here. The context is returned only when one was injected and
     * the user's features mark Chromecast as supported; null features count as unsupported.
     */
    internal fun getCastContext(): CastContext? {
        return when {
            castContext != null && dreiTvUserStatusManager.features?.chromecastSupported == true -> castContext
            else -> null
        }
    }

    /**
     * Injected through a method, so the context it receives may be null.
     */
    @Inject
    @JvmName("setCastContext\$dreitv_prodAndroidRelease")
    internal fun setCastContext(castContext: CastContext?) {
        this.castContext = castContext
    }

    /**
     * Handles back in this order. The search fragment may consume it. An expanded player collapses
     * to the mini player. With an empty back stack, the TV tab finishes the activity and any other
     * tab returns to TV. Otherwise the top page is popped, and the navigation is shown again if
     * that emptied the stack.
     */
    override fun onBackPressed() {
        val contentFrame = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (contentFrame is SearchFragment) {
            val handledByFragment = contentFrame.onBackPressed()
            if (handledByFragment) {
                return
            } else if (!handledByFragment) {
                doNothing()
            }
        }

        when (playerManager.currentViewState) {
            is Fullscreen, is Portrait -> {
                playerManager.updateViewState(MiniPlayer())
            }
            is MiniPlayer, is Chromecast, is Closed, is Pip -> {
                when (supportFragmentManager.backStackEntryCount) {
                    0 -> {
                        if (binding.bottomNavigationView.selectedItemId == R.id.menu_main_bottomnavigation_tv) {
                            finish()
                        } else {
                            binding.bottomNavigationView.selectedItemId = R.id.menu_main_bottomnavigation_tv
                        }
                    }
                    else -> {
                        super.onBackPressed()
                        when (supportFragmentManager.backStackEntryCount) {
                            0 -> showBottomNavigation()
                            else -> doNothing()
                        }
                    }
                }
            }
        }.exhaustive
    }

    override fun onChromecastStreamingError() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * In PiP the video is only resized to the new window; otherwise the state is recomputed for
     * the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        currentOrientation = newConfig.orientation

        if (!isInPip()) {
            playerManager.updateViewState(determinePlayerViewState())
        } else {
            currentPlayerFragment?.resizeVideoView()
        }
    }

    /**
     * Order matters here. Injection comes before any use of injected fields, and the orientation
     * is read before any state is derived. The view-state subscription is made only after the
     * sheet, pager and navigation are set up, because handlePlayerViewStateChanges needs
     * bottomSheetBehavior and bottomNavigationLayoutParams.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        setAndBindContentView(savedInstanceState, R.layout.activity_main)
        currentOrientation = resources.configuration.orientation
        // The cast mini controller stub is inflated only when Play services are usable. Otherwise
        // it stays uninflated, and the margin updates for it are skipped.
        binding.castMiniController.viewStub?.takeIf { checkPlayServices() }?.inflate()
        setupBottomSheet()
        setupViewPager()
        setupBottomNavigation(savedInstanceState)
        // Each view state is handled on the main thread; distinctUntilChanged drops a state equal
        // to the one just handled.
        viewStateDisposable = playerManager.currentViewStateFlowable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe { viewState ->
                handlePlayerViewStateChanges(viewState)
            }

        InAppReview(this, sharedPreferencesManager).initReview()
    }

    /**
     * Stops handling view states, detaches the page listeners and clears the current playable.
     */
    override fun onDestroy() {
        viewStateDisposable?.let {
            it.dispose()
            viewStateDisposable = null
        }
        binding.viewPager.clearOnPageChangeListeners()
        playerManager.updatePlayable(None)
        super.onDestroy()
    }

    override fun onEnableCatchupFinished() {
        // The enable-catchup page is removed first. Then the EPG detail page is reloaded, if one
        // is present.
        supportFragmentManager.popBackStackImmediate(ENABLE_CATCHUP_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // popBackStackImmediate runs synchronously, so the count here already reflects the
        // removal.
        if (supportFragmentManager.backStackEntryCount == 0) showBottomNavigation()
        (supportFragmentManager.findFragmentByTag(EPG_DETAIL_FRAGMENT_TAG) as? EpgDetailFragmentR)?.reloadScreen()
    }

    /**
     * Reloads the catch-up tab by finding its fragment through the tag the navigation adapter gave
     * it. Nothing happens if that fragment isn't added.
     */
    override fun onNavigateBackToCatchupLibrary() {
        (supportFragmentManager.findFragmentByTag(dreiTvNavigationViewAdapter.getTag(R.id.menu_main_bottomnavigation_catchup_library)) as? CatchupLibraryFragmentC)?.reloadView()
    }

    /**
     * Reverses onResume. Clearing compositeDisposable ends the deep-link subscription, and the
     * cast callback and listeners are removed.
     */
    override fun onPause() {
        compositeDisposable.clear()
        binding.progressBar.visibility = View.GONE
        remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
        getCastContext()?.sessionManager?.removeSessionManagerListener(sessionManagerListener)
        getCastContext()?.removeCastStateListener(castStateListener)
        super.onPause()
    }

    /**
     * Leaving PiP recomputes the state with the Pip branch skipped; entering PiP only records the
     * orientation.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        newConfig?.let { currentOrientation = it.orientation }
        if (isInPictureInPictureMode.not()) {
            playerManager.updateViewState(determinePlayerViewState(true))
        }
    }

    /**
     * Adds the cast listeners again and calls onChromecastStarted, so a session that changed while
     * paused is picked up. It then sets the content padding, resubscribes to deep links and
     * registers the back-stack listener.
     */
    override fun onResume() {
        super.onResume()
        getCastContext()?.let {
            it.sessionManager.addSessionManagerListener(sessionManagerListener)
            it.addCastStateListener(castStateListener)
            onChromecastStarted()
        }

        when {
            // A cast device that is playing needs room for the mini controller; otherwise only a
            // mini player reserves space below the content.
            remoteMediaClient?.isPlaying == true -> {
                binding.contentFrame.setPadding(0, 0, 0, CAST_MINI_CONTROLLER_HEIGHT)
            }
            else -> {
                when (playerManager.currentViewState) {
                    is MiniPlayer -> {
                        binding.contentFrame.setPadding(0, 0, 0, BOTTOM_SHEET_HEIGHT_WITHOUT_NAV)
                    }
                    is Fullscreen, is Portrait, is Pip, is Chromecast, is Closed -> {
                        binding.contentFrame.setPadding(0, 0, 0, 0)
                    }
                }.exhaustive
            }
        }

        currentOrientation = resources.configuration.orientation
        subscribeToAndHandleDeepLink()
        // Removing before adding keeps the listener registered once across repeated resumes;
        // onStop removes it.
        supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
        supportFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
        tracker.sendScreenView(getString(R.string.DreiTvGoogleTv))
    }

    /**
     * Lets the tab adapter save the selected tab, which setupBottomNavigation passes back through
     * savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dreiTvNavigationViewAdapter.onSaveInstanceState(outState)
    }

    /**
     * Unless background playback is allowed for the current playable, live, radio and start-over
     * streams stop when the activity stops. Catch-up, Chromecast and empty playables are left
     * alone.
     */
    override fun onStop() {
        when (backgroundPlaybackSettingsManager.shouldPlayInBackground(playerManager.currentlyPlaying)) {
            true -> { /* Do nothing */ }
            false -> when (playerManager.currentlyPlaying) {
                is LiveStream, is RadioLiveStream, is StartOverStream -> {
                    playerManager.updatePlayable(None)
                }
                is CatchupStream, is ChromecastLiveStream, is None -> doNothing()
            }
        }.exhaustive
        supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
        super.onStop()
    }

    /**
     * Collapses an expanded player, then replaces the tab content with the category page. Unlike
     * the other detail pages, it keeps the navigation visible. Its back-stack name is what
     * onBackStackChangedListener checks to show the navigation again.
     */
    override fun showCatchupCategoryPage(category: CatchupCategory) {
        when (playerManager.currentViewState) {
            is Fullscreen, is Portrait -> {
                playerManager.updateViewState(MiniPlayer())
            }
            is MiniPlayer, is Chromecast, is Closed, is Pip -> {
                // Do nothing
            }
        }.exhaustive
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, CatchupCategoryFragment.newInstance(category), CATCHUP_CATEGORY_FRAGMENT_TAG)
            addToBackStack(CATCHUP_CATEGORY_FRAGMENT_TAG)
        }.commit()

        showBottomNavigation()
    }

    /**
     * A clicked retry action, matched by the same URL as RETRY_ACTION, requests the Chromecast
     * stream again for the view model's streamChannel. Other buttons get no handling here.
     */
    override fun showDialog(cabDialog: CabDialog) {
        val buttonClickCallback = object : CabDialogFragment.ButtonClickCallback {
            override fun onButtonClicked(btnAction: CabDialogButtonAction) {
                if (btnAction is CabDialogButtonActionOpenUrlInternal && btnAction.url == "3tv://retry") {
                    viewModel.streamChannel?.let { channel ->
                        viewModel.requestChromecastStream(channel)
                    }
                }
            }
        }
        showDialogService.showDialogWithCallback(cabDialog, true, buttonClickCallback)
    }

    /**
     * Pops any existing enable-catchup page first, so at most one stays on the back stack. Then it
     * adds a new one over the current content and hides the navigation.
     */
    override fun showEnableCatchupPage() {
        supportFragmentManager.popBackStack(ENABLE_CATCHUP_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        supportFragmentManager.beginTransaction().apply {
            add(R.id.content_frame, EnableCatchupFragment.newInstance(), ENABLE_CATCHUP_FRAGMENT_TAG)
            addToBackStack(ENABLE_CATCHUP_FRAGMENT_TAG)
        }.commit()

        hideBottomNavigation()
    }

    /**
     * Collapses an expanded player, adds the EPG detail page over the content under the tag that
     * onEnableCatchupFinished looks up, and hides the navigation.
     */
    override fun showEpgDetailPage(broadcastId: BroadcastId, initialTimestampInSeconds: Long?) {
        when (playerManager.currentViewState) {
            is Fullscreen, is Portrait -> {
                playerManager.updateViewState(MiniPlayer())
            }
            is MiniPlayer, is Chromecast, is Closed, is Pip -> {
                // Do nothing
            }
        }.exhaustive

        supportFragmentManager.beginTransaction().apply {
            add(R.id.content_frame, EpgDetailFragmentR.newInstance(broadcastId, initialTimestampInSeconds), EPG_DETAIL_FRAGMENT_TAG)
            addToBackStack(EPG_DETAIL_FRAGMENT_TAG)
        }.commit()

        hideBottomNavigation()
    }

    /**
     * Builds a two-button dialog. Retry carries RETRY_ACTION, so RetryButtonClickCallback runs
     * retryAction. The second button closes either the app or only the dialog, depending on
     * closeApplication.
     */
    override fun showErrorRetryDialog(retryAction: () -> Unit, closeApplication: Boolean, @StringRes errorMessage: Int) {
        val buttons = arrayListOf(
            CabDialogButton(
                text = getString(R.string.dialog_retry),
                action = CabDialogButtonActionOpenUrlInternal("3tv://retry")
            ),
            when (closeApplication) {
                true -> CabDialogButton(
                    text = getString(R.string.dialog_close),
                    action = CabDialogButtonActionCloseApplication
                )
                false -> CabDialogButton(
                    text = getString(R.string.dialog_cancel),
                    action = CabDialogButtonActionCloseDialog
                )
            }
        )
        val cabDialog = CabDialog(
            title = getString(R.string.error_dialog_title),
            content = getString(errorMessage),
            buttons = buttons
        )

        showDialogService.showDialogWithCallback(cabDialog, false, RetryButtonClickCallback(retryAction))
    }

    /**
     * Follows the same steps as showEpgDetailPage, for a series page.
     */
    override fun showSeriesDetailPage(seriesId: SeriesId) {
        when (playerManager.currentViewState) {
            is Fullscreen, is Portrait -> {
                playerManager.updateViewState(MiniPlayer())
            }
            is MiniPlayer, is Chromecast, is Closed, is Pip -> {
                // Do nothing
            }
        }.exhaustive

        supportFragmentManager.beginTransaction().apply {
            add(R.id.content_frame, SeriesDetailFragment.newInstance(seriesId), SERIES_DETAIL_FRAGMENT_TAG)
            addToBackStack(SERIES_DETAIL_FRAGMENT_TAG)
        }.commit()

        hideBottomNavigation()
    }

    /**
     * Can select the profile tab first, then adds the subscription list over the content and hides
     * the navigation.
     */
    override fun showSubscriptionPage(uri: Uri?, updateBottomNavigation: Boolean) {
        if (updateBottomNavigation) {
            binding.bottomNavigationView.selectedItemId = R.id.menu_main_bottomnavigation_profile
        }

        supportFragmentManager.beginTransaction().apply {
            add(R.id.content_frame, SubscriptionListFragment.newInstance(), SUBSCRIPTION_LIST_FRAGMENT_TAG)
            addToBackStack(SUBSCRIPTION_LIST_FRAGMENT_TAG)
        }.commit()

        hideBottomNavigation()
    }

    /**
     * Catch-up plays in its own activity. The in-sheet player is stopped and paused, the sheet is
     * closed, and the stream is passed as an extra.
     */
    fun startCatchup(catchupStream: CatchupStream) {
        currentPlayerFragment?.let { playerFragment ->
            playerFragment.stopStream()
            playerFragment.onPauseViewPagerFragment()
        }

        playerManager.updateViewState(Closed())

        Intent(this, CatchupActivity::class.java).apply {
            putExtra("CATCHUP_STREAM_EXTRA", catchupStream)
        }.let {
            startActivity(it)
        }
    }

    /**
     * Channel ids that aren't in channelList are ignored.
     */
    override fun startChannelLive(channelId: ChannelId) {
        channelList
            .firstOrNull { it.id == channelId }
            ?.let { channel -> startChannelLive(channel) }
    }

    override fun startChannelStartOver(startOverStream: StartOverStream) {
        startChannel(startOverStream)
    }

    /**
     * Needs a client from onChromecastStarted; without one, a toast reports that there is no
     * connection. Otherwise the player switches to Chromecast and the media loads with autoplay
     * from startPositionInMs. The spinner stays until a playing status update hides it.
     */
    override fun startStreamOnChromecast(mediaInfo: MediaInfo, startPositionInMs: Long) {
        when (remoteMediaClient != null) {
            true -> {
                playerManager.updateViewState(Chromecast())
                binding.progressBar.visibility = View.VISIBLE
                remoteMediaClient?.load(
                    mediaInfo,
                    MediaLoadOptions.Builder()
                        .setAutoplay(true)
                        .setPlayPosition(startPositionInMs)
                        .build()
                )
            }
            false -> {
                Toast.makeText(this, getString(R.string.ccl_failed_no_connection), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * finishAffinity finishes this activity and those below it in the task with the same affinity,
     * then the welcome screen starts.
     */
    override fun startWelcome() {
        finishAffinity()
        startActivity(Intent(this, WelcomeActivity::class.java))
    }

    /**
     * The player is closed before the list is replaced. The adapter gets a mutable copy, and the
     * stored list serves later channel lookups.
     */
    override fun updateChannelList(channelList: List<Channel>) {
        playerManager.updateViewState(Closed())
        this.channelList = channelList
        playerViewPagerAdapter.setData(channelList.toMutableList())
    }

    /**
     * Radio channels start a radio stream and TV channels a live video stream, both through
     * startChannel.
     */
    override fun startChannelLive(channel: Channel) {
        when (channel.type) {
            Channel.Type.RADIO -> startChannel(RadioLiveStream(channel.id))
            Channel.Type.TV -> startChannel(LiveStream(channel.id))
        }.exhaustive
    }

    companion object {
        private const val ENABLE_CATCHUP_FRAGMENT_TAG = "ENABLE_CATCHUP_FRAGMENT_TAG"
        private const val SUBSCRIPTION_LIST_FRAGMENT_TAG = "SUBSCRIPTION_LIST_FRAGMENT_TAG"
        private const val EPG_DETAIL_FRAGMENT_TAG = "EPG_DETAIL_FRAGMENT_TAG"
        private const val SERIES_DETAIL_FRAGMENT_TAG = "SERIES_DETAIL_FRAGMENT_TAG"
        /**
         * Request code given to the Play services error dialog.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        /**
         * Keys and value in a cast item's customData that mark a channel stream started by this
         * app.
         */
        private const val CAST_DATA_ID_KEY = "id"
        private const val CAST_DATA_TYPE_KEY = "type"
        private const val CAST_TYPE_CHANNEL = "channel"

        private const val CATCHUP_CATEGORY_FRAGMENT_TAG = "CATCHUP_CATEGORY_FRAGMENT_TAG"

        /**
         * Pixel sizes read once from the application resources, when the companion is first used.
         */
        private val BOTTOM_NAVIGATION_HEIGHT = DreiTvApplication.res.getDimensionPixelSize(R.dimen.bottom_navigation_height)
        private val BOTTOM_SHEET_HEIGHT_WITH_NAV = DreiTvApplication.res.getDimensionPixelSize(R.dimen.bottom_sheet_height_with_nav)
        private val BOTTOM_SHEET_HEIGHT_WITHOUT_NAV = DreiTvApplication.res.getDimensionPixelSize(R.dimen.bottom_sheet_height_without_nav)
        private val CAST_MINI_CONTROLLER_HEIGHT = DreiTvApplication.res.getDimensionPixelSize(R.dimen.cast_mini_controller_icon_height)
        /**
         * Latest pager scroll state, written by PlayerPageChangeListener and read by the sheet
         * callback. It lives in the companion, so all instances share it.
         */
        var viewPagerScrollState = ViewPager.SCROLL_STATE_IDLE
    }
}
