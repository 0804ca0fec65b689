/*
 * Declares the calls a single channel's EPG grid row receives: set up its list for a time window
 * around now, replace its programs, and react to a tap on the preview image.
 */
package com.quatefen.tv.ui.epg

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.ui.base.view.MvvmView
import org.threeten.bp.ZonedDateTime

interface EpgGridChannelView : MvvmView {
    fun setupRecyclerView(
        start: ZonedDateTime,
        end: ZonedDateTime,
        now: ZonedDateTime,
        channelHasEpg: Boolean
    )

    fun updatePrograms(programs: List<Program>)

    fun onPreviewImageClicked(channel: Channel)
}
