/*
 * A Cast expanded-controls screen that, once injected, fades both system bars to black and tracks
 * whether the current remote media allows seeking. On resume it attaches a status callback to the
 * connected session's media client and reads a seekingAllowed flag from the item's custom data.
 * Each status update rereads the flag, and onPause detaches the callback. The seekingAllowed
 * setter shows or hides the overlay views that block the seek bar.
 */
package com.quatefen.tv.ui.cast

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import com.quatefen.android.annotations.dagger.scopes.PerActivity
import com.quatefen.doNothing
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.core.model.None
import com.quatefen.tv.injection.component.DaggerActivityComponent
import com.quatefen.tv.injection.module.ActivityModule
import com.quatefen.tv.video.PlayerManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import javax.inject.Inject

@PerActivity
class ExpandedControlsActivity : ExpandedControllerActivity() {
    @Inject
    @JvmField
    var castContext: CastContext? = null

    @Inject
    lateinit var playerManager: PlayerManager

    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Only false shows the blocking overlay; null and true both hide it, and the views are touched
     * only when the value changes.
     */
    var seekingAllowed: Boolean? = null
        set(value) {
            if (field != value) {
                "update seekingAllowed: $value"

                findViewById<View>(R.id.disable_seek_bar)?.visibility =
                    if (value == false) View.VISIBLE else View.GONE

                findViewById<View>(R.id.disable_seek_bar_text)?.visibility =
                    if (value == false) View.VISIBLE else View.GONE
            }
            field = value
        }

    private val remoteMediaClientCallback: RemoteMediaClient.Callback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            remoteMediaClient?.run {
                // rmc rereads the session, so if no connected session remains, the player manager
                // is given None.
                if (rmc == null) {
                    playerManager.updatePlayable(None)
                }
                // Example: customData {"playerConfiguration":{"seekingAllowed":false}} yields
                // false; a missing key, a non-boolean value or an absent item yields true.
                seekingAllowed = currentItem
                    ?.media
                    ?.customData
                    ?.takeIf { it.has("playerConfiguration") }
                    ?.let {
                        // runCatching turns a JSONException from a missing key or wrong type into
                        // null.
                        runCatching { it.getJSONObject("playerConfiguration") }
                            .getOrNull()?.run {
                                runCatching { getBoolean("seekingAllowed") }.getOrNull()
                            }
                    } ?: true
            }
        }
    }

    private fun animateNavBar(from: Int, to: Int) {
        // Below API 27 the navigation bar colour is left untouched.
        if (Build.VERSION.SDK_INT >= 27) {
            val background = ValueAnimator.ofArgb(from, to)
            background.addUpdateListener { animator -> window.navigationBarColor = animator.animatedValue as Int }
            background.start()
        } else {
            doNothing()
        }
    }

    private fun animateStatusBar(from: Int, to: Int) {
        ValueAnimator.ofArgb(from, to).also { animator ->
            animator.addUpdateListener {
                window.statusBarColor = it.animatedValue as Int
            }
        }.start()
    }

    /**
     * Read fresh on each access; null unless a cast session exists and is connected.
     */
    private val rmc get() = castContext?.sessionManager?.currentCastSession?.takeIf { it.isConnected }?.remoteMediaClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this@ExpandedControlsActivity))
            .appComponent(DreiTvApplication.instance.appComponent)
            .build()
            .inject(this@ExpandedControlsActivity)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        // Zero clears any system UI visibility flags on the decor view.
        window.decorView.systemUiVisibility = 0
        animateStatusBar(window.statusBarColor, ContextCompat.getColor(this, R.color.dreiBlack))
        animateNavBar(window.navigationBarColor, ContextCompat.getColor(this, R.color.dreiBlack))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // Without a CastContext no route button is set up; any failure while setting it up is
        // swallowed.
        castContext?.let {
            runCatching {
                CastButtonFactory.setUpMediaRouteButton(
                    this,
                    menu,
                    R.id.media_route_menu_item
                )
            }
        }
        // Returning true keeps the inflated menu shown.
        return true
    }

    override fun onPause() {
        // Pairs with the registration made in onResume.
        remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteMediaClient = rmc?.also { rmc ->
            rmc.unregisterCallback(remoteMediaClientCallback)
            rmc.registerCallback(remoteMediaClientCallback)
            // Unlike the status callback, a missing or unreadable flag here leaves seekingAllowed
            // unchanged instead of setting it to true.
            rmc.currentItem
                ?.media
                ?.customData
                ?.takeIf { it.has("playerConfiguration") }
                ?.let {
                    runCatching { it.getJSONObject("playerConfiguration") }.getOrNull()?.run {
                        runCatching { getBoolean("seekingAllowed") }.getOrNull()
                    }
                }
                ?.let { seekingAllowed = it }
        }
    }

    // Intentionally empty: keeps the system bars as configured in onCreate.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }
}
