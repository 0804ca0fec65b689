/*
 * Opens the profile, subscription booking and web page screens under Robolectric and checks what
 * they show and do. Users are created on the stub server and logged in through the app's user
 * status manager. The screens are then started either through MainActivity's profile tab or as
 * activities given the intent extras they read. Every check polls with waitFor, so the main looper
 * runs while data loads from the backend.
 */
package com.quatefen.tv

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.quatefen.stubserver.BackendData
import com.quatefen.tv.mysubscription.MySubscriptionActivity
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.web.WebActivity
import com.quatefen.tv.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile, my subscription and web page screens, started as the app starts them. */
@RunWith(AndroidHost::class)
class ProfileScreensTest {
    private val app = RuntimeEnvironment.getApplication() as DreiTvApplication
    private val server = LocalBackend.server

    private fun Activity.showsText(text: String): View = waitFor { window.decorView.withText(text) }

    /** A user of the local backend made and logged in by the test, [paidBundle] set to paid by the test alone. */
    private fun loggedIn(name: String, paidBundle: String? = null) {
        // A null paidBundle leaves the user with no subscription at all.
        server.users[name] = BackendData.User(name, "pw", null, paidBundle?.let { BackendData.Subscription(it, "ACTIVE") })
        app.appComponent.dreiTvUserStatusManager().loginWithAccessControl(name, "pw").blockingGet()
    }

    @Test
    fun profileShowsTheAccountAndLogsOutOnALongPress() {
        loggedIn("b7", paidBundle = "basic")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicking the menu item's view selects the profile tab as a tap on it would.
        main.findViewById<View>(R.id.menu_main_bottomnavigation_profile).performClick()
        main.showsText("b7")
        // The logout icon is only acted on once it is shown, and it needs a long press to log out.
        waitFor { main.findViewById<View>(R.id.iv_logout)?.takeIf { it.isShown } }.performLongClick()
        // nextStartedActivity consumes the recorded start, and the wait covers the time logout
        // takes.
        assertEquals(WelcomeActivity::class.java.name, waitFor { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    @Test
    fun mySubscriptionBooksTheBundle() {
        loggedIn("b10")
        // This user has no subscription, so the screen offers to book the bundle named by the id.
        val intent = Intent(app, MySubscriptionActivity::class.java).putExtra(MySubscriptionActivity.KEY_EXTRA_SUBSCRIPTION_ID, "basic")
        val screen = Robolectric.buildActivity(MySubscriptionActivity::class.java, intent).setup().get()
        screen.showsText("Book TV Basic").performClick()
        screen.showsText("Cancel the order")
        // Booking leaves the bundle ORDERED on the server, and the screen then offers to cancel
        // the order.
        assertEquals("ORDERED", server.users.getValue("b10").subscription!!.state)
    }

    @Test
    fun webPageLoadsItsStartUrlUnderItsTitle() {
        val url = server.url + "help"
        val intent = Intent(app, WebActivity::class.java)
            .putExtra(app.getString(R.string.web_extra_start_url), url)
            .putExtra(app.getString(R.string.web_extra_title), "Help")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        web.showsText("Help")
        // The shadow records the last URL the WebView was asked to load; no page is fetched.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
