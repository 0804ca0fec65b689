/*
 * Callbacks that PlayerFragmentViewModel makes into the player screen: user messages and dialogs,
 * starting and stopping streams, seeks, play or pause, and updates for the view state, channel
 * info, channel, program and device lists, and the time bar.
 */
package com.quatefen.tv.ui.main.player

import com.quatefen.cabcommon.CabDialog
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.appcore.socket.HandoverMessage
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.player.PlayerTimeWindowData
import com.quatefen.tv.player.WhenReady
import com.quatefen.tv.streamingurlloader.StreamLoadingResult
import com.quatefen.tv.ui.base.view.MvvmView
import com.quatefen.tv.video.PlayerViewState

import org.threeten.bp.Instant

interface PlayerFragmentView : MvvmView {
    fun showToast(message: String)
    fun showDialog(cabDialog: CabDialog)
    fun startWelcome()

    fun updateMediaDescription(
        program: Program?,
        channel: Channel?,
        updateImmediately: Boolean = false
    )
    fun updateShouldPlay(shouldPlay: Boolean)

    fun onViewStateUpdate(playerViewState: PlayerViewState)

    fun onMyChannelInfoUpdate(channel: Channel)
    fun onUserChannelListUpdate(channelList: List<Channel>)
    fun onUpdateProgramList(programList: List<Program>)
    fun onUpdateDeviceList(deviceList: List<HandoverMessage.Connected.Device>)
    fun toggleFullscreen()

    fun startStream(success: StreamLoadingResult.Success, whenReady: WhenReady)

    fun stopStream()

    fun updatePlayerWindowData(program: Program?, playerTimeWindowData: PlayerTimeWindowData?)

    /**
     * Both seekTo overloads, one taking milliseconds and one taking an Instant, go straight to the
     * player; seekToForce uses the forced seek, which the jump-to-beginning click uses with
     * position 0.
     */
    fun seekTo(ms: Long)

    fun seekToForce(ms: Long)

    fun seekTo(seekToDate: Instant)
}
