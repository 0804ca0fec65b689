/*
 * Decides which app screen a URI on the provider's hosts should open. Each shouldLinkTo check
 * needs the host test and a first path segment of provider-tv, then compares the second segment.
 * matchDeepLink runs these checks in turn and takes the broadcast id, channel id or search term
 * from the third segment.
 */
package com.quatefen.tv.appcore.deeplinks

import android.net.Uri
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId

/**
 * Host comparison is exact and case-sensitive, and a null host returns false.
 */
fun isDreiLink(uri: Uri): Boolean {
    return uri.host == "www.tvprovider.example" ||
            uri.host == "tvprovider.example" ||
            uri.host == "mobile.tvprovider.example"
}

fun isDreiTvLink(uri: Uri): Boolean {
    // Segment names are compared ignoring case, so PROVIDER-TV also matches.
    return isDreiLink(uri) && (
            (uri.pathSegments.size > 0 && uri.pathSegments[0].equals("provider-tv", ignoreCase = true))
                    || uri.host.equals("providertv.example", ignoreCase = true)
            )
}

fun shouldLinkToSubscriptionDetailScreen(uri: Uri): Boolean {
    return isDreiTvLink(uri) &&
            uri.pathSegments.size > 1 && uri.pathSegments[1].equals("abo", ignoreCase = true)
}

fun shouldLinkToCatchupLibraryScreen(uri: Uri): Boolean {
    return isDreiTvLink(uri) &&
            uri.pathSegments.size > 1 && uri.pathSegments[1].equals("aufnahmen", ignoreCase = true)
}

/**
 * A third segment is required because matchDeepLink reads it as the broadcast id; without it,
 * /provider-tv/programm passes no other check and ends as NoMatch.
 */
fun shouldLinkToEpgDetailScreen(uri: Uri): Boolean {
    return isDreiTvLink(uri) &&
            uri.pathSegments.size > 1 && uri.pathSegments[1].equals("programm", ignoreCase = true) &&
            uri.pathSegments.size > 2
}

fun shouldLinkToLiveChannel(uri: Uri): Boolean {
    return isDreiTvLink(uri) &&
            uri.pathSegments.size > 1 && uri.pathSegments[1].equals("sender", ignoreCase = true) &&
            uri.pathSegments.size > 2
}

fun shouldLinkToSearchScreen(uri: Uri): Boolean {
    return isDreiTvLink(uri) &&
            uri.pathSegments.size > 1 && uri.pathSegments[1].equals("suche", ignoreCase = true)
}

fun matchDeepLink(uri: Uri): DeepLinkMatchingResult {
    // The first check that passes decides the result.
    return when {
        shouldLinkToSubscriptionDetailScreen(uri)
        -> DeepLinkMatchingResult.SubscriptionDetailScreen
        shouldLinkToCatchupLibraryScreen(uri)
        -> DeepLinkMatchingResult.CatchupLibraryScreen
        // The t query is parsed as a decimal and truncated, so t=12.9 gives 12 seconds; a missing
        // or non-numeric t gives null.
        shouldLinkToEpgDetailScreen(uri)
        -> DeepLinkMatchingResult.EpgDetailScreen(
                broadcastId = BroadcastId(uri.pathSegments[2]),
                initialTimestampInSeconds = uri.getQueryParameter("t")?.toDoubleOrNull()?.toLong()
        )
        shouldLinkToLiveChannel(uri)
        -> DeepLinkMatchingResult.LiveChannel(channelId = ChannelId(uri.pathSegments[2]))
        // Search needs no third segment, so /provider-tv/suche gives a null search term.
        shouldLinkToSearchScreen(uri)
        -> DeepLinkMatchingResult.SearchScreen(
                searchTerm = if (uri.pathSegments.size > 2) uri.pathSegments[2] else null
        )
        else
        -> DeepLinkMatchingResult.NoMatch
    }
}
