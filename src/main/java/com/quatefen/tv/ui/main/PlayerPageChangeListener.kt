/*
 * Couples the channel pager to MainActivity's player. Selecting a page pauses the previous player
 * fragment, makes the new one current, routes bottom-sheet events to it and resumes it with a
 * playable. Scroll states are published to MainActivity.viewPagerScrollState, which the sheet
 * callback reads. An idle pager performs any view-state update the sheet deferred while scrolling.
 */
package com.quatefen.tv.ui.main

import androidx.core.view.DreiTvViewPager
import androidx.viewpager.widget.ViewPager
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.ui.main.player.PlayerFragment
import com.quatefen.tv.ui.main.player.PlayerFragmentCallback
import com.quatefen.tv.ui.main.player.PlayerViewPagerAdapter
import com.google.android.gms.cast.framework.CastState

class PlayerPageChangeListener(private val activity: MainActivity, private val dreiTvViewPager: DreiTvViewPager) :
    DreiTvViewPager.DreiTvOnPageChangeListener(dreiTvViewPager) {

    private val playerViewPagerAdapter get() = dreiTvViewPager.adapter as PlayerViewPagerAdapter

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * playable is null for pages chosen by swiping. Then a live stream for the page's channel is
     * built, as a Chromecast stream when a cast session is connected.
     */
    override fun onPageSelectedWithPlayable(newPosition: Int, playable: Playable?) {
        // pause the previously current player if another page was selected
        activity.currentPlayerFragment?.let {
            // The old player is paused only when its channel sits at another position and a
            // fragment is still registered for that channel.
            if (playerViewPagerAdapter.getChannelPosition(it.fragmentChannel.id) != newPosition) {
                val fragment = playerViewPagerAdapter.getRegisteredFragment(it.fragmentChannel.id)
                if (fragment is PlayerFragmentCallback) {
                    it.onPauseViewPagerFragment()
                }
            }
        }

        val fragment = playerViewPagerAdapter.getRegisteredFragment(newPosition)
        if (fragment is PlayerFragmentCallback) {
            activity.currentPlayerFragment = fragment
            // The registered fragment must be a PlayerFragment for this cast to succeed.
            activity.bottomSheetFragmentCallback = (fragment as PlayerFragment).bottomSheetFragmentCallback
            fragment.onResumeViewPagerFragment(
                playable ?: playerViewPagerAdapter.getChannelIdForPosition(newPosition).let { channelId ->
                    when (activity.getCastContext()?.castState == CastState.CONNECTED) {
                        true -> ChromecastLiveStream(channelId)
                        false -> LiveStream(channelId)
                    }
                }
            )
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        MainActivity.viewPagerScrollState = state

        when (state) {
            // When a drag starts, the pages on either side of the playing channel refresh their
            // preview images.
            ViewPager.SCROLL_STATE_DRAGGING -> {
                playerViewPagerAdapter.getPreviousRegisteredFragment(activity.playerManager.currentlyPlaying.channelId)
                    .let { it as? PlayerFragmentCallback }
                    ?.updatePreviewImage()
                playerViewPagerAdapter.getNextRegisteredFragment(activity.playerManager.currentlyPlaying.channelId)
                    .let { it as? PlayerFragmentCallback }
                    ?.updatePreviewImage()
            }
            ViewPager.SCROLL_STATE_IDLE -> {
                // Recomputes the view state only when the player manager asked for it. The sheet
                // settled while the pager was scrolling, so the state is built from where it is.
                if (activity.playerManager.updateViewStateAfterScrolling) {
                    activity.playerManager.updateViewState(
                        activity.determinePlayerViewState(
                            updateBottomSheetState = false
                        )
                    )
                }
            }
        }
    }
}
