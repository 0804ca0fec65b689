/*
 * Starts the app's entry screens under Robolectric against the local stub backend, as a user would
 * meet them. It covers the splash routing, the welcome login with its error, the operator
 * purchase, the catch-up consent and the what's-new screen. Each test creates its own user on the
 * stub server and drives the screens by clicking views once they are shown. Robolectric records
 * every activity start without showing it, so nextActivity reads those records to see where the
 * app went. Server-side results are read back from the users map.
 */
package com.quatefen.tv

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.stubserver.BackendData
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.splashscreen.DreiTvSplashScreenActivity
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.ui.whatsnew.WhatsNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app started as a device starts it (AndroidHost), against the local backend. */
@RunWith(AndroidHost::class)
class StartAndWelcomeTest {
    private val app = RuntimeEnvironment.getApplication() as DreiTvApplication
    private val server = LocalBackend.server

    /**
     * A view that exists but is hidden does not count, so clicks only go to views the user could
     * see.
     */
    private fun Activity.shown(id: Int): View = waitFor { findViewById<View>(id)?.takeIf { it.isShown } }

    /**
     * Robolectric keeps a queue of started activity intents; each call removes the next one, so
     * consecutive calls see consecutive starts.
     */
    private fun nextActivity(): String = waitFor { shadowOf(app).nextStartedActivity }.component!!.className

    /** A user of the local backend made by the test, [paidBundle] set to paid by the test alone. */
    private fun user(name: String, paidBundle: String? = null) {
        // Only the server side is set here; unlike the other tests' helpers, the user is not
        // logged in.
        server.users[name] = BackendData.User(name, "pw", null, paidBundle?.let { BackendData.Subscription(it, "ACTIVE") })
    }

    /** Welcome page, account choice and operator login, as the user taps through them. */
    private fun logInOnWelcome(name: String, password: String = "pw"): Activity {
        // The login runs through the real path: continue, choose the operator login, fill in both
        // fields, then submit.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.shown(R.id.btn_continue).performClick()
        welcome.shown(R.id.btn_login_drei).performClick()
        (welcome.shown(R.id.et_phone_number) as EditText).setText(name)
        (welcome.shown(R.id.et_password) as EditText).setText(password)
        welcome.shown(R.id.btn_login).performClick()
        return welcome
    }

    @Test
    fun splashRoutesByLoginAndSubscription() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(DreiTvSplashScreenActivity::class.java, launch).setup()
        // No one is logged in yet, so the splash sends the user to welcome.
        assertEquals(WelcomeActivity::class.java.name, nextActivity())

        user("a2", paidBundle = "basic")
        app.appComponent.dreiTvUserStatusManager().loginWithAccessControl("a2", "pw").blockingGet()
        Robolectric.buildActivity(DreiTvSplashScreenActivity::class.java, launch).setup()
        // A logged-in, paying user on a new install goes to what's-new before Main.
        assertEquals(WhatsNewActivity::class.java.name, nextActivity())
    }

    @Test
    fun welcomeLogsInWithPhoneNumberAndPasswordAndShowsALoginError() {
        user("a3")
        val welcome = logInOnWelcome("a3", password = "wrong")
        assertEquals(app.getString(R.string.login_error_message_not_correct), (welcome.shown(R.id.tv_error) as TextView).text.toString())

        (welcome.shown(R.id.et_password) as EditText).setText("pw")
        welcome.shown(R.id.btn_login).performClick()
        // logged in without a subscription: the offer
        welcome.shown(R.id.btn_purchase)
    }

    @Test
    fun anOperatorPurchaseIsOrderedButLeavesTheUserUnpaid() {
        user("a4")
        val welcome = logInOnWelcome("a4")
        welcome.shown(R.id.btn_purchase).performClick()
        // This polls until the purchase creates a subscription on the server.
        waitFor { server.users.getValue("a4").subscription }
        assertEquals("ORDERED", server.users.getValue("a4").subscription!!.state)
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // No activity is started after the order, so the user stays on welcome, still unpaid.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun catchupConsentThenMain() {
        user("a5", paidBundle = "plus")
        val welcome = logInOnWelcome("a5")
        // A paying user is asked for catch-up consent after login, and enabling it both switches
        // catch-up on at the server and opens Main.
        welcome.shown(R.id.btn_enable).performClick()
        assertEquals(MainActivity::class.java.name, nextActivity())
        assertTrue(server.users.getValue("a5").catchup.enabled)
    }

    @Test
    fun whatsNewShowsTheCardsAndContinueStoresTheVersion() {
        val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java).setup().get()
        assertEquals(3, (whatsNew.shown(R.id.rvWhatsNew) as RecyclerView).adapter!!.itemCount)
        // Continue stores a version in the app's preferences, and the check below reads it back.
        whatsNew.shown(R.id.btnContinue).performClick()
        assertEquals(MainActivity::class.java.name, nextActivity())
        assertEquals(6, app.appComponent.saferSharedPreferencesManager().loadWhatsNewVersion())
    }
}
