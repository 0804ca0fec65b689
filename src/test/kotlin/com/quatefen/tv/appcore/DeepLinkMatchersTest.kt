/*
 * Checks that matchDeepLink turns the provider's TV web links into the screen result the app
 * should open. It also checks that links on another host, on another path, or missing a required
 * id give NoMatch. Each case goes through match, which parses the string with Uri.parse, so the
 * Robolectric runner is needed for the Android Uri class.
 */
package com.quatefen.tv.appcore

import android.net.Uri
import com.quatefen.tv.appcore.deeplinks.DeepLinkMatchingResult
import com.quatefen.tv.appcore.deeplinks.matchDeepLink
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkMatchersTest {

    /**
     * Every assertion passes a raw link string, so each case reads as the link a user would
     * follow.
     */
    private fun match(link: String) = matchDeepLink(Uri.parse(link))

    @Test
    fun matchesEachScreenOfTheProvidersTvLinks() {
        // The www host and the upper-case path segments are both expected to match the same screen
        // as the plain lower-case form.
        assertEquals(DeepLinkMatchingResult.SubscriptionDetailScreen, match("https://www.tvprovider.example/Provider-TV/ABO"))
        assertEquals(DeepLinkMatchingResult.CatchupLibraryScreen, match("https://tvprovider.example/provider-tv/aufnahmen"))
        // A t value of 90.7 is expected to give 90. A non-numeric t gives a null time but still
        // opens the broadcast, not NoMatch.
        assertEquals(DeepLinkMatchingResult.EpgDetailScreen(BroadcastId("4711"), 90), match("https://tvprovider.example/provider-tv/programm/4711?t=90.7"))
        assertEquals(DeepLinkMatchingResult.EpgDetailScreen(BroadcastId("4711"), null), match("https://tvprovider.example/provider-tv/programm/4711?t=soon"))
        // The mobile subdomain is expected to be accepted as well as the bare and www hosts.
        assertEquals(DeepLinkMatchingResult.LiveChannel(ChannelId("orf1")), match("https://mobile.tvprovider.example/provider-tv/sender/orf1"))
        assertEquals(DeepLinkMatchingResult.SearchScreen("tatort"), match("https://tvprovider.example/provider-tv/suche/tatort"))
        // A search link without a term still opens the search screen with a null term. A programm
        // or sender link without its id gives NoMatch instead.
        assertEquals(DeepLinkMatchingResult.SearchScreen(null), match("https://tvprovider.example/provider-tv/suche"))
    }

    @Test
    fun otherHostsPathsAndIncompleteLinksDoNotMatch() {
        // The path alone is not enough: the same path on another host is expected to give NoMatch.
        assertEquals(DeepLinkMatchingResult.NoMatch, match("https://elsewhere.example/provider-tv/abo"))
        assertEquals(DeepLinkMatchingResult.NoMatch, match("https://tvprovider.example/shop/abo"))
        assertEquals(DeepLinkMatchingResult.NoMatch, match("https://tvprovider.example/provider-tv/programm"))
        assertEquals(DeepLinkMatchingResult.NoMatch, match("https://tvprovider.example/provider-tv/sender"))
    }
}
