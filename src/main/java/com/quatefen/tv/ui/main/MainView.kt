/*
 * Defines what the main screen's view model can ask of its view. It can replace the channel list,
 * open the subscription, enable-catchup, catch-up category, EPG and series pages, and start live,
 * start-over or cast playback. It can also report cast errors, show dialogs, or restart at the
 * welcome screen. MainActivity implements it, and the default arguments here apply to calls made
 * through this interface.
 */
package com.quatefen.tv.ui.main

import android.net.Uri
import androidx.annotation.StringRes
import com.quatefen.cabcommon.CabDialog
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.tv.R
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.ui.base.view.MvvmView
import com.google.android.gms.cast.MediaInfo

interface MainView : MvvmView {
    fun updateChannelList(channelList: List<Channel>)

    fun showSubscriptionPage(uri: Uri? = null, bottomNavigation: Boolean = false)

    fun showEnableCatchupPage()

    fun showCatchupCategoryPage(category: CatchupCategory)

    fun showDialog(cabDialog: CabDialog)

    fun startWelcome()

    fun startChannelLive(channel: Channel)

    fun startChannelStartOver(startOverStream: StartOverStream)

    fun startStreamOnChromecast(mediaInfo: MediaInfo, startPositionInMs: Long)

    fun onChromecastStreamingError()

    fun startChannelLive(channelId: ChannelId)

    /**
     * The defaults keep the app open, so the second button only closes the dialog.
     */
    fun showErrorRetryDialog(
        retryAction: () -> Unit,
        closeApplication: Boolean = false,
        @StringRes errorMessage: Int = R.string.error_dialog_connection
    )

    fun showEpgDetailPage(broadcastId: BroadcastId, initialTimestampInSeconds: Long? = null)

    fun showSeriesDetailPage(seriesId: SeriesId)
}
