package com.quatefen.tv

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.branovex.android.player.BehindLicenceCheck
import com.quatefen.stubserver.BackendData
import androidx.viewpager.widget.ViewPager
import com.quatefen.tv.ad.AdWebView
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.main.player.PlayerViewPagerAdapter
import com.quatefen.tv.ui.welcome.WelcomeActivity
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start end to end (README "Start"). */
@RunWith(AndroidHost::class)
class AppStartTest {

    @Test
    fun anUnknownUserEndsOnTheWelcomeScreen() {
        assertTrue(AppStart().run(emptyList()) is WelcomeActivity)
    }

    @Test
    fun aUserOfTheDataFileLogsInAndReachesMainWithTheChannelList() {
        subscribed {
            val top = AppStart().run(LOGIN)
            assertTrue(top is MainActivity)
            // The channel list the app holds: one player page per channel of the server, in its order
            val pages = top!!.findViewById<ViewPager>(R.id.view_pager).adapter as PlayerViewPagerAdapter
            assertEquals(LocalBackend.server.data.channels.map { it.id },
                (0 until pages.count).map { pages.getChannelIdForPosition(it).value })
        }
    }

    @Test
    fun watchLiveFromAProgramsDetailShowsAndPlaysItsChannelsPage() {
        subscribed(behindLicenceCheck = true) {
            val top = AppStart().run(LOGIN + listOf("click:${twosProgramOnNow()}", "click:Watch live")) as MainActivity
            assertEquals(LiveStream(ChannelId("two")), top.playerManager.currentlyPlaying)
            // the page on the screen is the channel's, not the first one's
            val pager = top.findViewById<ViewPager>(R.id.view_pager)
            val page = (pager.adapter as PlayerViewPagerAdapter).getRegisteredFragment(ChannelId("two"))!!.requireView()
            val shown = Rect()
            assertTrue(page.getGlobalVisibleRect(shown) && shown.width() == pager.width)
        }
    }

    @Test
    fun theHostsPushTokenIsRegisteredAtLoginLetsTheUserSetAReminderAndIsDeregisteredAtLogOut() {
        val server = LocalBackend.server
        val tomorrow = LocalDate.now(ZoneId.of(server.data.timeZone)).plusDays(1)
        subscribed { user ->
            AppStart().run(LOGIN + "click:reminder_switch", "https://www.tvprovider.example/provider-tv/programm/one-film@$tomorrow")
            assertEquals(1, server.pushRegistrations.size)
            assertEquals(setOf("one-film@$tomorrow"), user.reminders)
            // started again, past the what's-new screen of a new install
            AppStart().run(listOf("click:Continue", "click:Profile", "longpress:iv_logout"))
            assertEquals(0, server.pushRegistrations.size)
        }
    }

    @Test
    fun aBundlesAdConfigurationShowsItsBannersInTheDetailAndThePlayersChannelList() {
        subscribed(behindLicenceCheck = true) {
            val top = AppStart().run(LOGIN + listOf("click:${twosProgramOnNow()}", "click:Watch live", "swipe:rv_epg_channel=up"))!!
            fun banners(view: View): List<String> = when (view) {
                is AdWebView -> listOf(shadowOf(view).lastLoadDataWithBaseURL.data)
                is ViewGroup -> (0 until view.childCount).flatMap { banners(view.getChildAt(it)) }
                else -> emptyList()
            }
            val pages = banners(top.window.decorView)
            // the detail's PROGRAMDETAIL banner, the channel list's PLAYERDETAIL one (data.json)
            assertEquals(2, pages.size)
            assertTrue(pages.any { "setContentunitId(4101)" in it } && pages.any { "setContentunitId(4102)" in it })
        }
    }

    @Test
    fun logInWithGoogleShowsThePlayStoresOfferAndItsPurchaseEndsUnpaid() {
        val top = AppStart().run(listOf("click:btn_continue", "click:btn_login_google", "click:btn_purchase"))!!
        // the offer with the price that the store lists for the backend's current SKU (data.json)
        val purchase = top.findViewById<Button>(R.id.btn_purchase)
        assertTrue(purchase.isShown && LocalBackend.server.data.skus.getValue("google").listing!!.price in purchase.text)
        // the store's purchase flow ended unpaid: the app's abort/error handling, no verification (its retry dialog)
        assertEquals(top.getString(R.string.purchase_canceled_failed), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** The title of channel Two's program on now, by the backend's data and zone: Main shows it at any hour (Two airs around the clock). */
    private fun twosProgramOnNow(): String {
        val now = ZonedDateTime.now(LocalBackend.server.data.zone)
        return LocalBackend.server.data.airings().single { it.channel.id == "two" && !now.isBefore(it.start) && now.isBefore(it.end) }.program.title
    }

    /** Runs [block] with the data file's user subscribed to "basic" (and the player SDK behind its licence check); after it, the user is unsubscribed and has no reminders. */
    private fun subscribed(behindLicenceCheck: Boolean = false, block: (BackendData.User) -> Unit) {
        val user = LocalBackend.server.users.getValue("06601234567")
        user.subscription = BackendData.Subscription("basic", "ACTIVE")
        if (behindLicenceCheck) BehindLicenceCheck.enter(RuntimeEnvironment.getApplication())
        try {
            block(user)
        } finally {
            if (behindLicenceCheck) BehindLicenceCheck.leave()
            user.subscription = null
            user.reminders.clear()
        }
    }

    private companion object {
        val LOGIN = listOf("click:btn_continue", "click:btn_login_drei", "type:et_phone_number=06601234567", "type:et_password=sesame", "click:btn_login")
    }
}
