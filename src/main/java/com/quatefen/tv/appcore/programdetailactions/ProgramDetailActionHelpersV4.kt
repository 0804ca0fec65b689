/*
 * Turns a version 4 program-detail response into what the detail screen offers: an
 * ActionDescription with an optional message string resource and up to two buttons, plus a
 * UserCanWatchAs category. Both functions branch only on the single response.action value and
 * share no state, so they can be called in any order. The button branches also read the channel
 * id, broadcast id, start time and, for the continue cases, watchedUntil. Because the first
 * function's when is used as an expression over an enum, adding an EpgDetailAction value stops
 * compilation until that value is mapped here.
 */
package com.quatefen.tv.appcore.programdetailactions

import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.epgdetailloader.ActionDescription
import com.quatefen.tv.epgdetailloader.ButtonActionDescription
import com.quatefen.tv.epgdetailloader.ButtonDescription
import com.quatefen.tv.epgdetailloader.R
import com.quatefen.tv.epgdetailloader.UserCanWatchAs
import com.quatefen.tv.epgdetailloader.epgdetailv4.EpgDetailAction
import com.quatefen.tv.epgdetailloader.epgdetailv4.EpgDetailV4Response

/**
 * Builds the description in a single when with one branch per enum value; each branch sets the
 * message, the buttons or both, and leaves every other field at its default.
 */
internal fun unpackActionEnumV4(response: EpgDetailV4Response): ActionDescription {
    val actionDescription = when (response.action) {
        // NOTIFICATION gives no toggle button here; it gets the same all-default description as
        // NONE.
        EpgDetailAction.NONE,
        EpgDetailAction.NOTIFICATION -> ActionDescription()
        // Message-only outcomes like this one carry no button, so the screen can show the reason
        // but offers nothing to play.
        EpgDetailAction.NOTINCLUDEDINSUBSCRIPTION -> ActionDescription(message = R.string.program_detail_channel_not_included)
        EpgDetailAction.LIVE -> ActionDescription(
            primaryButtonDescription = ButtonDescription(
                text = R.string.program_detail_action_live,
                action = ButtonActionDescription.Play(
                    LiveStream(channelId = response.channel.id)
                )
            )
        )
        // Live stays the primary button, and the secondary button starts the same channel at the
        // broadcast's start instant.
        EpgDetailAction.LIVEANDSTARTOVER -> ActionDescription(
            primaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_live,
                ButtonActionDescription.Play(LiveStream(response.channel.id))
            ),
            secondaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_from_start,
                ButtonActionDescription.Play(StartOverStream(response.channel.id, response.start.toInstant()))
            )
        )
        // The secondary button resumes start-over at watchedUntil; a response with this action
        // must carry watchedUntil, or the !! throws a NullPointerException.
        EpgDetailAction.LIVEANDCONTINUE -> ActionDescription(
            primaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_live,
                ButtonActionDescription.Play(LiveStream(response.channel.id))
            ),
            secondaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_continue,
                ButtonActionDescription.Play(StartOverStream(response.channel.id, response.start.toInstant(), response.watchedUntil!!.toInstant()))
            )
        )
        // This is the only v4 outcome that pairs a message with a button: it explains why
        // start-over is missing while still offering live.
        EpgDetailAction.LIVEBUTSTARTOVERNOTINCLUDEDINSUBSCRIPTION -> ActionDescription(
            message = R.string.program_detail_startover_not_included,
            primaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_live,
                ButtonActionDescription.Play(LiveStream(response.channel.id))
            )
        )
        // This passes null for watchedUntilDate, which is the one difference from the continue
        // button of CATCHUPANDCONTINUE below.
        EpgDetailAction.CATCHUP -> ActionDescription(
            primaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_catchup,
                ButtonActionDescription.Play(
                    CatchupStream(
                        broadcastId = response.id,
                        channelId = response.channel.id,
                        false,
                        startDate = response.start.toInstant(),
                        watchedUntilDate = null
                    )
                )
            )
        )
        // Both buttons play the same broadcast; only the secondary one sets watchedUntilDate,
        // which again requires watchedUntil to be non-null.
        EpgDetailAction.CATCHUPANDCONTINUE -> ActionDescription(
            primaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_catchup,
                ButtonActionDescription.Play(
                    playable = CatchupStream(
                        broadcastId = response.id,
                        channelId = response.channel.id,
                        false,
                        startDate = response.start.toInstant(),
                        watchedUntilDate = null
                    )
                )
            ),
            secondaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_continue,
                ButtonActionDescription.Play(
                    playable = CatchupStream(
                        broadcastId = response.id,
                        channelId = response.channel.id,
                        false,
                        startDate = response.start.toInstant(),
                        watchedUntilDate = response.watchedUntil!!.toInstant()
                    )
                )
            ),
        )
        EpgDetailAction.CATCHUPNOTSUPPORTEDFORCHANNEL -> ActionDescription(message = R.string.program_detail_catchup_not_supported)
        EpgDetailAction.CATCHUPNOTINCLUDEDINSUBSCRIPTION -> ActionDescription(message = R.string.program_detail_catchup_not_included)
        EpgDetailAction.BEFORECATCHUPENABLED -> ActionDescription(message = R.string.program_detail_before_catchup_enabled)
        // This button triggers EnableCatchup rather than playback.
        EpgDetailAction.ENABLECATCHUP -> ActionDescription(
            primaryButtonDescription = ButtonDescription(
                R.string.program_detail_action_enable_catchup,
                ButtonActionDescription.EnableCatchup
            )
        )
        EpgDetailAction.BLACKOUT -> ActionDescription(message = R.string.program_detail_blackout)
    }
    return actionDescription
}

/**
 * Only four actions count as watchable. LIVEANDSTARTOVER or LIVEANDCONTINUE give STARTOVER, and
 * CATCHUP or CATCHUPANDCONTINUE give CATCHUP. Plain LIVE and
 * LIVEBUTSTARTOVERNOTINCLUDEDINSUBSCRIPTION fall to NONE even though they show a live button.
 */
internal fun unpackUserCanWatchAsV4(response: EpgDetailV4Response): UserCanWatchAs {
    return when (response.action) {
        EpgDetailAction.LIVEANDSTARTOVER,
        EpgDetailAction.LIVEANDCONTINUE -> UserCanWatchAs.STARTOVER
        EpgDetailAction.CATCHUP,
        EpgDetailAction.CATCHUPANDCONTINUE -> UserCanWatchAs.CATCHUP
        else -> UserCanWatchAs.NONE
    }
}
