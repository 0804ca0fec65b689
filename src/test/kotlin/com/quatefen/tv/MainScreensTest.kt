/*
 * Drives MainActivity under Robolectric against the local stub backend, checking that each tab and
 * deep link leads to the right page with the right data. Each test registers its own paying user
 * on the stub server and logs in through the app's user status manager. It then either builds
 * MainActivity directly or starts the app through AppStart with a link. Every check polls with
 * waitFor until a fragment sits in its container or a shown TextView carries the expected text, so
 * the main looper keeps running while background loading finishes. The server lives as long as the
 * sandbox, so each test uses its own user name to keep server-side state from reaching another
 * test.
 */
package com.quatefen.tv

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatefen.stubserver.BackendData
import com.quatefen.tv.ui.catchuplibrary.CatchupCategoryFragment
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentC
import com.quatefen.tv.ui.channelreorder.ChannelReorderFragment
import com.quatefen.tv.ui.epg.EpgDetailFragmentR
import com.quatefen.tv.ui.epg.EpgGridFragment
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.search.SearchFragment
import com.quatefen.tv.ui.series.SeriesDetailFragment
import com.quatefen.tv.ui.settings.PreferenceFragment
import com.quatefen.tv.ui.subscriptionlist.SubscriptionListFragment
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** MainActivity, its tabs and the pages it shows, for a paying user of the local backend. */
@RunWith(AndroidHost::class)
class MainScreensTest {
    private val app = RuntimeEnvironment.getApplication() as DreiTvApplication
    /**
     * First access starts the sandbox's one stub server; tests then set server-side state by
     * editing its users map directly.
     */
    private val server = LocalBackend.server
    /**
     * Broadcast ids in links take the form slug@date, and the date is taken in a fixed zone so it
     * does not follow the JVM's default zone.
     */
    private val today = LocalDate.now(ZoneId.of("Europe/Vienna"))

    private fun View.shows(text: String): View = waitFor { withText(text) }

    private fun Activity.showsText(text: String): View = window.decorView.shows(text)

    /**
     * A fragment of another type in the container counts as not yet there, so the wait goes on
     * instead of failing at once.
     */
    private inline fun <reified T : Fragment> MainActivity.page(container: Int = R.id.content_frame): T =
        waitFor { supportFragmentManager.findFragmentById(container) as? T }

    /**
     * Main for a logged-in user whose subscription the test alone sets active; a [deepLink] opens the
     * app as a link does (the start with it), past the what's-new screen of a new install.
     */
    private fun main(name: String, deepLink: String? = null, start: AppStart = AppStart()): MainActivity {
        // The user is rebuilt with an ACTIVE subscription on every call, so it is paid whatever
        // the server held for that name before.
        server.users[name] = BackendData.User(name, "pw", null, BackendData.Subscription("plus", "ACTIVE"))
        // blockingGet waits for the login to finish, so the activity starts already logged in; a
        // failed login throws here.
        app.appComponent.dreiTvUserStatusManager().loginWithAccessControl(name, "pw").blockingGet()
        // With a link, the app starts through AppStart, and its step list clicks Continue past
        // what's-new; for example "abo" becomes LINKS + "abo". The cast requires the run to end on
        // MainActivity.
        if (deepLink != null) return start.run(listOf("click:Continue"), LINKS + deepLink) as MainActivity
        // Without a link, MainActivity is built and set up directly, skipping splash and
        // what's-new.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Taps the view showing [text], as a finger lands on its nearest clickable parent. */
    private fun Activity.tap(text: String) {
        var view: View? = showsText(text)
        // Climbs to the first clickable ancestor; if there is none, the !! below throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private fun MainActivity.tab(id: Int) {
        // Setting the selected id runs the navigation view's selection handling, as a tap on the
        // item would.
        findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = id
    }

    @Test
    fun mainOpensOnTheGuideWithItsFourTabs() {
        val main = main("b1")
        assertEquals(4, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).menu.size())
        main.page<EpgGridFragment>()
        // A channel name from the stub data, which proves the guide loaded its content and not
        // just its fragment.
        main.showsText("News 24")
        main.tab(R.id.menu_main_bottomnavigation_catchup_library)
        main.page<CatchupLibraryFragmentC>()
        main.tab(R.id.menu_main_bottomnavigation_search)
        main.page<SearchFragment>()
        main.tab(R.id.menu_main_bottomnavigation_profile)
        main.page<PreferenceFragment>()
    }

    @Test
    fun aProgramLinkOpensItsDetailAndTheSeriesLinkTheSeries() {
        val main = main("b3", "programm/one-harbour-late@$today")
        main.page<EpgDetailFragmentR>()
        main.showsText("Old friends")
        main.tap("A family runs a small harbour hotel.")
        // The search is limited to the series page's own view, so the match cannot come from the
        // detail page that was just tapped.
        main.page<SeriesDetailFragment>().requireView().shows("A family runs a small harbour hotel.")
    }

    @Test
    fun aProgramsDetailScrollsToItsLastSectionAndAPullAtItsTopReloadsIt() {
        // The same AppStart is passed in and used below, so the later swipes act on the run that
        // opened the page.
        val start = AppStart()
        // Yesterday's broadcast is in the past, and this user has not switched on catch-up, so the
        // page offers to enable it.
        val main = main("b3r", "programm/one-harbour-late@${today.minusDays(1)}", start)
        main.showsText(app.getString(R.string.program_detail_action_enable_catchup))
        start.follow(listOf("swipe:swipe_refresh_layout=up"))
        assertTrue(main.findViewById<View>(R.id.section_recommendations).getGlobalVisibleRect(Rect()))
        // replay switched on elsewhere: the page shows it once it is pulled down at its top
        server.users.getValue("b3r").catchup = BackendData.Switch(true, OffsetDateTime.now().minusDays(7))
        // The first swipe down brings the page back to its top, and the second, starting there, is
        // the pull that reloads it.
        start.follow(listOf("swipe:swipe_refresh_layout=down", "swipe:swipe_refresh_layout=down"))
        main.showsText("Watch")
    }

    @Test
    fun aSearchLinkShowsTheResults() {
        val main = main("b6", "suche/news")
        main.page<SearchFragment>()
        // a header of the results, which the suggestions shown while the term is typed don't have
        main.showsText("Programs")
    }

    @Test
    fun theCatchupLibraryShowsItsRowsAndACategory() {
        val main = main("b5", "aufnahmen")
        main.page<CatchupLibraryFragmentC>()
        main.showsText("Films")
        // The more button may already exist while hidden, so the wait requires it to be shown.
        waitFor { main.findViewById<View>(R.id.category_more)?.takeIf { it.isShown } }.performClick()
        val category = main.page<CatchupCategoryFragment>()
        // Back from the back stack its view is made anew and takes the layout manager again
        main.supportFragmentManager.beginTransaction().detach(category).commitNow()
        main.supportFragmentManager.beginTransaction().attach(category).commitNow()
        // Children in the list show that the recreated view got its layout manager and laid out
        // rows again.
        waitFor { category.requireView().findViewById<RecyclerView>(R.id.recycler_view_programs).takeIf { it.childCount > 0 } }
    }

    @Test
    fun theSubscriptionLinkListsTheSubscriptions() {
        val main = main("b9", "abo")
        main.page<SubscriptionListFragment>()
        main.showsText("TV Basic")
    }

    @Test
    fun theProfileOpensTheChannelReorder() {
        val main = main("b8")
        main.tab(R.id.menu_main_bottomnavigation_profile)
        main.tap(app.getString(R.string.channel_reorder_title))
        // The channel reorder page opens in main_container rather than the default content frame.
        main.page<ChannelReorderFragment>(R.id.main_container)
        main.showsText("News 24")
    }

    private companion object {
        const val LINKS = "https://www.tvprovider.example/provider-tv/"
    }
}
