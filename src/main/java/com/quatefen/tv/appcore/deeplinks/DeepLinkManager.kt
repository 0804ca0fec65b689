/*
 * Holds the single pending deep link for the whole app and lets screens observe or consume it.
 * Producers call overwriteDeepLink, and consumers either subscribe to deepLinkFlowable or pass a
 * DeepLinkHandler to tryToHandleDeepLink, which clears the link once it is handled. The companion
 * builds URIs in the shapes that matchDeepLink recognises.
 */
package com.quatefen.tv.appcore.deeplinks

import android.net.Uri
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@PerApplication
class DeepLinkManager @Inject constructor() {

    /**
     * Starts as None so subscribers always get a value; only the latest link is kept, and each
     * accept replaces it.
     */
    private val deepLinkRelay = BehaviorRelay.createDefault<DeepLink>(DeepLink.None)

    /**
     * New subscribers first receive the current value and then each change, on the main thread;
     * LATEST keeps only the newest value for a consumer that falls behind.
     */
    val deepLinkFlowable: Flowable<DeepLink> = deepLinkRelay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.LATEST)

    fun overwriteDeepLink(newDeepLink: DeepLink) {
        deepLinkRelay.accept(newDeepLink)
    }

    /**
     * Only a Uri link is offered to the handler, and it is reset to None only when the handler
     * reports success, so an unhandled link stays pending for a later handler.
     */
    fun tryToHandleDeepLink(deepLinkHandler: DeepLinkHandler) {
        ((deepLinkRelay.value as? DeepLink.Uri)?.value)?.let { uri ->
            if (deepLinkHandler.handleDeepLinkIfPossible(uri)) {
                deepLinkRelay.accept(DeepLink.None)
            }
        }
    }

    companion object {

        fun createLiveDeepLink(fragmentChannelId: ChannelId): DeepLink {
            val url = "https://www.tvprovider.example/provider-tv/sender/" + fragmentChannelId.value
            return DeepLink.Uri(Uri.parse(url))
        }

        fun createProgramDetailPageDeepLink(broadcastId: BroadcastId): DeepLink.Uri {
            val url = "https://www.tvprovider.example/provider-tv/programm/" + broadcastId.value
            return DeepLink.Uri(Uri.parse(url))
        }

        fun createStartOverDeepLink(broadcastId: BroadcastId?, position: Long?): DeepLink {
            return broadcastId?.value?.let {
                // Broadcast id b1 with position 90 gives .../programm/b1?t=90, which matchDeepLink
                // reads back as a start position; a null position omits the query, and a null id
                // or id value yields None.
                val positionQueryParam = position?.let { "?t=$it" } ?: ""
                Uri.parse("https://www.tvprovider.example/provider-tv/programm/$it$positionQueryParam")
            }
                    ?.let { DeepLink.Uri(it) }
                    ?: DeepLink.None
        }

    }
}
