/*
 * Declares what the program detail screen does when asked: start catch-up playback on the device
 * or on a cast receiver from a start position, start over or live playback, open welcome, show a
 * dialog or show an ad.
 */
package com.quatefen.tv.ui.epg

import com.quatefen.cabcommon.CabDialog
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.ui.base.view.MvvmView
import com.google.android.gms.cast.MediaInfo

interface EpgDetailView : MvvmView {

    fun startCatchup(catchupStream: CatchupStream)

    fun startCatchupOnChromecast(mediaInfo: MediaInfo, startPositionInMs: Long)

    fun startChannelStartOver(startOverStream: StartOverStream)

    fun startChannelLive(channelId: ChannelId)

    fun startWelcome()

    fun showDialog(cabDialog: CabDialog)

    fun startChannelLive(channel: Channel)

    fun showAd()
}
