package com.quatefen.tv.ui.main.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quatefen.tv.video.Chromecast
import com.quatefen.tv.video.Closed
import com.quatefen.tv.video.Fullscreen
import com.quatefen.tv.video.MiniPlayer
import com.quatefen.tv.video.Pip
import com.quatefen.tv.video.PlayerViewState
import com.quatefen.tv.video.Portrait

/**
 * The player sheet of activity_main: dragging can be switched off (fullscreen, PiP), and a player
 * view state moves the sheet to its place: expanded for portrait and fullscreen, collapsed for the
 * mini player, hidden when closed or casting.
 */
class DreiTvBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    private var scrollAndTouchEnabled = true

    fun setScrollAndTouchEnabled(enabled: Boolean) {
        scrollAndTouchEnabled = enabled
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        scrollAndTouchEnabled && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        scrollAndTouchEnabled && super.onTouchEvent(parent, child, event)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = scrollAndTouchEnabled &&
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)

    /**
     * A state built with updateBottomSheetState = false comes from the sheet itself, which is
     * already there; PiP leaves the sheet as it is.
     */
    fun updateState(playerViewState: PlayerViewState) {
        if (!playerViewState.updateBottomSheetState) {
            return
        }
        when (playerViewState) {
            is Fullscreen, is Portrait -> state = STATE_EXPANDED
            is MiniPlayer -> state = STATE_COLLAPSED
            is Chromecast, is Closed -> state = STATE_HIDDEN
            is Pip -> Unit
        }
    }
}
