/*
 * Turns a version 5 program-detail response, which carries lists of actions and hints rather than
 * a single action, into an ActionDescription and a UserCanWatchAs category. unpackActionEnumV5
 * takes the first hint as the message through unpackHint and sends positions 0 and 1 of the action
 * list to unpackAction for the primary and secondary buttons. How a CONTINUE entry is read depends
 * on which other actions appear anywhere in the same list. unpackUserCanWatchAsV5 works on the
 * same list by presence checks alone, in a fixed priority order.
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
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailAction
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailHint
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Response

/**
 * Builds the button for the action at position idx. Positions past the end of the list give null,
 * so for [LIVE] index 1 yields no secondary button.
 */
private fun unpackAction(actions: List<EpgDetailAction>, idx: Int, response: EpgDetailV5Response): ButtonDescription? {
    val action = actions.getOrNull(idx)
    return when(action) {
        null -> null
        EpgDetailAction.NOTIFICATION -> ButtonDescription(
            R.string.program_detail_enable_notification,
            ButtonActionDescription.ToggleNotification
        )
        EpgDetailAction.LIVE -> ButtonDescription(
            R.string.program_detail_action_live,
            ButtonActionDescription.Play(LiveStream(response.channel.id))
        )
        EpgDetailAction.CATCHUP -> ButtonDescription(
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
        EpgDetailAction.ENABLECATCHUP -> ButtonDescription(
            R.string.program_detail_action_enable_catchup,
            ButtonActionDescription.EnableCatchup
        )
        EpgDetailAction.STARTOVER -> ButtonDescription(
            R.string.program_detail_action_from_start,
            ButtonActionDescription.Play(
                StartOverStream(
                    response.channel.id,
                    response.start.toInstant()
                )
            )
        )
        // CONTINUE's stream type comes from the rest of the list, and CATCHUP is checked first. So
        // [LIVE, CONTINUE] resumes start-over, while [CONTINUE, CATCHUP, LIVE] resumes catch-up.
        // If neither is present, the slot stays empty.
        EpgDetailAction.CONTINUE -> {
            if (actions.contains(EpgDetailAction.CATCHUP)) {
                ButtonDescription(
                    R.string.program_detail_action_continue,
                    ButtonActionDescription.Play(
                        CatchupStream(
                            broadcastId = response.id,
                            channelId = response.channel.id,
                            false,
                            startDate = response.start.toInstant(),
                            watchedUntilDate = response.watchedUntil!!.toInstant()
                        )
                    )
                )
            } else if (actions.contains(EpgDetailAction.LIVE)) {
                // Either resume branch needs watchedUntil in the response, or the !! throws.
                ButtonDescription(
                    R.string.program_detail_action_continue,
                    ButtonActionDescription.Play(
                        playable = StartOverStream(
                            channelId = response.channel.id,
                            startDate = response.start.toInstant(),
                            watchedUntilDate = response.watchedUntil!!.toInstant()
                        )
                    )
                )
            } else {
                null
            }
        }
    }
}

/**
 * Hints after the first and actions after index 1 are ignored. A null hints or actions list leaves
 * the matching fields null.
 */
internal fun unpackActionEnumV5(response: EpgDetailV5Response): ActionDescription {
    val actionDescription = ActionDescription(
        message = response.hints?.firstOrNull()?.run { unpackHint(this) },
        primaryButtonDescription = response.actions?.let { unpackAction(it, 0, response) },
        secondaryButtonDescription = response.actions?.let { unpackAction(it, 1, response) },
    )

    return actionDescription
}

/**
 * The when is exhaustive over EpgDetailHint, so every hint maps to exactly one string resource,
 * and a new hint value will not compile until it is mapped here.
 */
private fun unpackHint(hint: EpgDetailHint): Int {
    return when (hint) {
        EpgDetailHint.ENABLECATCHUP -> R.string.program_detail_enable_catchup
        EpgDetailHint.BEFORECATCHUPENABLED -> R.string.program_detail_before_catchup_enabled
        EpgDetailHint.CATCHUPNOTINCLUDEDINSUBSCRIPTION -> R.string.program_detail_catchup_not_included
        EpgDetailHint.CATCHUPNOTSUPPORTEDFORCHANNEL -> R.string.program_detail_catchup_not_supported
        EpgDetailHint.CHANNELNOTINCLUDEDINSUBSCRIPTION -> R.string.program_detail_channel_not_included
        EpgDetailHint.STARTOVERNOTINCLUDEDINSUBSCRIPTION -> R.string.program_detail_startover_not_included
    }
}

/**
 * The order of the checks decides the result. STARTOVER wins over CATCHUP, and LIVE together with
 * CONTINUE also counts as STARTOVER before CATCHUP is tested, so [CATCHUP, LIVE, CONTINUE] yields
 * STARTOVER.
 */
internal fun unpackUserCanWatchAsV5(response: EpgDetailV5Response): UserCanWatchAs {
    return when {
        response.actions == null -> UserCanWatchAs.NONE
        response.actions.contains(EpgDetailAction.STARTOVER) -> UserCanWatchAs.STARTOVER
        response.actions.contains(EpgDetailAction.LIVE) && response.actions.contains(EpgDetailAction.CONTINUE) -> UserCanWatchAs.STARTOVER
        response.actions.contains(EpgDetailAction.CATCHUP) -> UserCanWatchAs.CATCHUP
        else -> UserCanWatchAs.NONE
    }
}
