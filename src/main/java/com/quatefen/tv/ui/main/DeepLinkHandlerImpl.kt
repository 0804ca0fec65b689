/*
 * Turns a deep-link URI into navigation in MainActivity. matchDeepLink classifies the URI, and
 * each match calls one activity entry point: it starts a live channel, switches a
 * bottom-navigation tab, or opens the subscription or EPG detail page. The Boolean result tells
 * the caller whether the link counts as handled. NoMatch and the search match return false, and
 * every other match returns true.
 */
package com.quatefen.tv.ui.main

import android.net.Uri
import com.quatefen.tv.R
import com.quatefen.tv.appcore.deeplinks.DeepLinkHandler
import com.quatefen.tv.appcore.deeplinks.DeepLinkMatchingResult
import com.quatefen.tv.appcore.deeplinks.matchDeepLink

internal class DeepLinkHandlerImpl(private val activity: MainActivity) : DeepLinkHandler {
    override fun handleDeepLinkIfPossible(uri: Uri): Boolean {
        return when (val matchedDeepLink = matchDeepLink(uri)) {
            is DeepLinkMatchingResult.LiveChannel -> {
                activity.startChannelLive(matchedDeepLink.channelId)
                true
            }
            is DeepLinkMatchingResult.CatchupLibraryScreen -> {
                activity.binding.bottomNavigationView.selectedItemId = R.id.menu_main_bottomnavigation_catchup_library
                true
            }
            is DeepLinkMatchingResult.SubscriptionDetailScreen -> {
                // Passing true also selects the profile tab before the subscription list is added
                // over it.
                activity.showSubscriptionPage(uri, true)
                true
            }
            is DeepLinkMatchingResult.SearchScreen -> {
                activity.binding.bottomNavigationView.selectedItemId = R.id.menu_main_bottomnavigation_search
                false
            }
            is DeepLinkMatchingResult.EpgDetailScreen -> {
                activity.showEpgDetailPage(matchedDeepLink.broadcastId, matchedDeepLink.initialTimestampInSeconds)
                true
            }
            is DeepLinkMatchingResult.NoMatch -> false
        }
    }
}
